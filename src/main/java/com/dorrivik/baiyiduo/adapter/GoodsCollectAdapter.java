/*
 * Shows a favorites list of L_DataListBean in a RecyclerView. onCreateViewHolder inflates
 * item_goods_collect into a MyHolder that caches the child views. onBindViewHolder writes the
 * off-shelf state, selection, image, texts and up to two service tags into it, then wires three
 * click callbacks. All taps go to the single OnItemClickListener, which the host must set through
 * setOnItemClickListener before the user can tap, because the handlers call it without a null
 * check.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏
 */
public class GoodsCollectAdapter extends RecyclerView.Adapter<GoodsCollectAdapter.MyHolder> {
    /**
     * Used to inflate rows and tag views and as the Glide context.
     */
    private Context context;
    /**
     * Stored by reference, not copied, so a caller that changes the list must notify the adapter
     * itself. getItemCount treats null as empty.
     */
    private List<L_DataListBean> list;//数据源

    //1.定义接口
    public interface OnItemClickListener {
        void OnItemClickListener(int position);        //item点击事件
        void OnDelateClickListener(int position);     //删除点击事件
        void OnZhaoClickListener(int position);        //找相似点击事件
    }

    //2.声明接口变量
    private OnItemClickListener onItemClickListener;

    public GoodsCollectAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    //3.在activity中添加该方法完成接口回调
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the view itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_collect, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // status must be non-null because equals is called on it. "2" shows the off-shelf badge
        // and overlay; any other value hides both, which also clears them from recycled rows.
        if (list.get(position).status.equals("2")) {
            holder.imXiajia.setVisibility(View.VISIBLE);
            holder.viXiajia.setVisibility(View.VISIBLE);
        } else {
            holder.imXiajia.setVisibility(View.GONE);
            holder.viXiajia.setVisibility(View.GONE);
        }
        // The checkbox image follows isSelect and is set in both branches for the same recycling
        // reason.
        if (list.get(position).isSelect) {
            holder.ivCheck.setImageResource(R.drawable.ic_collect_checked);
        } else {
            holder.ivCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }
        // The checkbox shows only when type is empty; any non-empty type hides it whatever
        // isSelect is.
        if (StringUtil.isEmpty(list.get(position).type)) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        //视频缩略图
        if (MediaFile.isVideoFileType(list.get(position).prodImg)) {
            // For a video file the request URL is prodImg with Url.VideoEnd appended; other files
            // load prodImg directly. Both branches use ic_default as placeholder and error image.
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default))
                    .load(list.get(position).prodImg + Url.VideoEnd)
                    .into(holder.ivImage);
        } else {
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default))
                    .load(list.get(position).prodImg)
                    .into(holder.ivImage);
        }
        holder.tvName.setText(list.get(position).prodName);
        holder.tvPrice.setText(StringUtil.getStr(list.get(position).price));
        holder.tvSite.setText(list.get(position).sadd);
        //人气
        holder.tvRenqi.setText("人气" + list.get(position).viewNum);
        //标签
        final List<String> info = new ArrayList<>();
        // info always starts empty here, so only serverInfo's size decides the result. Five
        // entries give the first two, two entries give both, one entry gives that one, and none
        // gives an empty list. At most two tags show, and serverInfo must be non-null.
        if (list.get(position).serverInfo.size() > 2 && info.size() == 0) {
            for (int i = 0; i < 2; i++) {
                info.add(list.get(position).serverInfo.get(i));
            }
        } else if (info.size() == 1 && list.get(position).serverInfo.size() > 0) {
            info.add(list.get(position).serverInfo.get(0));
        } else if (info.size() == 0 && list.get(position).serverInfo.size() > 1) {
            info.add(list.get(position).serverInfo.get(0));
            info.add(list.get(position).serverInfo.get(1));
        } else if (info.size() == 0 && list.get(position).serverInfo.size() > 0) {
            info.add(list.get(position).serverInfo.get(0));
        }
        // A new TagAdapter is built on every bind and reads the captured final info list. Each tag
        // inflates item_ordertag and writes its string into tvTitle.
        TagAdapter tagAdapter = new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int pos, String s) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(pos));
                return view;
            }
        };
        // Setting the adapter replaces whatever tags a recycled row showed before.
        holder.tag.setAdapter(tagAdapter);
        //4.绑定点击事件
        //item点击事件
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        //删除点击事件
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position);
            }
        });
        //找相似点击事件
        holder.tvZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnZhaoClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so binding can reuse them. Each
     * id must exist in item_goods_collect with a matching view type, or the casts fail.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imXiajia;            //下架类型
        View viXiajia;                 //下架时 蒙层
        ImageView ivCheck;             //是否选择
        RoundedImageView ivImage;      //商品图
        TextView tvName;               //商品名字
        TextView tvPrice;              //商品价格
        TextView tvRenqi;              //商品人气
        TextView tvSite;               //商品地址
        TagFlowLayout tag;             //商品tag
        TextView tvDelate;             //删除
        TextView tvZhao;               //找相似
        RelativeLayout rlAll;

        public MyHolder(View view) {
            super(view);
            imXiajia = (ImageView) view.findViewById(R.id.imXiajia);
            viXiajia = view.findViewById(R.id.viXiajia);
            ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
            ivImage = (RoundedImageView) view.findViewById(R.id.ivImage);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvRenqi = (TextView) view.findViewById(R.id.tvRenqi);
            tvSite = (TextView) view.findViewById(R.id.tvSite);
            tvDelate = (TextView) view.findViewById(R.id.tvDelate);
            rlAll = (RelativeLayout) view.findViewById(R.id.rlAll);
            tvZhao = (TextView) view.findViewById(R.id.tvZhao);
            tag = (TagFlowLayout) view.findViewById(R.id.tag);

        }
    }
}
