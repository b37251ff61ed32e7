/*
 * Shows a bottom sheet listing a product's specs and lets the user pick one. The specs come from
 * the serialized ResultBean passed under the "goodsBean" argument. onCreateView binds the views,
 * reads that argument and calls setSkuData, which fills the list and preselects the first entry
 * through setSelectPosition. setSelectPosition copies the chosen spec's stock, quantity, price,
 * image, name, id and a parameter summary into fields that onClick later reads. Tapping the add
 * button while logged in, with stock other than "0", posts an EditFhdEvent built from those fields
 * on the default EventBus and closes the dialog.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsGgSelectAdapter;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SpecListBean;
import com.dorrivik.baiyiduo.event.EditFhdEvent;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品规格选择
 *
 */
public class GoodsSkuSelectDialogFra extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rvSkus)
    MaxHeightRecyclerview rvSkus;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    Unbinder unbinder;
    View frView;
    Window window;

    GoodsGgSelectAdapter ggAdapter;//规格适配器
    List<SpecListBean> ggList;//规格数据
    private int num = 1;
    private Context mContext;
    private String image, skuId, buyNum, selectStock, skuPrice, specImg, specName, params;
    private int skuPosition = 0;
    private ResultBean goodsBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_goods_sku_select, null);
        unbinder = ButterKnife.bind(this, frView);
        mContext = getContext();
        ivClose.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        // Requires the caller to set arguments holding a ResultBean under "goodsBean"; without
        // arguments getArguments() returns null and this line throws.
        goodsBean = (ResultBean) getArguments().getSerializable("goodsBean");
        setSkuData();
        return frView;
    }


    /**
     * 设置规格数据
     */
    private void setSkuData() {
        ggList = goodsBean.result.specList;
        rvSkus.setLayoutManager(new LinearLayoutManager(mContext));
        ggAdapter = new GoodsGgSelectAdapter(ggList);
        rvSkus.setAdapter(ggAdapter);
        ggAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setSelectPosition(position);
            }
        });
        // Preselects the first spec so every field holds a value before any tap; this assumes
        // specList has at least one entry.
        setSelectPosition(0);
    }


    private void setSelectPosition(int position) {
        ggAdapter.setSelectPosition(position);
        skuPosition = position;
        selectStock = ggList.get(position).stock;
        buyNum = ggList.get(position).buyNum;
        // Throws NumberFormatException when buyNum is not an integer string; "02" gives num 2, so
        // the event carries "02" as buyNum and "2" as the count.
        num = Integer.parseInt(buyNum);
        skuPrice = ggList.get(position).price;
        specImg = ggList.get(position).specImg;
        specName = ggList.get(position).specName;
        skuId = ggList.get(position).specId;

        StringBuffer sb = new StringBuffer();
        // Two params give "color:red   size:L   ", each pair followed by three spaces; when the
        // spec has no params list, the params field keeps whatever it held before this call.
        if (ggList.get(position).params != null) {
            for (int i = 0; i < ggList.get(position).params.size(); i++) {
                sb.append(ggList.get(position).params.get(i).paramName + ":" + ggList.get(position).params.get(i).paramValue1 + "   ");
            }
            params = sb.toString();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs on every resume, stretching the dialog to screen width, anchoring it to the bottom
        // and making its background transparent.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); // 背景透明
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;

            case R.id.tvAddCar:
                // Nothing happens unless CommentUtil.isLogin returns true.
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    if (skuPosition == -1) {
                        ToastUtil.show("请选择商品规格");
                        return;
                    }
                    // Only the exact string "0" blocks the post; null or any other stock string
                    // goes through.
                    if (TextUtils.equals("0", selectStock)) {
                        ToastUtil.show("库存不足");
                        return;
                    }

                    // Arguments are, in order: spec id, raw buyNum, parsed count, spec image,
                    // price, spec name and parameter summary.
                    EventBus.getDefault().post(new EditFhdEvent(skuId, buyNum, num + "", specImg, skuPrice, specName, params));
                    dismiss();
                }
                break;
        }
    }
}
