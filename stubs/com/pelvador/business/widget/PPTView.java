// Stand-in for the live-video SDK's document (PPT) view: takes the document steps it is given; renders no document.
package com.pelvador.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvador.business.MessageServer;

import java.util.List;

public class PPTView extends View {

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(MessageServer.MsgInfo step) {
    }

    public void setSteps(String key, List<MessageServer.MsgInfo> steps) {
    }
}
