package com.dorrivik.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text led by a coloured tag, e.g. the category of a product before its name.
 */
public class TagTextView extends AppCompatTextView {

    /**
     * Tag colours: rent (出租), service (服务), second-hand (二手); the default one is for other tags
     * (自营).
     */
    public static final int Zl = 0xFF1E88E5;
    public static final int FW = 0xFFFF5722;
    public static final int ES = 0xFF43A047;
    private static final int DEFAULT = 0xFFF23030;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, String tag) {
        setContentAndTag(content, tag, DEFAULT);
    }

    public void setContentAndTag(String content, String tag, int tagColor) {
        String label = " " + (tag == null ? "" : tag) + " ";
        SpannableString text = new SpannableString(label + " " + (content == null ? "" : content));
        text.setSpan(new BackgroundColorSpan(tagColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
