/*
 * Keeps a TextView either folded to three lines ending in an ellipsis or unfolded to its whole
 * text, and each tap switches between the two. The status field records which state is shown, and
 * setStatus is the only place that changes both the field and the line limit.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first MAX_LINES lines; a tap shows all of it, another tap folds it again.
 */
public class ExpandableTextView extends AppCompatTextView implements ExpandableStatusFix {

    private static final int MAX_LINES = 3;

    /**
     * The field starts as folded, but the three-line limit is applied only when setStatus runs,
     * for example through setContent.
     */
    private StatusType status = StatusType.STATUS_CONTRACT;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the current status at tap time, so expanded becomes folded and
                // folded becomes expanded.
                setStatus(status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND);
            }
        });
    }

    public void setContent(String content) {
        setText(content);
        // New text always starts folded, even if the previous text had been expanded.
        setStatus(StatusType.STATUS_CONTRACT);
    }

    @Override
    public void setStatus(StatusType status) {
        this.status = status;
        if (status == StatusType.STATUS_EXPAND) {
            // Integer.MAX_VALUE lifts the line limit, and a null ellipsize removes the trailing
            // "..." from the full text.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(MAX_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public StatusType getStatus() {
        return status;
    }
}
