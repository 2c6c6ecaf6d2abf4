// Stand-in for WaveProgressView: a round view filled with moving water up to current/max of its height, with a text in its middle.
package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {

    private static final long FRAME_MS = 16;

    private int mCurrent;
    private int mMaxProgress = 100;
    private String mText = "";
    private float mWaveHeight = 20;
    private float mWaveWidth = 100;
    /** How far the wave moves, in px per second. */
    private int mWaveSpeed = 30;
    private float mPhase;
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final Path mWave = new Path();

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveColor("#4287ff");
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
    }

    public void setCurrent(int currentProgress, String currentText) {
        mCurrent = currentProgress;
        mText = currentText;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /** Colour (as "#RRGGBB") and size in px of the text. */
    public void setText(String textColor, int textSize) {
        mTextPaint.setColor(Color.parseColor(textColor));
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    public void setWaveColor(String waveColor) {
        int color = Color.parseColor(waveColor);
        mWavePaint.setColor(color);
        mBackPaint.setColor((color & 0x00FFFFFF) | 0x40000000);
        invalidate();
    }

    /** Height (amplitude) and width (one wave's length) in px. */
    public void setWave(float waveHeight, float waveWidth) {
        mWaveHeight = waveHeight;
        mWaveWidth = waveWidth;
        invalidate();
    }

    public void setmWaveSpeed(int waveSpeed) {
        mWaveSpeed = waveSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        canvas.save();
        mClip.reset();
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.clipPath(mClip);
        canvas.drawPaint(mBackPaint);
        float level = h - h * Math.min(mCurrent, mMaxProgress) / (float) Math.max(mMaxProgress, 1);
        mWave.reset();
        mWave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            mWave.lineTo(x, level + mWaveHeight / 2 * (float) Math.sin(2 * Math.PI * (x + mPhase) / mWaveWidth));
        }
        mWave.lineTo(w, h);
        mWave.close();
        canvas.drawPath(mWave, mWavePaint);
        canvas.restore();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
        mPhase = (mPhase + mWaveSpeed * FRAME_MS / 1000f) % mWaveWidth;
        postInvalidateDelayed(FRAME_MS);
    }
}
