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
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    // 按下时禁止父容器拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastX is reset on every move, so the 20 px threshold (raw pixels, not dp)
                    // applies per event, not to the total drag.
                    float xDistance = ev.getX() - lastX;
                    // 如果水平滑动距离超过阈值，则由自身处理滑动
                    if (Math.abs(xDistance) > MIN_SWIPE_DISTANCE) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 确保 CANCEL 时也恢复父容器的事件处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Events always continue to normal RecyclerView handling.
            return super.dispatchTouchEvent(ev);
        }
    }
