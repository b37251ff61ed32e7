package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向弹性橡皮筋效果RecyclerView
 */
public class ElasticHorizontalRecyclerView extends RecyclerView {
    private static final String TAG = "ElasticRecyclerView";

    // 配置参数
    private boolean enableOverScrollDrag = true;
    private float dragRate = 0.3f;
    private int maxOverScrollDistance = 150;

    // 核心控件
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    // 触摸相关
    private float mDownX;
    private float mLastX;
    private int mTouchSlop;
    private int mMaxOverScrollPx;

    // 滚动状态
    private boolean isDragging = false;
    private boolean isOverScrolling = false;
    private int mRealMaxScroll; // 真实横向最大滚动距离（右边界）

    public ElasticHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    public ElasticHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ElasticHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化（关键：计算真实滚动边界）
     */
    private void init() {
        // The system edge effect is turned off so it does not draw alongside this class's own
        // stretch.
        setOverScrollMode(OVER_SCROLL_NEVER); // 禁用系统弹性
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Converted once here. setMaxOverScrollDistance recomputes it.
        mMaxOverScrollPx = dp2px(maxOverScrollDistance);

        // 设置横向 LinearLayoutManager
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 布局完成后计算真实滚动范围
        post(() -> {
            // Posted so the shown extent and scroll range come from a finished layout. Before layout
            // both can be 0. Example: range 2000 and extent 1080 give 920.
            mRealMaxScroll = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
            Log.d(TAG, "init: 真实右边界=" + mRealMaxScroll + ", 最大弹性距离=" + mMaxOverScrollPx);
        });

        Log.d(TAG, "init: 弹性RecyclerView初始化完成，touchSlop=" + mTouchSlop);
    }

    // ===================== 外部配置 =====================
    public void setEnableOverScrollDrag(boolean enable) {
        this.enableOverScrollDrag = enable;
        Log.d(TAG, "setEnableOverScrollDrag: " + enable);
    }

    public void setDragRate(float dragRate) {
        // Clamped to 0.2–0.8, so 1.0 becomes 0.8 and 0.1 becomes 0.2.
        this.dragRate = Math.max(0.2f, Math.min(0.8f, dragRate));
        Log.d(TAG, "setDragRate: " + this.dragRate);
    }

    /**
     * The argument is in dp. For example, 150 dp at density 3 becomes 450 px.
     */
    public void setMaxOverScrollDistance(int maxDistanceDp) {
        this.maxOverScrollDistance = maxDistanceDp;
        this.mMaxOverScrollPx = dp2px(maxDistanceDp);
        Log.d(TAG, "setMaxOverScrollDistance: " + maxDistanceDp + "dp -> " + mMaxOverScrollPx + "px");
    }

    // ===================== 核心触摸事件 =====================
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, events go to normal RecyclerView handling. When enabled, super still
        // gets every event except the moves that stretch past an edge, so child views and
        // RecyclerView's own scrolling and flinging work as usual.
        if (!enableOverScrollDrag) {
            return super.dispatchTouchEvent(ev);
        }

        // One tracker is obtained per gesture and recycled on UP or CANCEL.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        // getAction includes the pointer index, so secondary-pointer events match no case and go
        // to super unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw positions, since the stretch moves this view and with it getX's origin.
                mDownX = ev.getRawX();
                mLastX = ev.getRawX();
                isDragging = false;
                isOverScrolling = false;

