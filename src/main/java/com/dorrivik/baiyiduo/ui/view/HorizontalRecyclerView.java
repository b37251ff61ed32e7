/*
 * A RecyclerView that settles drag conflicts with its parent only by toggling whether the parent
 * may intercept; every event still reaches normal RecyclerView handling. A press claims the
 * gesture. A drag past the threshold on either axis hands it to whichever axis moved further.
 * Release or cancel returns control to the parent.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向RecyclerView，处理与父容器的滑动冲突
 */

    public class HorizontalRecyclerView extends RecyclerView {
        private float lastX;
        private float startX;
        private float startY;
        // 滑动阈值，避免微小滑动被误判
        private static final float MIN_SWIPE_DISTANCE = 20f;

        public HorizontalRecyclerView(Context context) {
            super(context);
        }

        public HorizontalRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // getAction keeps the pointer index, so secondary-pointer events match no case and
            // simply pass to super.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    startX = lastX;
                    startY = ev.getY();
                    // 按下时禁止父容器拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The 20 px threshold (raw pixels, not dp) applies to the total drag
                    // measured from the down position.
                    float xDistance = ev.getX() - startX;
                    float yDistance = ev.getY() - startY;
                    // 如果水平滑动距离超过阈值，则由自身处理滑动
                    if (Math.abs(xDistance) > MIN_SWIPE_DISTANCE || Math.abs(yDistance) > MIN_SWIPE_DISTANCE) {
                        // The gesture stays here only while horizontal movement is larger. For
                        // example, dx 30 with dy 10 keeps it, while dx 5 with dy 25, or any tie,
                        // lets the parent take it.
                        getParent().requestDisallowInterceptTouchEvent(Math.abs(xDistance) > Math.abs(yDistance));
                    }
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 确保 CANCEL 时也恢复父容器的事件处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
