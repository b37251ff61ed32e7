/*
 * ListView adapter for cart lines. Each row shows a product image, a name, a price with ¥, a
 * quantity and a check icon. Taps edit the DetailListBean objects in the shared list directly: the
 * check icon flips isSelect, and the plus and minus icons rewrite the quantity string. Each change
 * is reported to OnItemDoClick so the host can recompute and redraw. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DetailListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CarGoodsAdapter extends BaseAdapter {

    Context mContext;
    List<DetailListBean> list;

    public CarGoodsAdapter(Context context, List<DetailListBean> list) {
        mContext = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // The row is inflated with a null parent, so layout params declared on the row's root
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_car, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvNum.setText(list.get(position).amounts);
        viewHolder.tvproductname.setText(list.get(position).pname);
        viewHolder.tvprice.setText("¥" + list.get(position).skuprice);
        GlideUtil.setImag(mContext, list.get(position).pimage, viewHolder.ivpicture);
        if (list.get(position).isSelect) {
            viewHolder.ivSelect.setImageResource(R.mipmap.ic_checked);
        } else {
            viewHolder.ivSelect.setImageResource(R.mipmap.ic_uncheck);
        }

        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelect flips even when no callback is set. The icon is only redrawn when the
                // host refreshes the list, for example from onSelectClick.
                list.get(position).isSelect = !list.get(position).isSelect;
                if (onItemDoClick != null) {
                    onItemDoClick.onSelectClick();
                }
            }
        });
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDoClick != null) {
                    // The quantity changes only when a callback is set. amounts must hold an
                    // integer string; for example "2" becomes "3", and then onNumChange receives
                    // the position.
                    int num = Integer.parseInt(list.get(position).amounts);
                    num++;
                    list.get(position).amounts = num + "";
                    onItemDoClick.onNumChange(position);
                }
            }
        });
        viewHolder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDoClick != null) {
                    int num = Integer.parseInt(list.get(position).amounts);
                    // The quantity never drops below 1. At "1" the tap does nothing and no
                    // callback fires, while "3" becomes "2" and is reported.
                    if (num > 1) {
                        num--;
                        list.get(position).amounts = num + "";
                        onItemDoClick.onNumChange(position);
                    }
                }
            }
        });
        return view;
    }

    /**
     * These fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewHolder binding class.
     */
    class ViewHolder {
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.ivpicture)
        RoundedImageView ivpicture;
        @BindView(R.id.tvproductname)
        TextView tvproductname;
        @BindView(R.id.tvprice)
        TextView tvprice;
        @BindView(R.id.ivReduce)
        ImageView ivReduce;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    OnItemDoClick onItemDoClick;

    public void setOnItemDoClick(OnItemDoClick onItemDoClick) {
        this.onItemDoClick = onItemDoClick;
    }

    /**
     * onNumChange gets the row whose amounts just changed. onSelectClick carries no position, so
     * the listener has to read isSelect from the list to see what changed.
     */
    interface OnItemDoClick {
        void onNumChange(int position);

        void onSelectClick();
    }
}
