package com.dorrivik.baiyiduo.ui.fragment.order;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderImageAdapter;
import com.dorrivik.baiyiduo.adapter.WuLiuAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Detail screen for one order, identified by orderId. Each response redraws every section and
 * shows or hides it by the order's status code, pickup or delivery type and after-sale fields. It
 * also listens for clicks and the title bar's right action.
 */
public class OrderDetailFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.countDownTimerView)
    CountdownView countDownTimerView;
    @BindView(R.id.llTuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;
    @BindView(R.id.llKuaidi)
    LinearLayout llKuaidi;
    @BindView(R.id.llZiti)
    LinearLayout llZiti;
    @BindView(R.id.riShopIcon)
    RoundedImageView riShopIcon;
    @BindView(R.id.tvFahuo)
    TextView tvFahuo;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.llZipeisong)
    LinearLayout llZipeisong;
    @BindView(R.id.riProductIcon)
    RoundedImageView riProductIcon;
    @BindView(R.id.llJujue)
    LinearLayout llJujue;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.llChengjiaoTime)
    LinearLayout llChengjiaoTime;
    @BindView(R.id.tvChengjiaoTime)
    TextView tvChengjiaoTime;
    @BindView(R.id.llFahuoTime)
    LinearLayout llFahuoTime;
    @BindView(R.id.llChengTime)
    LinearLayout llChengTime;
    @BindView(R.id.tvChengTitle)
    TextView tvChengTitle;
    @BindView(R.id.tvChengTime)
    TextView tvChengTime;
    @BindView(R.id.llWanchengTime)
    LinearLayout llWanchengTime;
    @BindView(R.id.llQuxiaoTime)
    LinearLayout llQuxiaoTime;
    @BindView(R.id.llTuikuanYuanyin)
    LinearLayout llTuikuanYuanyin;
    @BindView(R.id.llTuikuanshuoming)
    LinearLayout llTuikuanshuoming;
    @BindView(R.id.llSongdaTime)
    LinearLayout llSongdaTime;
    @BindView(R.id.llJianjia)
    LinearLayout llJianjia;
    @BindView(R.id.tvJianjia)
    TextView tvJianjia;
    @BindView(R.id.llYouhuiquan)
    LinearLayout llYouhuiquan;
    @BindView(R.id.llPayType)
    LinearLayout llPayType;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.llBiezhu)
    LinearLayout llBiezhu;
    @BindView(R.id.imHexiaoCode)
    ImageView imHexiaoCode;
    @BindView(R.id.tvHexiaoCode)
    TextView tvHexiaoCode;
    @BindView(R.id.llHexiaoma)
    LinearLayout llHexiaoma;
    @BindView(R.id.tvButton1)
    TextView tvButton1;
    @BindView(R.id.tvButton6)
    TextView tvButton6;
    @BindView(R.id.tvButton2)
    TextView tvButton2;
    @BindView(R.id.tvButton3)
    TextView tvButton3;
    @BindView(R.id.tvButton4)
    TextView tvButton4;
    @BindView(R.id.tvButton5)
    TextView tvButton5;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    private OrderImageAdapter tuikuanImageAdapter;
    private String payAmount;
    private String orderNo;
    private String shopId;
    private String scoreId;
    /**
     * Shop address from shopAdd. The refund-channel local of the same name inside the response
     * handler hides this field there.
     */
    private String site;
    private String shopUid;
    private String Shopphone;
    private String shopName;
    private String orderId;
    private String orderType;
    private L_DataListBean productBean;
    @BindView(R.id.llTuihuoSite)
    LinearLayout llTuihuoSite;
    @BindView(R.id.llShenqingDetail)
    LinearLayout llShenqingDetail;
    @BindView(R.id.tvKdName)
    TextView tvKdName;
    @BindView(R.id.tvDanhao)
    TextView tvDanhao;
    @BindView(R.id.llDingdanXinxi)
    LinearLayout llDingdanXinxi;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    @BindView(R.id.llShouhuoType)
    LinearLayout llShouhuoType;
    @BindView(R.id.tvJujueType)
    TextView tvJujueType;
    @BindView(R.id.tvJujueTime)
    TextView tvJujueTime;
    @BindView(R.id.tvJujueYuanyin)
    TextView tvJujueYuanyin;
    @BindView(R.id.tvJujueShuoming)
    TextView tvJujueShuoming;
    private WuLiuAdapter adapter;
    private OrderImageAdapter sdImageAdapter;
    private OrderImageAdapter fhImageAdapter;
    private OrderImageAdapter JujueImageAdapter;
    private OrderImageAdapter thImageAdapter;
    @BindView(R.id.llYunfei)
    LinearLayout llYunfei;

    /**
     * Posts uid and orderId as JSON and rebuilds the screen from the reply. Only onSuccess changes
     * anything. Views are updated in place, so any section a status can change must be set on
     * every call.
     */
    private void getOrderDetailById() {
        Map<String, Object> getOrderDetailById = new HashMap<>();
        getOrderDetailById.put("uid", userId);
        getOrderDetailById.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getOrderDetailById, getOrderDetailById, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onSuccess(Response response, final L_ResultBean resultBean) {
                smart.finishLoadMore();
                smart.finishRefresh();
                // Branches below give tvButton5 different weights (1 to 4) as buttons come and go.
                // Resetting it to 1 on every response keeps a weight chosen for an earlier status
                // from surviving a refresh into another one. Width and height are 0, so only the
                // weight sizes it.
                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                // Kept in the field so later code sees the latest response; the nickname lookup
                // below reads shopUid through it.
                l_resultBean = resultBean;
                // Rebuilt from each response. Its price is the amount actually paid (dactMoney),
                // not the unit price shown in tvProductPrice.
                productBean = new L_DataListBean();
                productBean.prodImg = resultBean.result.prodImg;
                productBean.prodName = resultBean.result.prodName;
                productBean.specName = resultBean.result.specName;
                productBean.specImg = resultBean.result.specImg;
                productBean.price = resultBean.result.dactMoney;
                lng = resultBean.result.shopLng;
                lat = resultBean.result.shopLat;
                site = resultBean.result.shopAdd;
                scoreId = resultBean.result.scoreId;
                shopUid = resultBean.result.shopUid;
                tvKuaidiName.setText(resultBean.result.uname + "  " + resultBean.result.uphone);
                tvKuaidiSite.setText(resultBean.result.uprovinces + resultBean.result.uaddress);
                tvZitiShop.setText("自提店铺 ：" + resultBean.result.shopName);
                tvZitiPhone.setText("联系方式 ：" + resultBean.result.shopPhone);
                tvZitiSite.setText(resultBean.result.shopAdd);
                tvTuihuoName.setText(resultBean.result.refuname + "  " + resultBean.result.refuphone);
                tvTuihuoSite.setText(resultBean.result.refuprovinces + resultBean.result.refuaddress);
                if (StringUtil.isEmpty(resultBean.result.yueTime)) {
                    tvYuyueSite.setVisibility(View.GONE);
                } else {
                    tvYuyueSite.setVisibility(View.VISIBLE);
                    tvYuyueSite.setText("预约时间：" + resultBean.result.yueTime);
                }
                // orderType "1" never shows the pickup deadline. Other order types show it only
                // when ztwandate is present. orderType must be non-null here.
                if (resultBean.result.orderType.equals("1")) {
                    tvZitijiezhiSite.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(resultBean.result.ztwandate)) {
                        tvZitijiezhiSite.setVisibility(View.GONE);
                    } else {
                        tvZitijiezhiSite.setVisibility(View.VISIBLE);
                        tvZitijiezhiSite.setText("提货截止时间：" + resultBean.result.ztwandate);
                    }
                }
                if (StringUtil.isEmpty(resultBean.result.wanDate)) {
                    tvZitiTime.setVisibility(View.GONE);
                } else {
                    tvZitiTime.setVisibility(View.VISIBLE);
                    tvZitiTime.setText("自提时间：" + resultBean.result.wanDate);
                }
                // getActivity() must be non-null, so this only works while the fragment is
                // attached. Errors and loading both fall back to the placeholder image.
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).load(resultBean.result.shopImg).into(riShopIcon);
                tvShopName.setText(resultBean.result.shopName);//店铺名称
                Shopphone = resultBean.result.shopPhone;
                payAmount = resultBean.result.dactMoney;
                orderNo = resultBean.result.orderNo;
                shopId = resultBean.result.shopId;
                List<String> userIdList = new ArrayList<>();
                userIdList.add(l_resultBean.result.shopUid);
                // The nickname lookup is asynchronous, so shopName is only updated when a callback
                // runs. Until then it holds the value from the previous response, or null on the
                // first load. On success the first returned entry's nickname is used; on error the
                // shop name from the order is kept.
                V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        shopName = v2TIMUserFullInfos.get(0).getNickName();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        shopName = resultBean.result.shopName;
                    }
                });
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(resultBean.result.specImg).into(riProductIcon);
                tvProductName.setText(resultBean.result.prodName);
                tvProductPrice.setText(resultBean.result.price);
                if (!StringUtil.isEmpty(resultBean.result.specName)) {
                    tvSku.setText("规格：" + resultBean.result.specName);
                } else {
                    tvSku.setText("");
                    // paramsList is read only when specName is empty, and must be non-null then.
                    // Each entry gets a trailing space and the last one is cut: ["Red", "XL"]
                    // builds "Red XL ", then "Red XL". Because the list is not empty, the built
                    // string always has at least one character, so the substring end is never
                    // negative.
                    if (resultBean.result.paramsList.size() != 0) {
                        String paramsStr = "";
                        for (int i = 0; i < resultBean.result.paramsList.size(); i++) {
                            paramsStr += (resultBean.result.paramsList.get(i) + " ");
                        }
                        if (!StringUtil.isEmpty(paramsStr)) {
                            tvSku.setText(paramsStr.substring(0, paramsStr.length() - 1));
                        }
                    } else {
                        tvSku.setText("");
                    }
                }
                tvNumber.setText("x" + resultBean.result.buyNum);
                BigDecimal b1 = new BigDecimal(resultBean.result.price);//单价
                BigDecimal b2 = new BigDecimal(resultBean.result.buyNum);//数量
                // Line total is unit price times quantity, rounded half-up to two places: "19.995"
                // × "3" = 59.985, shown as "59.99". Both strings must parse as decimals; an empty
                // or non-numeric value throws NumberFormatException.
                tvMoney.setText(b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).toString());
                // The coupon text is set even for a zero amount, but the row shows only when the
                // amount is above 0. A non-empty amount must be numeric or parseDouble throws. An
                // empty amount shows "-¥ 0" with the row hidden.
                if (!StringUtil.isEmpty(resultBean.result.couponMoney)) {
                    tvYouhuiquan.setText("-" + "¥" + resultBean.result.couponMoney + "（" + l_resultBean.result.couponName + "）");
                    if (Double.parseDouble(resultBean.result.couponMoney) > 0) {
                        llYouhuiquan.setVisibility(View.VISIBLE);
                    } else {
                        llYouhuiquan.setVisibility(View.GONE);
                    }
                } else {
                    tvYouhuiquan.setText("-¥ 0");
                    llYouhuiquan.setVisibility(View.GONE);
                }
                // Same rule as the coupon row: the text is always filled, and the row shows only
                // for a shop discount above 0.
                if (!StringUtil.isEmpty(resultBean.result.shopDiscount)) {
                    tvJianjia.setText("-" + "¥" + resultBean.result.shopDiscount);
                    if (Double.parseDouble(resultBean.result.shopDiscount) > 0) {
                        llJianjia.setVisibility(View.VISIBLE);
                    } else {
                        llJianjia.setVisibility(View.GONE);
                    }
                } else {
                    tvJianjia.setText("-¥ 0");
                    llJianjia.setVisibility(View.GONE);
                }
                // Freight applies only to delivery orders (itype "1"); pickup hides the row. For
                // yunType "1" (negotiated), a missing, zero or negative yunMoney shows the
                // negotiation label alone. "2" passes yunId and yunMoney to getYunTemplateInfo and
                // sets no text here. Any other yunType keeps tvYunfei's previous text while the
                // row is still shown.
                if (resultBean.result.itype.equals("1")) {
                    switch (resultBean.result.yunType) {
                        case "1":
                            if (StringUtil.isEmpty(resultBean.result.yunMoney) || Double.parseDouble(resultBean.result.yunMoney) <= 0) {
                                tvYunfei.setText("运费协商 >");
                            } else {
                                tvYunfei.setText("¥" + resultBean.result.yunMoney + "（运费协商）>");
                            }
                            break;
                        case "2":
                            getYunTemplateInfo(resultBean.result.yunId, resultBean.result.yunMoney);
                            break;
                        case "3":
                            tvYunfei.setText("包运费（不含偏远地区）>");
                            break;
                    }
                    llYunfei.setVisibility(View.VISIBLE);
                } else {
                    llYunfei.setVisibility(View.GONE);
                }
                if (StringUtil.isEmpty(resultBean.result.dactMoney)) {
                    // An empty paid amount shows as "0" instead of blank.
                    tvAllMoney.setText("0");
                } else {
                    tvAllMoney.setText(resultBean.result.dactMoney);
                }
                //订单信息
                tvOrderNum.setText(resultBean.result.orderNo);
                tvXiadanTime.setText(resultBean.result.createDate);
                // payType "1" is WeChat and "2" is Alipay; any other non-empty value shows as
                // account payment. Empty hides the row.
                if (StringUtil.isEmpty(resultBean.result.payType)) {
                    llPayType.setVisibility(View.GONE);
                } else {
                    llPayType.setVisibility(View.VISIBLE);
                    if (resultBean.result.payType.equals("1")) {//支付类型
                        tvPayType.setText("微信支付");
                    } else if (resultBean.result.payType.equals("2")) {
                        tvPayType.setText("支付宝支付");
                    } else {
                        tvPayType.setText("账户支付");
                    }
                }
                // Order type "3" never shows the deal time, even when payDate is set.
                if (resultBean.result.orderType.equals("3")) {
                    llChengjiaoTime.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(resultBean.result.payDate)) {
                        llChengjiaoTime.setVisibility(View.GONE);
                    } else {
                        llChengjiaoTime.setVisibility(View.VISIBLE);
                        tvChengjiaoTime.setText(resultBean.result.payDate);//成交时间
                    }
                }
                //订单信息
                if (StringUtil.isEmpty(resultBean.result.faDate)) {
                    llFahuoTime.setVisibility(View.GONE);
                } else {
                    llFahuoTime.setVisibility(View.VISIBLE);
                    tvOrderFahuoTime.setText(resultBean.result.faDate);
                }
                // llChengTime and tvChengTitle are shared. Here they hold the deal time from
                // cjDate. For pickup orders the block further down overwrites them with a
                // completion time from ztwandate, so that block must stay after this one.
                if (StringUtil.isEmpty(resultBean.result.cjDate)) {
                    llChengTime.setVisibility(View.GONE);
                } else {
                    llChengTime.setVisibility(View.VISIBLE);
                    tvChengTitle.setText("成交时间");
                    tvChengTime.setText(resultBean.result.cjDate);
                }
                if (StringUtil.isEmpty(resultBean.result.wanDate)) {
                    llWanchengTime.setVisibility(View.GONE);
                } else {
                    llWanchengTime.setVisibility(View.VISIBLE);
                    tvWanchengTime.setText(resultBean.result.wanDate);
                    if (resultBean.result.itype.equals("1")) {//配送
                        tvWanchengTitle.setText("完成时间");
                    } else {
                        tvWanchengTitle.setText("自提时间");
                        // Pickup orders replace the llChengTime row set above: it shows ztwandate
                        // when present and is hidden otherwise, even if cjDate had made it
                        // visible.
                        if (StringUtil.isEmpty(resultBean.result.ztwandate)) {
                            llChengTime.setVisibility(View.GONE);
                        } else {
                            llChengTime.setVisibility(View.VISIBLE);
                            tvChengTitle.setText("完成时间");
                            tvChengTime.setText(resultBean.result.ztwandate);
                        }

                    }
                }
                if (StringUtil.isEmpty(resultBean.result.cancelDate)) {
                    llQuxiaoTime.setVisibility(View.GONE);
                } else {
                    llQuxiaoTime.setVisibility(View.VISIBLE);
                    tvQuxiaoTime.setText(resultBean.result.cancelDate);
                }
                if (StringUtil.isEmpty(resultBean.result.refundInfo)) {
                    llTuikuanYuanyin.setVisibility(View.GONE);
                } else {
                    llTuikuanYuanyin.setVisibility(View.GONE);
                    tvTuikuanYuanYin.setText(resultBean.result.refundInfo);
                }
                if (StringUtil.isEmpty(resultBean.result.refundDetail)) {
                    llTuikuanshuoming.setVisibility(View.GONE);
                } else {
                    llTuikuanshuoming.setVisibility(View.GONE);
                    tvTuikuanshuoming.setText(resultBean.result.refundDetail);
                }
                if (StringUtil.isEmpty(resultBean.result.qdata)) {
                    llSongdaTime.setVisibility(View.GONE);
                } else {
                    llSongdaTime.setVisibility(View.VISIBLE);
                    tvOrderSongdaTime.setText(resultBean.result.qdata);
                }
                // The refund images fill both this list and thlistBeans below. Each list is
                // cleared before refilling so a refresh does not append duplicates. A null source
                // leaves the list empty.
                tuikuanList.clear();
                if (resultBean.result.refundImg != null) {
                    tuikuanList.addAll(resultBean.result.refundImg);
                }
                tuikuanImageAdapter.notifyDataSetChanged();
                //订单码
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(resultBean.result.offErCode).into(imHexiaoCode);
                tvHexiaoCode.setText("自提码：" + resultBean.result.offCode);

                if (StringUtil.isEmpty(resultBean.result.remarks)) {
                    llBiezhu.setVisibility(View.GONE);
                } else {
                    llBiezhu.setVisibility(View.VISIBLE);
                    tvOrderBeizhu.setText(resultBean.result.remarks);
                }
                //拒绝售后
                tvJujueYuanyin.setText(resultBean.result.refuseDetail);
                tvJujueShuoming.setVisibility(View.GONE);
                tvJujueTime.setText(resultBean.result.refuseDate);
                jujueList.clear();
                if (resultBean.result.refuseImgs != null) {
                    jujueList.addAll(resultBean.result.refuseImgs);
                }
                JujueImageAdapter.notifyDataSetChanged();

                sdList.clear();
                if (resultBean.result.songImg != null) {
                    sdList.addAll(resultBean.result.songImg);
                }
                sdImageAdapter.notifyDataSetChanged();

                fhList.clear();
                if (resultBean.result.faImg != null) {
                    fhList.addAll(resultBean.result.faImg);
                }
                fhImageAdapter.notifyDataSetChanged();

                // The delivered header and time show only when there are delivery images and a
                // delivered time (qdata). Either one missing hides both.
                if (sdList.size() != 0) {
                    if (StringUtil.isEmpty(resultBean.result.qdata)) {
                        tvSongda.setVisibility(View.GONE);
                        tvSongtaTime.setVisibility(View.GONE);
                    } else {
                        tvSongda.setVisibility(View.VISIBLE);
                        tvSongtaTime.setVisibility(View.VISIBLE);
                        tvSongtaTime.setText("送达时间：" + resultBean.result.qdata);
                    }
                } else {
                    tvSongda.setVisibility(View.GONE);
                    tvSongtaTime.setVisibility(View.GONE);
                }
                if (StringUtil.isEmpty(resultBean.result.faDate)) {
                    tvFahuo.setVisibility(View.GONE);
                } else {
                    tvFahuo.setVisibility(View.VISIBLE);
                    tvFahuoTime.setText("发货时间：" + resultBean.result.faDate);
                }

                // Outgoing tracking number and carrier. The return states overwrite them with the
                // return shipment's values.
                if (StringUtil.isEmpty(resultBean.result.knNo)) {
                    tvDanhao.setText("");
                } else {
                    tvDanhao.setText(resultBean.result.knNo);
                }

                if (StringUtil.isEmpty(resultBean.result.knName)) {
                    tvKdName.setText("");
                } else {
                    tvKdName.setText(resultBean.result.knName);
                }
                // The title bar's right action shows only when isshouInfo is non-empty and not
                // "0".
                if (StringUtil.isEmpty(resultBean.result.isshouInfo)) {
                    act.right.setVisibility(View.GONE);
                } else if (resultBean.result.isshouInfo.equals("0")) {
                    act.right.setVisibility(View.GONE);
                } else {
                    act.right.setVisibility(View.VISIBLE);
                }

                tvTuihuoYuanyin1.setText(resultBean.result.refundInfo);
                tvTuihuoShuoming1.setText(resultBean.result.refundDetail);
                tvShenqingTime.setText(resultBean.result.refundDate);
                tvShenqingPrice.setText("¥" + resultBean.result.refundMoney);
                thlistBeans.clear();
                if (resultBean.result.refundImg != null) {
                    thlistBeans.addAll(resultBean.result.refundImg);
                }
                thImageAdapter.notifyDataSetChanged();
                // llTime is shown only in state 18. tvWuliuType is switched to "物流退回" by the
                // return branches. Resetting both before the switch keeps either from carrying
                // over after a refresh.
                llTime.setVisibility(View.GONE);
                tvWuliuType.setText("物流");
                // This local shadows the field site, which holds the shop address from above. From
                // here on every site in this method is the refund-channel suffix. An empty or
                // unlisted payType leaves it "", so refund amounts show with no suffix.
                String site = "";
                if (StringUtils.isNotEmpty(resultBean.result.payType)) {
                    switch (resultBean.result.payType) {//支付类型:1微信，2支付宝,3账户
                        case "1":
                            site = "（已退回到微信）";
                            break;
                        case "2":
                            site = "（已退回到支付宝）";
                            break;
                        case "3":
                            site = "（已退回到百易多账户）";
                            break;
                    }
                }
                int status = 0;
                if (!StringUtil.isEmpty(resultBean.result.refundStatus)) {
                    status = Integer.parseInt(resultBean.result.status);
                }
                // For delivery orders the receiving-method row is hidden in states 10, 11 and 15;
                // for pickup orders only in 10 and 15. A delivery order with no faType yet reads
                // as awaiting shipment. status must be non-null here.
                if (StringUtil.isEmpty(resultBean.result.itype)) {
                    llShouhuoType.setVisibility(View.GONE);
                } else {
                    if (resultBean.result.itype.equals("1")) {//1配送
                        if (resultBean.result.status.equals("10") || resultBean.result.status.equals("11") || resultBean.result.status.equals("15")) {
                            llShouhuoType.setVisibility(View.GONE);
                        } else {
                            llShouhuoType.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(resultBean.result.faType)) {
                                tvShouhuoType.setText("商家待发货");
                            } else {
                                if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                    tvShouhuoType.setText("商家自配送");
                                } else {
                                    tvShouhuoType.setText("物流");
                                }
                            }
                        }
                    } else {
                        if (resultBean.result.status.equals("10") || resultBean.result.status.equals("15")) {
                            llShouhuoType.setVisibility(View.GONE);
                        } else {
                            llShouhuoType.setVisibility(View.VISIBLE);
                        }
                        tvShouhuoType.setText("买家自提");
                    }
                }
                // tvButton6 is turned back on only in states 14 and 19. Hiding it first keeps it
                // from staying visible after a refresh into any other status.
                tvButton6.setVisibility(View.GONE);
                // Views keep their state across refreshes, so each case sets nearly every section
                // explicitly. A status value not listed here, or a section a case leaves alone,
                // shows whatever the previous response left. A null status throws from the String
                // switch.
                switch (resultBean.result.status) {
                    case "10"://待付款
                        tvOrderState.setText("待付款");
                        tvOrderContent.setText("请尽快付款，订单将于30分钟后取消");
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        // itype "1" shows the delivery address and "2" the pickup shop. Any other
                        // value leaves both blocks as the previous response set them. The same
                        // switch repeats in the other states.
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        llButton.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the slot's width so the visible buttons stay where they
                        // are; GONE frees it. Each case picks its own INVISIBLE and GONE mix
                        // together with tvButton5's weight, so changing one slot moves the others
                        // sideways.
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("取消订单");
                        tvButton4.setVisibility(View.VISIBLE);
                        tvButton4.setText("立即付款");
                        tvButton5.setVisibility(View.GONE);
                        break;
                    case "11":
                        tvOrderState.setText("商家待发货");
                        tvOrderContent.setText("商家未发货，请等待或者进行催促提醒。");
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(resultBean.result.refuseDetail)) {
                            llJujue.setVisibility(View.GONE);
                        } else {
                            llJujue.setVisibility(View.VISIBLE);
                        }

                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }

                        // isRefund "0" means no after-sale action. The urge-shipping action then
                        // moves into tvButton3, and tvButton2 keeps its space as INVISIBLE.
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        if (resultBean.result.isRefund.equals("0")) {
                            tvButton2.setVisibility(View.INVISIBLE);
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("催发货");
                        } else {
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("催发货");
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("申请售后");
                        }
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "12"://待自提
                        tvOrderState.setText("待自提");
                        // orderType "2" and "3" get a fixed 24-hour pickup message and no
                        // appointment line. Other orders show the pickup window from ztendDate,
                        // falling back to "7天" when it is empty.
                        if (resultBean.result.orderType.equals("2")) {
                            tvOrderContent.setText("一元购商品请于24小时内完成自提，否则订单将取消");
                            tvYuyueSite.setVisibility(View.GONE);
                        } else if (resultBean.result.orderType.equals("3")) {
                            tvOrderContent.setText("0元送商品请于24小时内完成自提，否则订单将取消");
                            tvYuyueSite.setVisibility(View.GONE);
                        } else {
                            // Html.fromHtml renders the font tag, so the period shows in red.
                            // ztendDate is inserted into the markup as is.
                            tvOrderContent.setText(Html.fromHtml("请于约定时间自提商品，以免超" + "<font color=#FF0000>" +
                                    (TextUtils.isEmpty(resultBean.result.ztendDate) ? "7天" : resultBean.result.ztendDate) + "</font>" + "后订单自动取消。"));
                            if (StringUtil.isEmpty(resultBean.result.yueTime)) {
                                tvYuyueSite.setVisibility(View.GONE);
                            } else {
                                tvYuyueSite.setVisibility(View.VISIBLE);
                                tvYuyueSite.setText("预约时间：" + resultBean.result.yueTime);
                            }
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(resultBean.result.refuseDetail)) {
                            llJujue.setVisibility(View.GONE);
                        } else {
                            llJujue.setVisibility(View.VISIBLE);
                        }
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.VISIBLE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        // For orders awaiting pickup, isRefund "0" hides the whole action row.
                        // Otherwise only the after-sale button shows.
                        if (resultBean.result.isRefund.equals("0")) {
                            llButton.setVisibility(View.GONE);
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.INVISIBLE);
                            tvButton2.setVisibility(View.INVISIBLE);
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("申请售后");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "13"://待收货
                        // Empty qdata means not yet delivered: the state reads as shipped and
                        // waiting for delivery, with no countdown. With qdata set, the countdown
                        // to zdsendDate (automatic receipt) fills the content only when that date
                        // is present.
                        if (StringUtil.isEmpty(resultBean.result.qdata)) {
                            tvOrderState.setText("商家已发货，待送达");
                            tvOrderContent.setText("商家已发货，待送达");
                        } else {
                            tvOrderState.setText("待收货");
                            if (!StringUtil.isEmpty(resultBean.result.zdsendDate)) {
                                String strDateStart = resultBean.result.zdsendDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                // The deadline and the current time go through the same pattern,
                                // so the device time zone applies to both. Formatting now to
                                // seconds and parsing it back drops the milliseconds, so diff is
                                // whole seconds. Example: 93,784,000 ms gives l = 93,784 s, so
                                // days = 1, hours = (93,784 % 86,400) / 3,600 = 2, minutes =
                                // (93,784 % 3,600) / 60 = 3, shown as "1天2小时3分钟".
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long l = diff / 1000;
                                    long days = l / (24 * 60 * 60);
                                    long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (l % (60 * 60)) / 60;
                                    // Under a full day the day part is dropped: 7,384 s gives
                                    // "2小时3分钟". Java's / and % truncate toward zero, so a deadline
                                    // already passed gives zero or negative parts rather than an
                                    // exception.
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("已送达，请确认收货，或<font color=#FF0000>" + timeStr + "</font>后自动确认收货。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        // faType "1" (self-delivery) shows llZipeisong. Any other non-empty value
                        // shows the courier tracking list. Empty hides both.
                        if (StringUtil.isEmpty(resultBean.result.faType)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                list.clear();
                                if (resultBean.result.kdList != null) {
                                    list.addAll(resultBean.result.kdList);
                                }
                                // setSize(1) is called only when tracking entries exist. With
                                // none, the adapter keeps whatever size it was last given.
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // tvButton5's weight rises as fewer buttons show: 3 when tvButton2 is
                        // hidden, 2 when it is visible.
                        if (StringUtil.isEmpty(resultBean.result.qdata)) {
                            if (resultBean.result.isRefund.equals("0")) {
                                tvButton2.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            } else {
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                tvButton2.setText("申请售后");
                            }
                        } else {
                            if (resultBean.result.isRefund.equals("0")) {
                                tvButton2.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            } else {
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                tvButton2.setText("申请售后");
                            }
                        }
                        llButton.setVisibility(View.VISIBLE);
                        // The confirm-receipt button appears only once a delivered time (qdata)
                        // exists.
                        if (StringUtil.isEmpty(resultBean.result.qdata)) {
                            tvButton1.setVisibility(View.GONE);
                        } else {
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("确认收货");
                        }
                        tvButton3.setVisibility(View.GONE);
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "14"://已完成
                        // isChao "1" is checked before refundc, so a timed-out second after-sale
                        // wins over a timed-out first one. iscore "0" or empty asks for a review
                        // and "1" or "2" do not. Any other iscore leaves the content text
                        // unchanged.
                        if (StringUtil.isNoEmpty(resultBean.result.isChao) && resultBean.result.isChao.equals("1")) {
                            tvOrderState.setText("买家再次申请售后超时，交易已完成");
                            if (StringUtil.isEmpty(resultBean.result.iscore)) {
                                tvOrderContent.setText("交易完成，请评价！");
                            } else {
                                switch (resultBean.result.iscore) {
                                    case "0":
                                        tvOrderContent.setText("交易完成，请评价！");
                                        break;
                                    case "1":
                                    case "2":
                                        tvOrderContent.setText("交易完成");
                                        break;
                                }
                            }
                        } else if (StringUtil.isNoEmpty(resultBean.result.refundc)) {
                            tvOrderState.setText("买家售后超时，交易完成");
                            tvOrderContent.setText("买家超时未发起再次售后，售后自动取消，交易完成！");
                        } else {
                            // An empty iscore is treated like "0", awaiting review. Pickup orders
                            // (itype "2") add that the buyer has collected the goods.
                            if (StringUtil.isEmpty(resultBean.result.iscore)) {
                                tvOrderState.setText("交易完成，待评价");
                                if (resultBean.result.itype.equals("2")) {
                                    tvOrderContent.setText("买家已自提，交易完成，请评价！");
                                } else {
                                    tvOrderContent.setText("交易完成，请评价！");
                                }
                            } else {
                                switch (resultBean.result.iscore) {
                                    case "0":
                                        tvOrderState.setText("交易完成，待评价");
                                        if (resultBean.result.itype.equals("2")) {
                                            tvOrderContent.setText("买家已自提，交易完成，请评价！");
                                        } else {
                                            tvOrderContent.setText("交易完成，请评价！");
                                        }
                                        break;
                                    case "1":
                                    case "2":
                                        tvOrderState.setText("交易完成");
                                        if (resultBean.result.itype.equals("2")) {
                                            tvOrderContent.setText("买家已自提，交易完成");
                                        } else {
                                            tvOrderContent.setText("交易完成");
                                        }
                                        break;
                                }
                            }
                        }

                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }

                        if (StringUtil.isEmpty(resultBean.result.faType)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                list.clear();
                                if (resultBean.result.kdList != null) {
                                    list.addAll(resultBean.result.kdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.GONE);
                        // tvButton6 is shown here and in state 19 only.
                        tvButton6.setVisibility(View.VISIBLE);
                        if (resultBean.result.isRefund.equals("0")) {
                            tvButton2.setVisibility(View.GONE);
                        } else {
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("申请售后");
                        }
                        // Unlike the text above, iscore is switched on directly here, so it must
                        // be non-null. "0" offers a review and "1" a follow-up review, with spacer
                        // weight 2 when tvButton2 is hidden and 1 when it shows. "2" hides the
                        // review button and widens the spacer to 3.
                        switch (resultBean.result.iscore) {
                            case "0":
                                tvButton3.setVisibility(View.VISIBLE);
                                tvButton3.setText("立即评价");
                                if (resultBean.result.isRefund.equals("0")) {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                } else {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                                }
                                break;
                            case "1":
                                //可追评
                                tvButton3.setVisibility(View.VISIBLE);
                                tvButton3.setText("追评");
                                if (resultBean.result.isRefund.equals("0")) {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                } else {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                                }
                                break;
                            case "2":
                                //已追评
                                tvButton3.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                                break;
                        }
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "15"://已取消
                        tvOrderState.setText("订单已取消");
                        // cancelType "7", or any value not listed, leaves tvOrderContent with its
                        // previous text.
                        switch (resultBean.result.cancelType) {
                            case "1":
                                tvOrderContent.setText("1元购超过24小时未自提，订单自动取消，货款原路返回");
                                break;
                            case "2":
                                tvOrderContent.setText("0元送超过24小时未自提，订单自动取消");
                                break;
                            case "3":
                                tvOrderContent.setText("买家已取消");
                                break;
                            case "4":
                                tvOrderContent.setText("商家已取消");
                                break;
                            case "5":
                                tvOrderContent.setText("订单超过30分钟未支付，系统自动取消");
                                break;
                            case "6":
                                tvOrderContent.setText("买家自提已超期，订单自动取消，货款已原路退回");
                                break;
                            case "8":
                                tvOrderContent.setText("普通商品超过3天未发货，订单自动取消，货款已原路退回");
                                break;
                            case "9":
                                tvOrderContent.setText("同城1日达商品超过12小时未发货，订单自动取消，货款已原路退回");
                                break;
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("删除");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "16"://已申请售后
                        tvOrderState.setText("已申请售后");
                        // Countdown to refundEndDate, the merchant's deadline to respond. It uses
                        // the same arithmetic as state 13.
                        if (!StringUtil.isEmpty(resultBean.result.refundEndDate)) {
                            String strDateStart = resultBean.result.refundEndDate;
                            String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            String timeStr = "";
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = df.parse(strDateStart);
                                Date date2 = df.parse(strDateEnd);
                                long diff = date.getTime() - date2.getTime();
                                long l = diff / 1000;
                                long days = l / (24 * 60 * 60);
                                long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                long minutes = (l % (60 * 60)) / 60;
                                if (days > 0) {
                                    timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                } else {
                                    timeStr = String.format("%d小时%d分钟", hours, minutes);
                                }
                                tvOrderContent.setText(Html.fromHtml("买家已发起售后，商家将在<font color=#FF0000>" + timeStr + "</font>内进行确认，超期系统将自动同意售后。"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("撤销售后");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);

                        //1-退款，2-退货退款
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        // refundType "1" is labelled refund only; any other value, including
                        // empty, is labelled return and refund. refundType must be non-null.
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }

                        tvTuikuanTitle.setText("已申请售后，等待商家确认");
                        tvShijian.setText(resultBean.result.refundDate);
                        tvShijian.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.GONE);
                        break;
                    case "17"://售后被驳回
                        // ptok "3" means the platform rejected the after-sale. The refusal section
                        // then shows the platform's note and no images. Any other ptok shows the
                        // merchant's reason and remark with a countdown to arefEndDate. ptok must
                        // be non-null.
                        if (resultBean.result.ptok.equals("3")) {
                            tvOrderState.setText("平台拒绝售后");
                            tvOrderContent.setText("平台拒绝售后，交易已完成");
                            tvJujueType.setText("平台处理");
                            if (StringUtil.isEmpty(resultBean.result.pttjInfo)) {
                                tvJujueYuanyin.setText("拒绝售后");
                            } else {
                                tvJujueYuanyin.setText("拒绝售后：" + resultBean.result.pttjInfo);
                            }
                            jujueList.clear();
                            // Clearing the refusal images drops the merchant's images loaded
                            // above, so platform decisions show text only.
                            JujueImageAdapter.notifyDataSetChanged();

                        } else {
                            switch (resultBean.result.refundType) {
                                case "1"://1-退款，2-退货退款
                                    tvOrderState.setText("退款被驳回");
                                    break;
                                case "2":
                                    tvOrderState.setText("退货退款被驳回");
                                    break;
                                default:
                                    tvOrderState.setText("退款被驳回");
                                    break;
                            }
                            tvJujueType.setText("商家拒绝");
                            tvJujueYuanyin.setText("拒绝原因：" + resultBean.result.refuseInfo);
                            tvJujueShuoming.setText("备注：" + resultBean.result.refuseDetail);
                            tvJujueShuoming.setVisibility(View.VISIBLE);
                            if (!StringUtil.isEmpty(resultBean.result.arefEndDate)) {
                                String strDateStart = resultBean.result.arefEndDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long l = diff / 1000;
                                    long days = l / (24 * 60 * 60);
                                    long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (l % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    // islife "0" quotes a 7-day window in the message and anything
                                    // else 24 hours. The remaining time itself always comes from
                                    // arefEndDate.
                                    if (resultBean.result.islife.equals("0")) {
                                        tvOrderContent.setText(Html.fromHtml("商家驳回售后，可与商家协商并于7天内（<font color=#FF0000>剩余" + timeStr + "</font>）再次发起售后，超期可能导致售后失败！"));
                                    } else {
                                        tvOrderContent.setText(Html.fromHtml("商家驳回售后，可与商家协商并于24小时内（<font color=#FF0000>剩余" + timeStr + "</font>）再次发起售后，超期可能导致售后失败！"));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //退货情况下
                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else if (resultBean.result.refundStatus.equals("1")) {
                            tvPeisong.setText("买家自配送");
                            llZipeisong.setVisibility(View.VISIBLE);
                            llWuliu.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                tvSongda.setVisibility(View.GONE);
                            } else {
                                tvSongda.setVisibility(View.VISIBLE);
                                tvSongda.setText("买家送回");
                            }
                            sdList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                // split takes a regex, so the pipe is escaped: "a.jpg|b.jpg" gives
                                // two entries. Trailing empty pieces are dropped by split.
                                String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    sdList.add(sdStr[i]);
                                }
                            }
                            sdImageAdapter.notifyDataSetChanged();

                            if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                tvSongtaTime.setVisibility(View.GONE);
                            } else {
                                tvSongtaTime.setVisibility(View.VISIBLE);
                                tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                            }

                            if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                tvFahuo.setVisibility(View.GONE);
                            } else {
                                tvFahuo.setVisibility(View.VISIBLE);
                                tvFahuo.setText("买家发货");
                            }
                            fhList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    fhList.add(sdStr[i]);
                                }
                            }
                            fhImageAdapter.notifyDataSetChanged();
                            if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                tvFahuoTime.setVisibility(View.GONE);
                            } else {
                                tvFahuoTime.setVisibility(View.VISIBLE);
                                tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                            }
                        } else {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.VISIBLE);
                            // Relabels the shared tracking section for the return shipment and
                            // overwrites the outgoing tracking number and carrier set above.
                            tvWuliuType.setText("物流退回");
                            if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                tvDanhao.setText("");
                            } else {
                                tvDanhao.setText(resultBean.result.refundKnNo);
                            }

                            if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                tvKdName.setText("");
                            } else {
                                tvKdName.setText(resultBean.result.refundKnName);
                            }
                            list.clear();
                            if (resultBean.result.refundkdList != null) {
                                list.addAll(resultBean.result.refundkdList);
                            }
                            if (list.size() != 0) {
                                adapter.setSize(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        // After a platform rejection the row offers only a review or follow-up
                        // review, and iscore "2" hides that too, widening the spacer to 4. Other
                        // ptok values offer cancel after-sale and platform intervention, plus a
                        // second after-sale unless isRefund is "0". iscore must be non-null in the
                        // first branch.
                        if (resultBean.result.ptok.equals("3")) {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.GONE);
                            tvButton2.setVisibility(View.GONE);
                            tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            tvButton3.setVisibility(View.VISIBLE);
                            switch (resultBean.result.iscore) {
                                case "0"://已完成,未评价
                                    tvButton3.setVisibility(View.VISIBLE);
                                    tvButton3.setText("立即评价");
                                    break;
                                case "1"://可追评
                                    tvButton3.setVisibility(View.VISIBLE);
                                    tvButton3.setText("追评");
                                    break;
                                case "2"://已追评
                                    tvButton3.setVisibility(View.GONE);
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 4f));
                                    break;
                            }
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("撤销售后");
                            if (resultBean.result.isRefund.equals("0")) {
                                tvButton2.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                            } else {
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton2.setText("再次售后");
                            }
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("平台介入");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "18"://同意售后，待买家退货
                        // ptok "1" (platform mediated) counts down to refundEndDate for a new
                        // after-sale request. "2" (platform agreed) and any other value (merchant
                        // or system agreed) count down to refundAddKdDate for shipping the return.
                        if (resultBean.result.ptok.equals("1")) {
                            tvOrderState.setText("平台已调解");
                            if (!StringUtil.isEmpty(resultBean.result.refundEndDate)) {
                                String strDateStart = resultBean.result.refundEndDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long l = diff / 1000;
                                    long days = l / (24 * 60 * 60);
                                    long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (l % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("平台已调解，请于<font color=#FF0000>" + timeStr + "</font>内重新发起售后，超期可能导致售后失败"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            tvJujueType.setText("平台调解");
                            tvJujueYuanyin.setText("调解内容：" + resultBean.result.pttjInfo);
                            jujueList.clear();
                            JujueImageAdapter.notifyDataSetChanged();
                        } else if (resultBean.result.ptok.equals("2")) {
                            tvOrderState.setText("平台同意售后，待买家退货");
                            if (!StringUtil.isEmpty(resultBean.result.refundAddKdDate)) {
                                String strDateStart = resultBean.result.refundAddKdDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long l = diff / 1000;
                                    long days = l / (24 * 60 * 60);
                                    long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (l % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("平台已同意售后，请于<font color=#FF0000>" + timeStr + "</font>内发货，超期可能导致售后失败。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            tvOrderState.setText("同意售后，待买家退货");

                            if (!StringUtil.isEmpty(resultBean.result.refundAddKdDate)) {
                                String strDateStart = resultBean.result.refundAddKdDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long l = diff / 1000;
                                    long days = l / (24 * 60 * 60);
                                    long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (l % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("商家（或系统自动）同意售后，请于<font color=#FF0000>" + timeStr + "</font>内发货，超期可能导致售后失败。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.VISIBLE);
                        tvButton2.setText("去处理");
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("撤销售后");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);

                        tvTuikuanTitle.setText("卖家已同意退货退款");
                        tvShijian.setVisibility(View.GONE);
                        // llTime is made visible only in this state. It is hidden for every
                        // response before the switch, so the return countdown never lingers into
                        // another status.
                        llTime.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(resultBean.result.refundAddKdDate)) {
                            String strDateStart = resultBean.result.refundAddKdDate;
                            String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = df.parse(strDateStart);
                                Date date2 = df.parse(strDateEnd);
                                long diff = date.getTime() - date2.getTime();
                                // diff is the milliseconds left until refundAddKdDate, computed
                                // like the other countdowns but without dropping into days and
                                // hours. When it ends, only the on-screen text changes and the
                                // timer row hides. The order is not reloaded, so the server status
                                // stays 18 until the next refresh.
                                countDownTimerView.start(diff);//倒计时开始

                                countDownTimerView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                    @Override
                                    public void onEnd(CountdownView cv) {
                                        tvOrderState.setText("买家退货超时，交易完成");
                                        tvOrderContent.setText("买家退货超时，售后已自动撤销，交易完成。");
                                        tvShijian.setVisibility(View.GONE);
                                        llTime.setVisibility(View.GONE);
                                    }
                                });
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "19"://买家退货超时，交易完成
                        // The return deadline has passed. Review and tvButton6 are offered and
                        // there is no countdown. tvShijian ends up empty and visible.
                        tvOrderState.setText("买家退货超时，交易完成");
                        tvOrderContent.setText("买家退货超时，售后已自动撤销，交易完成。");
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);

                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llTime.setVisibility(View.GONE);

                        tvTuikuanTitle.setText("已完成（超出退货时限，售后已撤销）");
                        tvShijian.setText("最晚退货时间：" + resultBean.result.refundAddKdDate);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);

                        llTuihuoSite.setVisibility(View.GONE);
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.GONE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("立即评价");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        tvButton6.setVisibility(View.VISIBLE);
                        tvShijian.setText("");
                        tvShijian.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.GONE);
                        break;
                    case "20":
                        // Refunds settled by the platform (ptok non-empty and not "0") show the
                        // refund summary section. Merchant-settled refunds show it only when
                        // refundwantype is set; otherwise the amount and time go into the status
                        // lines themselves.
                        if (!StringUtil.isEmpty(resultBean.result.ptok) && !resultBean.result.ptok.equals("0")) {
                            if (resultBean.result.refundType.equals("1")) {
                                tvShenqingType.setText("退款（无需退货）");
                                tvOrderState.setText("平台同意售后");
                                tvOrderContent.setText("平台同意售后，退款已完成");
                            } else {
                                tvShenqingType.setText("退货退款");
                                tvOrderState.setText("平台同意退货退款");
                                tvOrderContent.setText("平台同意退货退款，退款已完成");
                            }
                            llTuikuan.setVisibility(View.VISIBLE);
                            // site here is the local refund-channel suffix chosen above, not the
                            // shop address, e.g. "退款金额：¥12.50（已退回到支付宝）".
                            tvTuikuanTitle.setText("退款金额：¥" + resultBean.result.refundMoney + site);
                            tvShijian.setText("商家退款时间：" + resultBean.result.refundShDate);
                        } else {
                            if (StringUtil.isEmpty(resultBean.result.refundwantype)) {
                                tvOrderState.setText("退款金额：¥" + resultBean.result.refundMoney + site);
                                tvOrderContent.setText("商家退款时间：" + resultBean.result.refundShDate);
                                llTuikuan.setVisibility(View.GONE);
                            } else {
                                llTuikuan.setVisibility(View.VISIBLE);
                                tvTuikuanTitle.setText("退款金额：¥" + resultBean.result.refundMoney + site);
                                tvShijian.setText("商家退款时间：" + resultBean.result.refundShDate);
                                // refundwantype "1" is refund only and "2" or "3" is return and
                                // refund. refundc "1" marks a merchant timeout. Any other
                                // refundwantype leaves the state and content text as before.
                                switch (resultBean.result.refundwantype) {
                                    case "1":
                                        tvOrderState.setText("退款成功");
                                        if (StringUtil.isEmpty(resultBean.result.refundc)) {
                                            tvOrderContent.setText("商家（或系统自动）同意售后，售后完成，货款已原路退回");
                                        } else {
                                            if (resultBean.result.refundc.equals("1")) {
                                                tvOrderContent.setText("商家处理售后超时，系统自动同意售后，货款已原路退回");
                                            } else {
                                                tvOrderContent.setText("商家（或系统自动）同意售后，售后完成，货款已原路退回");
                                            }
                                        }
                                        break;
                                    case "2":
                                    case "3":
                                        tvOrderState.setText("退货退款已完成");
                                        if (StringUtil.isEmpty(resultBean.result.refundc)) {
                                            tvOrderContent.setText("商家（或系统自动）确认退货，退货退款已完成，货款已原路退回");
                                        } else {
                                            if (resultBean.result.refundc.equals("1")) {
                                                tvOrderContent.setText("商家处理售后超时，系统自动同意售后，货款已原路退回");
                                            } else {
                                                tvOrderContent.setText("商家（或系统自动）确认退货，退货退款已完成，货款已原路退回");
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        // With no return shipment (empty refundStatus) the original delivery info
                        // shows as in state 14. With one, the return shipment replaces it and both
                        // address blocks are hidden.
                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {

                            switch (resultBean.result.itype) {//1配送，2自提
                                case "1":
                                    llKuaidi.setVisibility(View.VISIBLE);
                                    llZiti.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    llKuaidi.setVisibility(View.GONE);
                                    llZiti.setVisibility(View.VISIBLE);
                                    break;
                            }

                            if (StringUtil.isEmpty(resultBean.result.faType)) {
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                    llZipeisong.setVisibility(View.VISIBLE);
                                    llWuliu.setVisibility(View.GONE);
                                } else {
                                    llZipeisong.setVisibility(View.GONE);
                                    llWuliu.setVisibility(View.VISIBLE);
                                    list.clear();
                                    if (resultBean.result.kdList != null) {
                                        list.addAll(resultBean.result.kdList);
                                    }
                                    if (list.size() != 0) {
                                        adapter.setSize(1);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            llKuaidi.setVisibility(View.GONE);
                            llZiti.setVisibility(View.GONE);
                            if (resultBean.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家自配送");
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                                if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        sdList.add(sdStr[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                    tvSongtaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongtaTime.setVisibility(View.VISIBLE);
                                    tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                                }

                                if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    tvFahuo.setVisibility(View.GONE);
                                } else {
                                    tvFahuo.setVisibility(View.VISIBLE);
                                    tvFahuo.setText("买家发货");
                                }
                                fhList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        fhList.add(sdStr[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                                }
                            } else {
                                tvWuliuType.setText("物流退回");
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                    tvDanhao.setText("");
                                } else {
                                    tvDanhao.setText(resultBean.result.refundKnNo);
                                }
                                if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(resultBean.result.refundKnName);
                                }
                                list.clear();
                                if (resultBean.result.refundkdList != null) {
                                    list.addAll(resultBean.result.refundkdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                }
                                adapter.notifyDataSetChanged();
                            }


                        }
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        // The return address block shows only when a return recipient name is
                        // present.
                        if (StringUtil.isEmpty(resultBean.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);
                        }
                        // State 20 is final and the whole action row is hidden. The button
                        // settings below change nothing visible while llButton is GONE.
                        llButton.setVisibility(View.GONE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.INVISIBLE);
                        tvButton4.setVisibility(View.INVISIBLE);
                        tvTuikuanTitle.setText("退款金额：¥" + resultBean.result.refundMoney + site);
                        tvShijian.setText("商家退款时间" + resultBean.result.refundShDate);
                        tvShijian.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.GONE);
                        break;
                    case "21"://退货退款被驳回
                        tvOrderState.setText("退货退款被驳回");
                        // No countdown in this state. islife "0" quotes 7 days and anything else
                        // 24 hours.
                        if (resultBean.result.islife.equals("0")) {
                            tvOrderContent.setText("商家驳回售后，可与商家协商并于7天内再次发起售后，超期可能导致售后失败！");
                        } else {
                            tvOrderContent.setText("商家驳回售后，可与商家协商并于24小时内再次发起售后，超期可能导致售后失败！");
                        }
                        tvJujueType.setText("商家拒绝");
                        tvJujueYuanyin.setText("拒绝原因：" + resultBean.result.refuseInfo);
                        tvJujueShuoming.setText("备注：" + resultBean.result.refuseDetail);
                        tvJujueShuoming.setVisibility(View.VISIBLE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }

                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else if (resultBean.result.refundStatus.equals("1")) {
                            tvPeisong.setText("买家自配送");
                            llZipeisong.setVisibility(View.VISIBLE);
                            llWuliu.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                tvSongda.setVisibility(View.GONE);
                            } else {
                                tvSongda.setVisibility(View.VISIBLE);
                                tvSongda.setText("买家送回");
                            }
                            sdList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    sdList.add(sdStr[i]);
                                }
                            }
                            sdImageAdapter.notifyDataSetChanged();
                            if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                tvSongtaTime.setVisibility(View.GONE);
                            } else {
                                tvSongtaTime.setVisibility(View.VISIBLE);
                                tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                            }
                            if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                tvFahuo.setVisibility(View.GONE);
                            } else {
                                tvFahuo.setVisibility(View.VISIBLE);
                                tvFahuo.setText("买家发货");
                            }
                            fhList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    fhList.add(sdStr[i]);
                                }
                            }
                            fhImageAdapter.notifyDataSetChanged();
                            if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                tvFahuoTime.setVisibility(View.GONE);
                            } else {
                                tvFahuoTime.setVisibility(View.VISIBLE);
                                tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                            }
                        } else {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                tvDanhao.setText("");
                            } else {
                                tvDanhao.setText(resultBean.result.refundKnNo);
                            }
                            if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                tvKdName.setText("");
                            } else {
                                tvKdName.setText(resultBean.result.refundKnName);
                            }
                            list.clear();
                            if (resultBean.result.refundkdList != null) {
                                list.addAll(resultBean.result.refundkdList);
                            }
                            if (list.size() != 0) {
                                adapter.setSize(1);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(resultBean.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);
                        }
                        // Both branches offer cancel after-sale and platform intervention.
                        // isRefund "0" hides the second after-sale button and widens the spacer to
                        // 3.
                        if (resultBean.result.isRefund.equals("0")) {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("撤销售后");
                            tvButton2.setVisibility(View.GONE);
                            tvButton2.setText("再次售后");
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("平台介入");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                            tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("撤销售后");
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("再次售后");
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("平台介入");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "22"://平台处理售后
                        // ptok "0" means the platform is still handling it and the merchant's
                        // refusal stays on view. "1", "2" and "3" replace it with the platform's
                        // outcome and no images. Any other ptok leaves the state text unchanged.
                        // ptok must be non-null.
                        switch (resultBean.result.ptok) {
                            case "0":
                                tvOrderState.setText("平台已介入");
                                tvOrderContent.setText("平台已介入");
                                tvJujueType.setText("商家拒绝");
                                tvJujueYuanyin.setText("拒绝原因：" + resultBean.result.refuseInfo);
                                tvJujueShuoming.setText("备注：" + resultBean.result.refuseDetail);
                                tvJujueShuoming.setVisibility(View.VISIBLE);
                                break;
                            case "1":
                                tvOrderState.setText("平台已调解");
                                if (!StringUtil.isEmpty(resultBean.result.refundEndDate)) {
                                    String strDateStart = resultBean.result.refundEndDate;
                                    String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                    String timeStr = "";
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date date = df.parse(strDateStart);
                                        Date date2 = df.parse(strDateEnd);
                                        long diff = date.getTime() - date2.getTime();
                                        long l = diff / 1000;
                                        long days = l / (24 * 60 * 60);
                                        long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                        long minutes = (l % (60 * 60)) / 60;
                                        if (days > 0) {
                                            timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeStr = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("平台已调解，请于<font color=#FF0000>" + timeStr + "</font>内重新发起售后，超期可能导致售后失败"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                tvJujueType.setText("平台调解");
                                tvJujueYuanyin.setText("调解内容：" + resultBean.result.pttjInfo);
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                            case "2":
                                tvOrderState.setText("平台同意售后");
                                tvOrderContent.setText("平台同意售后，退货退款已完成");
                                tvJujueType.setText("平台处理");
                                if (StringUtil.isEmpty(resultBean.result.pttjInfo)) {
                                    tvJujueYuanyin.setText("同意售后");
                                } else {
                                    tvJujueYuanyin.setText("同意售后：" + resultBean.result.pttjInfo);
                                }
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                            case "3":
                                tvOrderState.setText("平台拒绝售后");
                                tvOrderContent.setText("平台拒绝售后，交易已完成");
                                tvJujueType.setText("平台处理");
                                if (StringUtil.isEmpty(resultBean.result.pttjInfo)) {
                                    tvJujueYuanyin.setText("驳回售后");
                                } else {
                                    tvJujueYuanyin.setText("驳回售后：" + resultBean.result.pttjInfo);
                                }
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                        }

                        //退货退款
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        tvButton1.setVisibility(View.GONE);
                        // Mediated cases (ptok "1") with isRefund "0" hide the whole action row.
                        // Otherwise a single button shows with spacer weight 3. tvButton1 is
                        // always hidden in this state.
                        if (resultBean.result.ptok.equals("1")) {//平台调解
                            llButton.setVisibility(View.VISIBLE);
                            if (resultBean.result.isRefund.equals("0")) {
                                llButton.setVisibility(View.GONE);
                                tvButton2.setVisibility(View.GONE);
                            } else {
                                llButton.setVisibility(View.VISIBLE);
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton2.setText("再次售后");
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            }
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("撤销售后");
                            tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                        }
                        tvButton3.setVisibility(View.GONE);
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "23"://买家已退货
                        // refundStatus must be non-null here. "1" means the goods were returned in
                        // person, with a countdown to autoRefundDate, after which the system
                        // agrees. Otherwise it is a courier return: isq "0" means not yet signed
                        // for, and any other value means signed, with the same countdown.
                        if (resultBean.result.refundStatus.equals("1")) {
                            tvOrderState.setText("退货已送回");
                            if (!StringUtil.isEmpty(resultBean.result.autoRefundDate)) {
                                String strDateStart = resultBean.result.autoRefundDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long l = diff / 1000;
                                    long days = l / (24 * 60 * 60);
                                    long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (l % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("商品已送回，商家将在<font color=#FF0000>" + timeStr + "</font>内进行确认，超期系统将自动同意售后。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (resultBean.result.isq.equals("0")) {
                                tvOrderState.setText("退货——买家已发货");
                                tvOrderContent.setText("买家已发货，等待商家确认。");
                            } else {
                                tvOrderState.setText("退货——商家已签收");
                                if (!StringUtil.isEmpty(resultBean.result.autoRefundDate)) {
                                    String strDateStart = resultBean.result.autoRefundDate;
                                    String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                    String timeStr = "";
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date date = df.parse(strDateStart);
                                        Date date2 = df.parse(strDateEnd);
                                        long diff = date.getTime() - date2.getTime();
                                        long l = diff / 1000;
                                        long days = l / (24 * 60 * 60);
                                        long hours = (l % (24 * 60 * 60)) / (60 * 60);
                                        long minutes = (l % (60 * 60)) / 60;
                                        if (days > 0) {
                                            timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeStr = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("商品已送回，商家将在<font color=#FF0000>" + timeStr + "</font>内进行确认，超期系统将自动同意售后。"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }

                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (resultBean.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家已送达");
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                                if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        sdList.add(sdStr[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();
                                if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                    tvSongtaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongtaTime.setVisibility(View.VISIBLE);
                                    tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                                }
                                if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    tvFahuo.setVisibility(View.GONE);
                                } else {
                                    tvFahuo.setVisibility(View.VISIBLE);
                                    tvFahuo.setText("买家发货");
                                }
                                fhList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        fhList.add(sdStr[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                                }
                            } else {
                                tvWuliuType.setText("物流退回");
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                    tvDanhao.setText("");
                                } else {
                                    tvDanhao.setText(resultBean.result.refundKnNo);
                                }
                                if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(resultBean.result.refundKnName);
                                }
                                list.clear();
                                if (resultBean.result.refundkdList != null) {
                                    list.addAll(resultBean.result.refundkdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(resultBean.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);
                        }
                        // While a return is in progress there are no actions, so the row is
                        // hidden.
                        llButton.setVisibility(View.GONE);
                        break;
                }
                // This runs after the status switch so it overrides every branch: when
                // AppConsts.isKe is "1" the action row is hidden whatever the status. Placed
                // before the switch, branches that set llButton VISIBLE would show it again.
                if (AppConsts.isKe.equals("1")) {
                    llButton.setVisibility(View.GONE);
                }

            }
        });
    }
}
