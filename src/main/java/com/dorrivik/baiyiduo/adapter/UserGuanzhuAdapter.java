/*
 * Binds followed-user rows with an avatar, a name, an add button and an online marker. The add
 * button is shown only while isDoAttent is false, and the marker follows iszx. Taps on the add
 * button reach the host through the child-click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserGuanzhuAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public UserGuanzhuAdapter(List<DataListBean> list) {
        super(R.layout.item_userguanzhu,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // The add button's taps are passed to the host's child-click listener.
        helper.addOnClickListener(R.id.ivAdd);
        ImageView ivAdd = helper.getView(R.id.ivAdd);
        if(!bean.isDoAttent){
            ivAdd.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the button's space, so names line up whether or not
            // the button is showing.
            ivAdd.setVisibility(View.INVISIBLE);
        }

        RoundedImageView ivUimg = helper.getView(R.id.ivUimg);
        helper.setText(R.id.tvUname,bean.uname);
        GlideUtil.setImag(mContext,bean.uimg,ivUimg);
        // iszx must not be null here, or equals throws; "0" hides the online marker and any other
        // value shows it.
        if(bean.iszx.equals("0")){
            helper.setVisible(R.id.viZaixian,false);
        }else{
            helper.setVisible(R.id.viZaixian,true);
        }
    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Only delegates to the base adapter.
        super.onViewAttachedToWindow(holder);
    }
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
