/*
 * Shows the after-sales choice screen for one ordered product, which it takes from the fragment
 * arguments. initView reads "orderId" and the serialized "productBean", then fills in the image,
 * name, price and spec and registers this fragment as the click listener. onClick opens one of
 * four targets: the rules web page, the return-goods form, the refund form, or a full-screen
 * preview of the product image. Both application forms receive the order id and price, and the
 * host activity is finished as soon as either one starts.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.Url;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A title-bar fragment whose only input is its arguments bundle. It loads nothing from the
 * network.
 */
public class ShouhouFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.tvPrice)
    TextView tvPrice;


    /**
     * Taken from the arguments and passed on unchanged to the return and refund forms.
     */
    private String orderId;
    /**
     * Supplies the image URL, name, price and spec shown on screen, and the price forwarded to
     * both forms.
     */
    private L_DataListBean productBean;

    @BindView(R.id.llTuihuo)
    LinearLayout llTuihuo;
    @BindView(R.id.llTuikuan)
    LinearLayout llTuikuan;
    Unbinder unbinder;

    @BindView(R.id.llGuize)
    LinearLayout llGuize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fra_shouhou, container, false);
        // Binding has to happen before initView, because initView writes to and sets listeners on
        // the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {


        // The caller must supply the arguments bundle with a "productBean" entry. Every later
        // access to productBean dereferences it without checking.
        orderId = getArguments().getString("orderId");
        productBean = (L_DataListBean) getArguments().getSerializable("productBean");

        // The same default image serves as the placeholder while loading and as the fallback if
        // specImg fails to load.
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(productBean.specImg).into(riIcon);

        tvName.setText(productBean.prodName);
        tvPrice.setText(productBean.price);

        // Adds the label prefix to the spec name. For example, specName "红色 L" is shown as "规格：红色
        // L".
        tvSku.setText("规格：" + productBean.specName);

        llTuihuo.setOnClickListener(this);
        llTuikuan.setOnClickListener(this);
        llGuize.setOnClickListener(this);
        riIcon.setOnClickListener(this);

    }


    @Override
    public String getTitleName() {
        return "申请售后";
    }

    @Override
    public void onClick(View view) {

        // A fresh bundle is built for each click, so no extras carry over from one tap to the
        // next.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            //申请售后规则
            case R.id.llGuize:
                bundle.putString("title", "退货退费规则");
                // Opens the shared web fragment with a fixed URL constant and a title shown by
                // that page.
                bundle.putString("url", Url.MZXY);
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);

                break;
            //申请售后退货
            case R.id.llTuihuo:
                bundle.putString("orderId", orderId);
                bundle.putString("price", productBean.price);
                ActivitySwitcher.startFragment(getActivity(), ApplyTuihuoFra.class, bundle);
                // The host activity is finished right after the form is started. Returning from
                // the return-goods form therefore skips this choice screen.
                act.finish();
                break;

            //申请售后退款
            case R.id.llTuikuan:
                bundle.putString("orderId", orderId);
                bundle.putString("price", productBean.price);
                ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                // The refund path behaves the same way and also closes the host activity after
                // starting its form.
                act.finish();
                break;

            //商品点击查看大图
            case R.id.riIcon:
                // Only one image is passed, so the preview starts at index 0.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(productBean.specImg).start();
                break;
        }
    }
}
