/*
 * Draws one line of text that, when wider than the space between its paddings, slides a single
 * drawn copy across that space and wraps it around; text that fits uses normal TextView drawing.
 * Widths are measured when text is set and again on the first global layout with non-empty text,
 * which sets isInit. Only after that does onDraw take the custom path, requesting each next frame
 * through invalidate until paused.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * 单行横向滚动文本：文本宽度超过可用宽度时从右向左循环滚动
 * 可用宽度 = 控件宽度 - 左右内边距
 */
public class HorizontalScrollTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * The offset is added to the left padding when drawing: 0 starts the text at the left edge,
     * and negative values move it left.
     */
    private float scrollX = 0f;                // 滚动X坐标
    private float scrollSpeed = 0.8f;          // 滚动速度（正=向左，负=向右）
    private boolean isScrolling = true;        // 是否开启滚动
    private boolean isInit = false;            // 是否初始化完成
    private String mShowText = "";             // 显示文本
    /**
     * This is the view's own paint, so measuring and drawing follow the text size and color set on
     * the view.
     */
    private final Paint mTextPaint;            // 文本画笔
    private float fullTextWidth;               // 完整文本宽度
    private int viewAvailableWidth;            // 实际可用宽度（排除内边距）
    private int mPaddingLeft, mPaddingRight;   // 左右内边距

    public HorizontalScrollTextView(Context context) {
        super(context);
        mTextPaint = getPaint();     // 初始化画笔
        init();
    }

    public HorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = getPaint();     // 初始化画笔
        init();
    }

    public HorizontalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = getPaint();     // 初始化画笔
        init();
    }

    /**
     * 初始化配置
     */
    private void init() {
        // 设置文本排版
        setSingleLine(true);
        setEllipsize(null);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        // 关键：保存内边距（左右内边距会纳入可用宽度）
        mPaddingLeft = getPaddingLeft();
        // Padding is read only in init, so a later padding change counts only from the next
        // non-empty setText, which reruns init.
        mPaddingRight = getPaddingRight();

        // 监听布局完成，确保数据就绪后初始化
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout until the text is non-empty; until then the listener stays
                // registered.
                if (!isInit && getText() != null && getText().length() != 0) {
                    // 初始化文本和宽度参数
                    mShowText = getText().toString();
                    fullTextWidth = mTextPaint.measureText(mShowText);
                    // 关键：可用宽度 = 控件总宽度 - 左右内边距
                    viewAvailableWidth = getWidth() - mPaddingLeft - mPaddingRight;
                    // 判断是否需要滚动（文本宽度 > 可用宽度才滚动）
                    isScrolling = fullTextWidth > viewAvailableWidth;
                    isInit = true;
                }
                // Listeners added by earlier init calls also see isInit and remove themselves, so
                // repeated setText calls do not pile them up.
                if (isInit) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 未初始化或空文本：按默认方式绘制
        if (!isInit || mShowText.isEmpty()) {
            super.onDraw(canvas);
            return;
        }

        // 1. 无滚动需求：按默认方式绘制
        if (fullTextWidth <= viewAvailableWidth) {
            super.onDraw(canvas);
            return;
        }

        // 2. 绘制滚动文本（仅1份文本）
        canvas.save();
        // 文本起始X = 左内边距
        float basicX = mPaddingLeft;
        // 滚动时叠加偏移量
        float currentX = basicX + scrollX;
        float baseY = getBaseline();

        // 绘制单份文本
        canvas.drawText(mShowText, currentX, baseY, mTextPaint);
        canvas.restore();

        // 3. 滚动逻辑：文本滚出可用区域后，重置到可用区域右侧
        scrollX -= scrollSpeed;
        // 滚动重置条件 = 文本宽度
        if (scrollX <= -fullTextWidth) {
            // 重置位置 = 可用区域右侧
            scrollX = viewAvailableWidth;
        } else if (scrollSpeed < 0 && scrollX >= viewAvailableWidth) {
            // In left-to-right mode, once the text starts past the right edge it restarts fully
            // off the left side.
            scrollX = -fullTextWidth;
        }

        // 持续刷新
        if (isScrolling) {
            invalidate();
        }
    }

    /**
     * 设置滚动速度
     */
    public void setScrollSpeed(float speed) {
        // Storing the absolute value also resets the direction to right-to-left.
        scrollSpeed = Math.abs(speed);
    }

    /**
     * 停止滚动
     */
    public void pauseScroll() {
        isScrolling = false;
    }

    /**
     * 开启滚动
     */
    public void resumeScroll() {
        // Uses the last measured widths, so text that fits never resumes.
        if (fullTextWidth > viewAvailableWidth) {
            isScrolling = true;
            invalidate();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The superclass constructor calls this before the paint is assigned; the layout
        // listener registered by the constructor measures the text later.
        if (mTextPaint == null) {
            return;
        }
        // 空文本：初始化零状态
        if (text == null || text.length() == 0) {
            mShowText = "";
            fullTextWidth = 0;
            scrollX = 0;
            isInit = false;
            invalidate();
            return;
        }
        // 非空文本：重新初始化参数
        mShowText = text.toString();
        fullTextWidth = mTextPaint.measureText(mShowText);
        // Before the first layout getWidth is 0, so this value is provisional; the listener added
        // by init measures again.
        viewAvailableWidth = getWidth() - mPaddingLeft - mPaddingRight;
        isScrolling = fullTextWidth > viewAvailableWidth;
        scrollX = 0;
        isInit = false;
        init();
    }

    /**
     * 停止滚动并重置位置
     */
    public void stopScrollAndReset() {
        isScrolling = false;
        scrollX = 0;
        invalidate();
    }

    /**
     * 滚动方向：true=从右向左，false=从左向右
     */
    public void setScrollDirectionRightToLeft(boolean isRightToLeft) {
        // Only the sign changes; the magnitude set earlier is kept.
        scrollSpeed = isRightToLeft ? Math.abs(scrollSpeed) : -Math.abs(scrollSpeed);
    }
}
