// Stand-in for the live-video SDK's video renderer: a plain dark area while it holds a stream; draws no video.
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.webrtc.EglBase;

public class VHRenderView extends View {

    public VHRenderView(Context context) {
        super(context);
    }

    public void init(EglBase.Context eglContext, Object rendererEvents) {
    }

    public void setStream(Stream stream) {
        setBackgroundColor(stream == null ? Color.TRANSPARENT : Color.DKGRAY);
    }

    public void release() {
        setStream(null);
    }
}
