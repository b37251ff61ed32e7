/*
 * Turns raw touch events into single-tap, double-tap or left-swipe callbacks. Each down increments
 * a tap counter and schedules a check 500 ms later. The first check to run reports one tap, or two
 * or more, then cancels the other pending checks and clears the counter. A leftward swipe seen on
 * up or cancel reports onLeftMove and cancels any pending tap. The down position is also written
 * into TikTokView's static start fields, which are shared with that class.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorrivik.baiyiduo.ui.fragment.video.component.TikTokView;

public class MyClickListener implements View.OnTouchListener {

    private int clickCount = 0;
    /**
     * The window, in milliseconds, over which taps are counted; it is shared by all instances.
     */
    private static int timeout = 500;
    private int downX, downY, upX, upY;
    private MyClickCallBack myClickCallBack;
    private Handler handler;


    public MyClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        // A no-argument Handler uses the current thread's Looper, so the listener must be built on
        // a looper thread, normally the main thread.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("MotionEvent", "---" + event.getAction());
        Log.e("MotionEvent", "downX" + (int) event.getX());
        Log.e("MotionEvent", "upX" + (int) event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TikTokView.mStartX = (int) event.getX();
            TikTokView.mStartY = (int) event.getY();

            downX = (int) event.getX();
            downY = (int) event.getY();
            clickCount++;
            // Example: downs at 0 ms and 200 ms post checks due at 500 and 700. The first sees
            // clickCount 2 and calls doubleClick, and its removeCallbacksAndMessages drops the
            // second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //两种情况可供选择：
                    //1，如果双击计数大于一，触发双击
                    //2，如果双击计数为1，触发单击
                    Log.e("onTouch", "clickCount---" + clickCount);
                    if (clickCount == 1) {
                        myClickCallBack.oneClick();
                    } else if (clickCount >= 2) {
                        myClickCallBack.doubleClick();
                    }

                    //消息从队列中清除
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, timeout);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            int disY = Math.abs(upY - downY);
            int disX = Math.abs(downX - upX);
            // Example: down x 300, up x 200, y moved 10. Since 100 > 40 and 100 > 10, this is a
            // left swipe; a rightward or mostly vertical move is not.
            if ((downX - upX) > 40 && disX > disY) {
                myClickCallBack.onLeftMove();
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
                downX = 0;
                upX = 0;
            }

        }


        // Returning true consumes every event, so this listener receives the later move and up
        // events of each gesture.
        return true;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();

        void onLeftMove();//左滑动
    }
}
