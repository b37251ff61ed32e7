/*
 * Shows an order's product summary and lets the user pick a refund reason and submit a refund
 * request for the order number passed in the arguments. initView builds six fixed reason choices,
 * wires the reason row and submit button, then calls myorderdetail, which fetches the order and
 * fills the product views according to its ordertype. orderback sends the request only once a
 * reason has been chosen; otherwise it opens the same single-choice dialog as the reason row.
 * After a successful submit a notice dialog is shown and a DoOrderEvent is posted on the default
 * EventBus. The host activity closes when the dialog is dismissed.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.DataObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleSelectDialogFra;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class RefundOrderFra extends TitleFragment {
    @BindView(R.id.ivPImage)
    RoundedImageView ivPImage;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.tvPname)
    TagTextView tvPname;
    @BindView(R.id.tvSkuname)
    TextView tvSkuname;
    @BindView(R.id.tvSkuprice)
    TextView tvSkuprice;
    @BindView(R.id.tvMdPrice)
    TextView tvMdPrice;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.llGoodsSp)
    LinearLayout llGoodsSp;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.llReason)
    LinearLayout llReason;
    @BindView(R.id.submitTv)
    TextView submitTv;
    Unbinder unbinder;
    /**
     * Read from the "ordernum" argument; it keys both the detail fetch and the refund request.
     */
    private String ordernum;
    /**
     * Filled by myorderdetail and used only to fill the product views.
     */
    DataObjectBean orderBean;
    /**
     * Entries shown by the reason dialog; the dialog's position indexes straight into this list.
     */
    private List<DataListBean> reasons = new ArrayList<>();
    /**
     * Null until a reason is picked; orderback uses the null check to decide between opening the
     * dialog and sending.
     */
    private String reason;

    @Override
    public String getTitleName() {
        return "申请退款";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_refund_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        ordernum = getArguments().getString("ordernum");
        // Six entries in fixed order, so dialog position 0 is "描述与商品不符" and position 5 is "其他原因".
        for (int i = 0; i < 6; i++) {
            DataListBean bean = new DataListBean();
            switch (i) {
                case 0:
                    bean.content = "描述与商品不符";
                    break;
                case 1:
                    bean.content = "质量问题";
                    break;
                case 2:
                    bean.content = "卖家发错货";
                    break;
                case 3:
                    bean.content = "拍错了";
                    break;
                case 4:
                    bean.content = "不喜欢";
                    break;
                case 5:
                    bean.content = "其他原因";
                    break;
            }
            reasons.add(bean);
        }
        llReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback stores the chosen entry's text and shows it in tvReason.
                new SingleSelectDialogFra().setData(reasons, new SingleSelectDialogFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        reason = reasons.get(position).content;
                        tvReason.setText(reason);
                    }
                }).show(getChildFragmentManager(), "");
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderback();
            }
        });
        // Called after the listeners are set; submitting needs only ordernum and reason, not the
        // fetched detail.
        myorderdetail();
    }

    private void myorderdetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("ordernum", ordernum);
        mOkHttpHelper.post_json(mContext, Url.myorderdetail, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The fields below are read without a null check on dataobject.
                orderBean = resultBean.dataobject;
                tvSkuname.setText(orderBean.skuname);
                tvAmount.setText("x"+orderBean.amount);
                // Only a sautarky of "1" adds the "自营" tag; null or any other value shows the
                // plain name. The null check comes first so equals is never called on null.
                if (orderBean.sautarky != null && orderBean.sautarky.equals("1")){
                    tvPname.setContentAndTag(orderBean.pname, "自营");
                }else{
                    tvPname.setText(orderBean.pname);
                }
                GlideUtil.setImag(mContext, orderBean.pimage, ivPImage);
                // A null or unlisted ordertype leaves the type icon and price views as the layout
                // sets them.
                if (orderBean.ordertype != null){
                    switch (orderBean.ordertype){
                        // Type "0" shows skuprice2 as the price in tvMdPrice and hides the struck
                        // price and the type icon.
                        case "0":
                            ivType.setVisibility(View.GONE);
                            tvMdPrice.setText("¥"+orderBean.skuprice2);
                            tvSkuprice.setVisibility(View.GONE);
                            break;
                        // Type "1" shows skuprice2 struck through next to a price of ¥0.00; a
                        // skuprice2 of "59.00" gives a struck ¥59.00 and ¥0.00.
                        case "1":
                            ivType.setVisibility(View.VISIBLE);
                            ivType.setImageResource(R.mipmap.ic_miandan);
                            tvSkuprice.setText("¥"+orderBean.skuprice2);
                            tvMdPrice.setText("¥0.00");
                            // setFlags adds the strike-through flag to the paint's existing flag
                            // set.
                            tvSkuprice.getPaint().setFlags(tvSkuprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            break;
                        // Types "2" and "3" share one display that differs from type "1" only in
                        // its icon.
                        case "2":
                        case "3":
                            ivType.setVisibility(View.VISIBLE);
                            ivType.setImageResource(R.mipmap.ic_choujiang_tag);
                            tvSkuprice.setText("¥"+orderBean.skuprice2);
                            tvMdPrice.setText("¥0.00");
                            tvSkuprice.getPaint().setFlags(tvSkuprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void orderback() {
        // With no reason yet, the dialog opens instead of a request; after choosing, the user must
        // tap submit again.
        if (reason == null){
            new SingleSelectDialogFra().setData(reasons, new SingleSelectDialogFra.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    reason = reasons.get(position).content;
                    tvReason.setText(reason);
                }
            }).show(getChildFragmentManager(), "");
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("uid", userId);
            map.put("ordernum", ordernum);
            map.put("reason", reason);
            mOkHttpHelper.post_json(getContext(), Url.orderrefund, map, new SpotsCallBack<ResultBean>(getContext()) {
                @Override
                public void onSuccess(Response response, ResultBean resultBean) {

                    NormalDialog normalDialog = new NormalDialog(mContext, "提交成功", "请耐心等待服务商处理", "知道了", "取消", false);
                    normalDialog.show();
                    // The activity finishes only when the notice dialog is dismissed, not when the
                    // request succeeds.
                    normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            act.finishSelf();
                        }
                    });
                    //通知刷新
                    EventBus.getDefault().post(new DoOrderEvent(6));
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }
}