                // 停止之前的回弹动画+同步当前滚动位置
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    setElasticScrollX(getElasticScrollX());
                    Log.d(TAG, "ACTION_DOWN: 停止回弹动画，当前滚动X=" + getElasticScrollX());
                }
                // 重新计算最大滚动（适配布局变化）
                mRealMaxScroll = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
                Log.d(TAG, "ACTION_DOWN: 重新计算右边界=" + mRealMaxScroll);

                // The parent is blocked from intercepting from the first DOWN until UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The list and its items see the press; true keeps the gesture here even when
                // neither wants it, so a list too short to scroll still stretches.
                super.dispatchTouchEvent(ev);
                return true;

            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getRawX();
                // dx is the change since the previous event and drives movement. moveDx is the
                // total distance from DOWN and is compared to the touch slop.
                float dx = currentX - mLastX;
                float moveDx = Math.abs(currentX - mDownX);
                mLastX = currentX;

                // 判定拖动
                if (moveDx > mTouchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // 弹性拖动逻辑
                if (isDragging) {
                    int currentScrollX = getElasticScrollX();
                    int targetScrollX;

                    // Left edge pulled rightwards. The overscroll grows by 1 + dragRate, e.g. dx
                    // 10 at rate 0.3 gives 13 px.
                    if (currentScrollX <= 0 && dx > 0) {
                        // 左边界下拉（弹性）
                        float overScrollDistance = dx * (1 + dragRate);
                        targetScrollX = (int) (currentScrollX - overScrollDistance);
                        targetScrollX = Math.max(targetScrollX, -mMaxOverScrollPx);
                        isOverScrolling = true;
                        Log.d(TAG, "ACTION_MOVE: 左边界弹性 → dx=" + dx + ", overScroll=" + overScrollDistance + ", targetScrollX=" + targetScrollX);

                    } else if (currentScrollX >= mRealMaxScroll && dx < 0) {
                        // 右边界上翻（弹性）
                        float overScrollDistance = (-dx) * (1 + dragRate);
                        // Right edge pulled leftwards. dx -10 at rate 0.3 adds 13 px.
                        targetScrollX = (int) (currentScrollX + overScrollDistance);
                        targetScrollX = Math.min(targetScrollX, mRealMaxScroll + mMaxOverScrollPx);
                        isOverScrolling = true;
                        Log.d(TAG, "ACTION_MOVE: 右边界弹性 → dx=" + dx + ", overScroll=" + overScrollDistance + ", targetScrollX=" + targetScrollX);

                    } else {
                        // 正常滚动
                        targetScrollX = currentScrollX - (int) dx;
                        isOverScrolling = false;
                    }
                    setElasticScrollX(targetScrollX);
                }
                // A move that leaves the list stretched is this view's own; any other scrolls the
                // list.
                return getTranslationX() != 0 || super.dispatchTouchEvent(ev);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "ACTION_UP/CANCEL: 弹性状态=" + isOverScrolling + ", 当前滚动X=" + getElasticScrollX());

                // 处于弹性状态或超出边界时回弹
                if (isOverScrolling || getElasticScrollX() < 0 || getElasticScrollX() > mRealMaxScroll) {
                    springBackToNormal();
                }
                // A gesture that ends stretched ends as a cancel for the list, so no item click or
                // fling follows it.
                if (getTranslationX() != 0) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                isDragging = false;
                isOverScrolling = false;
                // The parent may intercept again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list's own scroll plus the stretch, read like getScrollX: below 0 when stretched past the
     * left edge, above mRealMaxScroll when stretched past the right.
     */
    private int getElasticScrollX() {
        return computeHorizontalScrollOffset() - (int) getTranslationX();
    }

    /**
     * RecyclerView ignores scrollTo, so the part of x beyond the list's range is shown as a
     * translation instead; the part within it is left to the list's own scrolling.
     */
    private void setElasticScrollX(int x) {
        setTranslationX(Math.max(0, Math.min(x, mRealMaxScroll)) - x);
    }

    /**
     * 回弹到正常边界
     */
    private void springBackToNormal() {
        int currentScrollX = getElasticScrollX();
        int targetScrollX;

        if (currentScrollX < 0) {
            targetScrollX = 0;
        } else if (currentScrollX > mRealMaxScroll) {
            targetScrollX = mRealMaxScroll;
        } else {
            targetScrollX = currentScrollX;
        }

        if (currentScrollX != targetScrollX) {
            int distance = Math.abs(currentScrollX - targetScrollX);
            // The duration scales with distance, reaching 300 ms at the full overscroll distance,
            // and is clamped to 150–300 ms. With a 450 px maximum, 225 px gives 150 ms and 90 px
            // also gives 150 ms. A zero maximum gives an infinite ratio, which still clamps to 300
            // ms.
            int duration = Math.max((int) (distance / (float) mMaxOverScrollPx * 300), 150);
            duration = Math.min(duration, 300);

            mScroller.startScroll(currentScrollX, 0, targetScrollX - currentScrollX, 0, duration);
            // Requests a draw, and the draw calls computeScroll to step the animation.
            invalidate();
            Log.d(TAG, "springBackToNormal: 回弹 → 目标X=" + targetScrollX + ", 偏移量=" + distance + ", 时长=" + duration);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the scroller and invalidates again until it reports finished.
        if (mScroller.computeScrollOffset()) {
            setElasticScrollX(mScroller.getCurrX());
            Log.d(TAG, "computeScroll: 回弹中 → 当前X=" + mScroller.getCurrX());
            invalidate();
        }
    }

    private int dp2px(int dp) {
        // The + 0.5 rounds to nearest, e.g. 150 dp at density 2.75 gives 412.5 + 0.5, which
        // truncates to 413.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }
}
