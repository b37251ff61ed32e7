/*
 * Shows a list of users, each with a head image and a display name, and reports taps on each row's
 * text view to the listener set through setOnItemClickListener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BackListMsgAdapter extends RecyclerView.Adapter<BackListMsgAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public BackListMsgAdapter(Context context, List<L_DataListBean> data_list) {
        this.context = context;
        this.list = data_list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_backlist_msg, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GlideUtil.setHeadImag(context,list.get(position).headImg,holder.ivHead);
        // When isNoEmpty finds a shop name, the label is the shop name followed by the nick in
        // full-width brackets, so shopName "Store" with nick "s01" reads "Store（s01）"; otherwise
        // only the nick is shown.
        if (StringUtil.isNoEmpty(list.get(position).shopName)) {
            holder.nickName.setText(list.get(position).shopName + "（" + list.get(position).nick + "）");
        } else {
            holder.nickName.setText(list.get(position).nick);
        }
        // Only the text view is clickable; the position sent is the row captured at bind time, and
        // a listener must have been set first.
        holder.text.setOnClickListener(view -> {
            onItemClickListener.OnItemClickListener(position);

        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holds the text view, the name label and the round head image of one item_backlist_msg row,
     * looked up once per inflated layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView text, nickName;
        RoundedImageView ivHead;

        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            nickName = itemView.findViewById(R.id.nickName);
            ivHead = itemView.findViewById(R.id.ivHead);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }
}
