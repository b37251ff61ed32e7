/*
 * Renders product rows for a selection screen, each with a check icon, a cover image, name, price,
 * view count and a wrapping row of service tags. Each bind reads one L_DataListBean: check chooses
 * the checked or unchecked icon, Glide loads prodImg, and serverInfo feeds a per-row TagAdapter
 * for the TagFlowLayout. The adapter never changes check itself. Taps go by position to the
 * listener set with setOnItemClickListener, leaving selection state to the caller.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class UserSelectProductAdapter extends RecyclerView.Adapter<UserSelectProductAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public UserSelectProductAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_selectproduct, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // The icon is set in both branches because holders are reused across rows.
        if (list.get(position).check) {
            holder.imCheck.setImageResource(R.drawable.ic_collect_checked);
        }else {
            holder.imCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }

        // The default image shows both while loading and when prodImg fails to load.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg).into(holder.riProductIcon);

        holder.tvProductName.setText(list.get(position).prodName);
        holder.tvPrice.setText(list.get(position).price);
        // A vievNum of 12 shows as 12查看.
        holder.tvChakan.setText(list.get(position).vievNum + "查看");
        // tvYishou is hidden on every bind, whatever the bean holds.
        holder.tvYishou.setVisibility(View.GONE);


        // A new TagAdapter is made on every bind, so the tags always match the serverInfo of the
        // bound bean. It inflates one item_ordertag view per string. getView reads the text back
        // from the bean by childPosition, which is the same string the flow layout passes in as o.
        TagAdapter tagAdapter = new TagAdapter<String>(list.get(position).serverInfo) {
            @Override
            public View getView(FlowLayout parent, int childPosition, String o) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setText(list.get(position).serverInfo.get(childPosition));
                return view;
            }
        };
        holder.tag.setAdapter(tagAdapter);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }


    /**
     * Caches the row's child views once per inflated view, so later binds skip the lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imCheck;
        RoundedImageView riProductIcon;
        TextView tvProductName;
        TextView tvYishou;
        TextView tvPrice;
        TextView tvChakan;
        TagFlowLayout tag;

        public MyHolder(View view) {
            super(view);
            imCheck = (ImageView) view.findViewById(R.id.imCheck);
            riProductIcon = (RoundedImageView) view.findViewById(R.id.riProductIcon);
            tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            tvYishou = (TextView) view.findViewById(R.id.tvYishou);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvChakan = (TextView) view.findViewById(R.id.tvChakan);
            tag = (TagFlowLayout) view.findViewById(R.id.tag);
        }
    }
}
