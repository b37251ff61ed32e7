// Stand-in for the Tencent chat kit's conversation list adapter: a row per conversation (name,
// last message, unread count); a tap opens the chat screen.
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    private final List<ConversationInfo> list;

    public ConversationListAdapter(List<ConversationInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        texts.addView(title);
        TextView message = new TextView(context);
        message.setTextColor(Color.parseColor("#999999"));
        message.setSingleLine(true);
        texts.addView(message);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView unread = new TextView(context);
        unread.setTextColor(Color.WHITE);
        unread.setBackgroundColor(Color.parseColor("#F23030"));
        unread.setPadding(pad / 2, 0, pad / 2, 0);
        row.addView(unread);
        return new Holder(row, title, message, unread);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final ConversationInfo info = list.get(position);
        holder.title.setText(info.getTitle());
        holder.message.setText(info.getLastMessageText());
        holder.unread.setText(String.valueOf(info.getUnRead()));
        holder.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        // A tap starts the one-to-one chat activity directly here, where the kit's adapter hands
        // taps to an item click listener set by its list view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TUIC2CChatActivity.class);
                intent.putExtra("chatType", V2TIMConversation.V2TIM_C2C);
                intent.putExtra("chatId", info.getId());
                intent.putExtra("chatName", info.getTitle());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The caller has already taken the row out of the list. */
    public void onItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final TextView unread;

        Holder(View itemView, TextView title, TextView message, TextView unread) {
            super(itemView);
            this.title = title;
            this.message = message;
            this.unread = unread;
        }
    }
}
