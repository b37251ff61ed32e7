// Stand-in for the Tencent chat kit's message list adapter: shows each message through the holder
// for its kind (the app's card holders, plain text for the rest).
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFapiaoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGoodsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeMapMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomePayOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomeFapiaoMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomeGoodsMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomeMapMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomeOrderMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomePayOrderMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_MAP = 2;
    private static final int TYPE_ORDER = 3;
    private static final int TYPE_PAY_ORDER = 4;
    private static final int TYPE_FAPIAO = 5;

    private final List<TUIMessageBean> list = new ArrayList<>();

    /** The shown messages, oldest first; the presenter changes it and notifies. */
    public List<TUIMessageBean> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        TUIMessageBean msg = list.get(position);
        if (msg instanceof CustomGoodsMessageBean) {
            return TYPE_GOODS;
        } else if (msg instanceof CustomeMapMessageBean) {
            return TYPE_MAP;
        } else if (msg instanceof CustomeOrderMessageBean) {
            return TYPE_ORDER;
        } else if (msg instanceof CustomePayOrderMessageBean) {
            return TYPE_PAY_ORDER;
        } else if (msg instanceof CustomFapiaoMessageBean) {
            return TYPE_FAPIAO;
        }
        // Image, sound, video, file and any other kinds not matched above fall through to the
        // plain-text holder here, whereas the chat kit's adapter gives those kinds holders of
        // their own.
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = MessageContentHolder.createItemView(parent.getContext());
        switch (viewType) {
            case TYPE_GOODS:
                return new CustomeGoodsMessageHolder(itemView);
            case TYPE_MAP:
                return new CustomeMapMessageHolder(itemView);
            case TYPE_ORDER:
                return new CustomeOrderMessageHolder(itemView);
            case TYPE_PAY_ORDER:
                return new CustomePayOrderMessageHolder(itemView);
            case TYPE_FAPIAO:
                return new CustomeFapiaoMessageHolder(itemView);
            default:
                return new TextMessageHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
        holder.layoutViews(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
