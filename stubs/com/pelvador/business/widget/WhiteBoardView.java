// Stand-in for the live-video SDK's whiteboard view: takes the whiteboard steps it is given; draws no strokes.
package com.pelvador.business.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WhiteBoardView extends PPTView {

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
