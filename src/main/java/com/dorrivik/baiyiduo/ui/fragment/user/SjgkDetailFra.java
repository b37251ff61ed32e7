/*
 * Shows a detail screen built from a DataListBean passed as the Serializable "bean" argument. It
 * fills labelled text rows, masks the phone through PhoneNumUtils.hindMiddle, and shows the image
 * row only when an image value is present.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;
import com.dorrivik.baselibrary.utils.StringUtil;

/**
 * 需求详情
 */
public class SjgkDetailFra extends TitleFragment{
    DataListBean detailBean;
    Unbinder unbinder;
    @BindView(R.id.tvordernum)
    TextView tvordernum;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvphone)
    TextView tvphone;
    @BindView(R.id.tvadtime)
    TextView tvadtime;
    @BindView(R.id.tvmessage)
    TextView tvmessage;
    @BindView(R.id.tvImage)
    TextView tvImage;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_sjgk_detail, container, false);
         unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        detailBean = (DataListBean) getArguments().getSerializable("bean");
        // With no bean, the layout stays as inflated and no text is set.
        if (detailBean!=null){
            tvordernum.setText("订单编号："+detailBean.ordernum);
            tvname.setText("联系人："+detailBean.name);
            tvphone.setText("联系电话："+ PhoneNumUtils.hindMiddle(detailBean.phone));
            tvadtime.setText("提交时间："+detailBean.adtime);
            tvmessage.setText(detailBean.message);
            // The image label and view are only ever made visible here, never hidden, so an empty
            // image leaves them as the layout defines them.
            if (StringUtil.isNoEmpty(detailBean.image)) {
                tvImage.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.VISIBLE);
                GlideUtil.setImag(mContext, detailBean.image, ivImage);
            }
        }
    }

    @Override
    public String getTitleName() {
        // Title text shown by the TitleFragment header.
        return "详情";
    }
}
