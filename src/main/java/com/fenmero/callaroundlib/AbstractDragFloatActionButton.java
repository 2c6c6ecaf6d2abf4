/*
 * A frame layout holding one inflated child view that the user can drag within the parent. On
 * release, a drag snaps to the nearer left or right edge, while a touch that never moved past the
 * touch slop becomes performClick. Subclasses supply the layout and fill it in renderView. All
 * touches stop at this view, so child views never receive them.
 */
package com.fenmero.callaroundlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮：子类给出布局，拖动后吸附到最近的左右边缘，未拖动的点击交给 performClick。
 */
public abstract class AbstractDragFloatActionButton extends FrameLayout {
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    /**
     * Distance in pixels, from the system, that a finger may move before a touch counts as a drag.
     */
    private final int touchSlop;

    public AbstractDragFloatActionButton(Context context) {
        this(context, null);
    }

    public AbstractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // getLayoutId and renderView run inside this constructor, before a subclass's own field
        // initialisers, so they cannot rely on those fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(view);
        renderView(view);
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void setImageViewResource(Object path);

    public abstract int getLayoutId();

    public abstract void renderView(View view);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按钮自己处理全部触摸：拖动或点击
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative ones.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 24 px, a move of 15 px across and 20 px down (25 px) starts the
                // drag. Motion before that point is not applied, since lastX and lastY advance on
                // every move.
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float dx, float dy) {
        ViewGroup parent = (ViewGroup) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // Clamped so the button stays inside its parent: in a parent 1080 px wide, a button
            // 150 px wide gets an x between 0 and 930.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void snapToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // The centre is compared with the parent's middle. An x of 400 and a width of 150 give a
        // centre of 475, which is under 540 in a 1080 px parent, so the button slides to 0. Only x
        // animates; y stays where it was dropped.
        float center = getX() + getWidth() / 2f;
        float target = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(target).setDuration(200).start();
    }
}
