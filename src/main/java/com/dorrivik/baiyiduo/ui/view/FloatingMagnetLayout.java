/*
 * Lets a view group be dragged by touch and, on release, animates it to its parent's left margin
 * or right edge, whichever half holds its centre, while keeping it vertically inside the parent.
 * Both touch paths share the gesture state: startTouch records it on every down, and a move past
 * the touch slop turns the gesture into a drag. When the finger lifts, a drag snaps to the edge
 * and a gesture without a drag counts as a tap for the listener.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A floating window the user can drag; let go, it snaps to the nearer side of its parent. A tap
 * (no drag) goes to the listener's onClick.
 */
public class FloatingMagnetLayout extends FrameLayout {

    private FloatingViewListener<FloatingMagnetLayout> listener;
    /**
     * Raw screen coordinates of the finger at down and the view's x and y at that moment. A move
     * places the view at its start position plus the raw finger offset, so the view moving under
     * the finger does not skew the result. For example, down at raw x 100 with view x 20, then
     * finger at raw x 160, gives x 80.
     */
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public FloatingMagnetLayout(Context context) {
        this(context, null);
    }

    public FloatingMagnetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setFloatingViewListener(FloatingViewListener<FloatingMagnetLayout> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get taps; a drag is taken over here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        }
        // Only a move past the slop is intercepted, so taps still reach the children. Once it is
        // intercepted, the remaining events of the gesture go to onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE && isDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDrag(event)) {
                    dragging = true;
                    setX(downX + event.getRawX() - downRawX);
                    setY(downY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (listener != null) {
                    listener.onClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean isDrag(MotionEvent ev) {
        // Once dragging is set, the gesture stays a drag even if the finger comes back within the
        // slop.
        return dragging || Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // The left target is the view's left margin, so its layout params must be
        // MarginLayoutParams. The right target sets the view flush against the parent's right
        // edge.
        float left = ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
        float right = parent.getWidth() - getWidth();
        // Clamps y to the range from 0 to parent height minus own height, so the view cannot be
        // left partly outside the parent vertically.
        float y = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        // Compares the view's centre with the parent's centre. For example, with a parent 1080
        // wide and a view 200 wide at x 300, the centre is 400, which is below 540, so the view
        // goes left.
        float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? left : right;
        animate().x(x).y(y).setDuration(200).start();
    }
}
