/*
 * Renders a feed of live-room events from DataListBean items, where txLiveType picks one of three
 * row layouts inside item_dongtai. These are llJinru for enter and leave notices, llGift for gifts
 * and llGoumai for purchases. onBindViewHolder shows the chosen layout, hides the other two and
 * fills it, loading images through GlideUtil.setImag. Taps on the whole row go to the
 * OnItemClickListener set with setOnItemClickListener, which must be in place before rows are
 * tapped.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DongtaiAdapter extends RecyclerView.Adapter<DongtaiAdapter.MyHolder> {

    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public DongtaiAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dongtai, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        // txLiveType must not be null, since a string switch throws on null; a value other than
        // "0", "1" or "2" matches no case and the row's views keep whatever they showed before.
        switch (list.get(position).txLiveType) {
            case "0": {
                // Every case sets the visibility of all three layouts, because a recycled holder
                // may still show the layout of a different event type.
                myHolder.llGift.setVisibility(View.GONE);
                myHolder.llGoumai.setVisibility(View.GONE);
                myHolder.llJinru.setVisibility(View.VISIBLE);
                // The enter/leave row uses iconholder, while the gift and purchase rows use icon.
                GlideUtil.setImag(context, list.get(position).iconholder, myHolder.riIconJinru);
                // type "0" appends 进入直播间 (entered the live room) to nickName and "1" appends 退出直播间
                // (left it); other values leave the text unchanged.
                switch (list.get(position).type) {
                    case "0": {
                        myHolder.tvJinruText.setText(list.get(position).nickName + "进入直播间");
                        break;
                    }
                    case "1": {
                        myHolder.tvJinruText.setText(list.get(position).nickName + "退出直播间");
                        break;
                    }
                }
                break;
            }
            case "1": {
                myHolder.llGift.setVisibility(View.VISIBLE);
                myHolder.llGoumai.setVisibility(View.GONE);
                myHolder.llJinru.setVisibility(View.GONE);
                GlideUtil.setImag(context, list.get(position).icon, myHolder.riGiftIcon);
                myHolder.tvGiftName.setText(list.get(position).nickName);
                // With amount "3" and name "X" this reads "送出3个X", that is, sent 3 X.
                myHolder.tvGiftContent.setText("送出" + list.get(position).amount + "个" + list.get(position).name);
                GlideUtil.setImag(context, list.get(position).image, myHolder.imGiftImage);
                break;
            }
            case "2": {
                myHolder.llGift.setVisibility(View.GONE);
                myHolder.llGoumai.setVisibility(View.VISIBLE);
                myHolder.llJinru.setVisibility(View.GONE);
                GlideUtil.setImag(context, list.get(position).icon, myHolder.riGoumai);
                // Joins nickName, 购买了 (bought) and content; nickName "A" with content "B" gives
                // "A购买了B".
                myHolder.tvContent.setText(list.get(position).nickName + "购买了" + list.get(position).content);
                break;
            }
        }
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty feed.
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riIconJinru;
        TextView tvJinruText;
        RoundedImageView riGoumai;
        LinearLayout llGift;
        LinearLayout llJinru;
        LinearLayout llGoumai;
        ImageView imGiftImage;
        RoundedImageView riGiftIcon;
        TextView tvGiftName;
        TextView tvGiftContent;
        TextView tvContent;

        public MyHolder(@NonNull View view) {
            super(view);
            riIconJinru = view.findViewById(R.id.riIconJinru);
            tvJinruText = view.findViewById(R.id.tvJinruText);
            riGoumai = view.findViewById(R.id.riGoumai);
            llGift = view.findViewById(R.id.llGift);
            llJinru = view.findViewById(R.id.llJinru);
            llGoumai = view.findViewById(R.id.llGoumai);
            imGiftImage = view.findViewById(R.id.imGiftImage);
            riGiftIcon = view.findViewById(R.id.riGiftIcon);
            tvGiftName = view.findViewById(R.id.tvGiftName);
            tvGiftContent = view.findViewById(R.id.tvGiftContent);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }

}
