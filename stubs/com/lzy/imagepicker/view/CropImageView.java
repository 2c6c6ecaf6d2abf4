// Stand-in for ImagePicker's CropImageView: shows an image under a fixed crop frame, lets the user move and pinch-zoom it, and cuts out what lies in the frame.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Unlike ImagePicker's CropImageView, whose Style also offers CIRCLE and which can rotate the
 * image and save the crop to a file, this stub has only a rectangular frame and hands back the cut
 * Bitmap.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE
    }

    private int mFocusWidth = 250;
    private int mFocusHeight = 250;
    private final RectF mFocusRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAF000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /** Size of the crop frame in px; it shrinks, keeping its shape, to fit the view. */
    public void setFocusSize(int width, int height) {
        mFocusWidth = width;
        mFocusHeight = height;
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the frame in the view and scales the image to just cover it. */
    private void fit() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || mFocusWidth <= 0 || mFocusHeight <= 0) {
            return;
        }
        float shrink = Math.min(1f, Math.min(w / (float) mFocusWidth, h / (float) mFocusHeight));
        float fw = mFocusWidth * shrink;
        float fh = mFocusHeight * shrink;
        mFocusRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        if (mBitmap != null) {
            float scale = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
            setImageMatrix(mMatrix);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mLastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(0, 0, w, mFocusRect.top, mMaskPaint);
        canvas.drawRect(0, mFocusRect.bottom, w, h, mMaskPaint);
        canvas.drawRect(0, mFocusRect.top, mFocusRect.left, mFocusRect.bottom, mMaskPaint);
        canvas.drawRect(mFocusRect.right, mFocusRect.top, w, mFocusRect.bottom, mMaskPaint);
        canvas.drawRect(mFocusRect, mFramePaint);
    }

    /** The part of the image inside the frame, scaled to outX by outY px; null when the frame shows none of it. */
    public Bitmap getCropBitmap(int outX, int outY) {
        if (mBitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF source = new RectF(mFocusRect);
        inverse.mapRect(source);
        Rect part = new Rect();
        source.round(part);
        if (!part.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) || part.isEmpty()) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(mBitmap, part.left, part.top, part.width(), part.height());
        return Bitmap.createScaledBitmap(cut, outX, outY, true);
    }
}
