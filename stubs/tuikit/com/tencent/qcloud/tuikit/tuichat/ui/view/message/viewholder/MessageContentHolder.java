// Stand-in for the Tencent chat kit's MessageContentHolder: one row of the message list. The row
// (built by createItemView) holds a bubble, msgContentFrame, into which the layout named by
// getVariableLayout() is inflated when the holder is made; layoutVariableViews fills it per
// message. The local user's messages sit on the right, the other side's on the left.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    private static final String FRAME_TAG = "msgContentFrame";

    protected FrameLayout msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewWithTag(FRAME_TAG);
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        }
    }

    /** The layout of the message content, or 0 when the holder builds it in code. */
    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public static View createItemView(Context context) {
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad / 2, pad, pad / 2);
        FrameLayout frame = new FrameLayout(context);
        frame.setTag(FRAME_TAG);
        frame.setPadding(pad, pad, pad, pad);
        row.addView(frame, new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void layoutViews(TUIMessageBean msg, int position) {
        boolean self = msg.isSelf();
        ((LinearLayout) itemView).setGravity(self ? Gravity.END : Gravity.START);
        msgContentFrame.setBackgroundColor(self ? Color.parseColor("#D2F1EE") : Color.WHITE);
        layoutVariableViews(msg, position);
    }
}
