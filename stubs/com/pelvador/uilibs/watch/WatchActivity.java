// Stand-in for the live-video SDK's watch screen: shows the room and type it was started with; plays no stream.
package com.pelvador.uilibs.watch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.pelvador.uilibs.Param;

public class WatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelvador_watch);
        Param param = (Param) getIntent().getSerializableExtra("param");
        int type = getIntent().getIntExtra("type", 0);
        TextView room = (TextView) findViewById(R.id.pelvador_watch_room);
        room.setText(getString(R.string.pelvador_watch_room, param.watchId, type));
    }
}
