package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsYfDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PushPJFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.view.EditDialog;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BitmapUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderListMesageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kr.co.namee.permissiongen.PermissionGen;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 * 
 */
public class OrderDetailFra extends TitleFragment implements View.OnClickListener,NaviRightListener {

    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;
    @BindView(R.id.tvDanhao)
    TextView tvDanhao;
    @BindView(R.id.llProductDetail)
    LinearLayout llProductDetail;
    @BindView(R.id.tvButton1)
    TextView tvButton1;
    @BindView(R.id.tvButton2)
    TextView tvButton2;
    @BindView(R.id.tvButton3)
    TextView tvButton3;
    @BindView(R.id.tvButton4)
    TextView tvButton4;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;
    @BindView(R.id.tvButton6)
    TextView tvButton6;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.tvBaocunHexiao)
    TextView tvBaocunHexiao;
    @BindView(R.id.llShouhuoType)
    LinearLayout llShouhuoType;
    @BindView(R.id.imCopyWuliu)
    ImageView imCopyWuliu;
    @BindView(R.id.tvYouhuiquan)
    TextView tvYouhuiquan;
    @BindView(R.id.llSavaHexiao)
    LinearLayout llSavaHexiao;
    private String orderId,orderType,shopId,payAmount,orderNo,shopUid,shopName,scoreId;
    private L_DataListBean productBean;
    private List<L_ResultBean.KdList> list = new ArrayList<>();
    private L_ResultBean l_resultBean = new L_ResultBean();
    private boolean isSend=false;
    private String site;
    @Override
    public void onClick(View v) {
        // One Bundle per click is shared by whichever branch runs; the async callbacks and dialog
        // handlers below capture it and fill it later, so each branch must add only its own keys.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The copy text view and the logistics copy icon do the same thing: copy the waybill
            // number shown in tvDanhao.
            case R.id.tvCopy://复制
            case R.id.imCopyWuliu:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("simple text", tvDanhao.getText().toString());
                cmb.setPrimaryClip(mClipData);//复制数据
                ToastUtil.show("复制成功");
                break;
            case R.id.tvCall://联系客服
                // Request code 1004 is what tells this permission result apart from the storage
                // request (1007) further down.
                PermissionGen.with(this)
                        .addRequestCode(1004)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
                break;
            case R.id.tvChat://商家客服
                // A shopIsable of "1" blocks both the chat and the shop page, so no IM call or
                // server call is made for a shop that is gone.
                if (l_resultBean.result.shopIsable.equals("1")){
                    ToastUtil.show("店铺不存在");
                    return;
                }

                List<String> list = new ArrayList<>();
                list.add(l_resultBean.result.shopUid);
                // Before the chat opens, the shop's uid is taken off the IM blacklist. If that
                // fails, onError below still opens the chat but skips the server call.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("huid",l_resultBean.result.shopUid);
                        // The chat opens only when this server call succeeds; its onError is
                        // empty, so a failed call leaves the user on this page with no chat.
                        mOkHttpHelper.post_json(getContext(),Url.saveJieUserBlack, map1, new SpotsCallBack<L_ResultBean>(getContext()) {
                            @Override
                            public void onSuccess(Response response, L_ResultBean bean) {
                                bundle.putInt("chatType", 1);
                                bundle.putString("chatId", l_resultBean.result.shopUid);
                                bundle.putString("chatName", shopName);
                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);

                                // isSend makes the order card go out only once for each instance
                                // of this fragment, however many times the chat button is tapped.
                                // The urge-shipment branches below do not check it and post on
                                // every tap.
                                if (!isSend){
                                    isSend=true;
                                    // The card is posted 500 ms after the chat screen is started,
                                    // not at once. A plain EventBus post reaches only subscribers
                                    // already registered, so posting before the chat screen
                                    // registers would lose the card.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new SendOrderListMesageBean(
                                                    l_resultBean.result.id,
                                                    "0",
                                                    l_resultBean.result.orderNo,
                                                    l_resultBean.result. specImg,
                                                    l_resultBean.result.status,
                                                    l_resultBean.result.orderType,
                                                    "2",
                                                    l_resultBean.result.prodName,
                                                    l_resultBean.result.specName,
                                                    tvOrderState.getText().toString(),
                                                    l_resultBean.result.paramsList
                                            ));
                                        }
                                    },500);
                                }
                            }
                            @Override
                            public void onError(Response response, int code, Exception e) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Same steps as the success path above, so the chat and the single order
                        // card do not depend on whether unblocking worked.
                        bundle.putInt("chatType", 1);
                        bundle.putString("chatId", l_resultBean.result.shopUid);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                        if (!isSend){
                            isSend=true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new SendOrderListMesageBean(
                                            l_resultBean.result.id,
                                            "0",
                                            l_resultBean.result.orderNo,
                                            l_resultBean.result. specImg,
                                            l_resultBean.result.status,
                                            l_resultBean.result.orderType,
                                            "2",
                                            l_resultBean.result.prodName,
                                            l_resultBean.result.specName,
                                            tvOrderState.getText().toString(),
                                            l_resultBean.result.paramsList
                                    ));
                                }
                            },500);
                        }
                    }
                });
                break;
            case R.id.llShop:
                // Same shopIsable rule as the chat button: "1" means the shop page is not opened.
                if (l_resultBean.result.shopIsable.equals("1")){
                    ToastUtil.show("店铺不存在");
                    return;
                }
                bundle.putString("shopId", shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                break;
            case R.id.tvDaohang://导航
                // The case labels in onSelect match on these exact display strings, so renaming an
                // entry here also means changing its case below.
                String[] mMapTypeNames = {"高德地图", "百度地图", "腾讯地图"};
                new XPopup.Builder(getContext()).asBottomList("请选择", mMapTypeNames, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // lat and lng (read here as fields of this fragment) must both be
                        // non-empty strings. The Baidu branch also parses them as numbers.
                        if (!StringUtil.isEmpty(lat)&&!StringUtil.isEmpty(lng)){
                            switch (text) {
                                case "高德地图":
                                    // 高德地图
                                    NavigationUtil.gaoDe(getActivity(),lng,lat,site);
                                    break;
                                case "百度地图":
                                    //百度地图需要进行坐标转换
                                    double[] bds = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                                    NavigationUtil.goToBaiduActivity(getActivity(), site, String.valueOf(bds[0]),
                                            String.valueOf(bds[1]));
                                    break;
                                case "腾讯地图":
                                    NavigationUtil.gotoTengxun(getActivity(), site, lat, lng);
                                    break;
                                default:
                                    break;
                            }
                        }else{
                            ToastUtil.show("暂无详细位置，无法发起导航");
                        }
                    }
                }).show();
                break;
            case R.id.llProductDetail://商品详情
                // orderType "1" opens the normal goods page and any other value opens the
                // YygGoodsDetailFra page. Only the id is passed, with no specId, unlike tvButton6.
                if (l_resultBean.result.orderType.equals("1")){
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                }else{
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                }
                break;
            case R.id.llShouhuoType:
                //售后收货地址
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(getActivity(), ShouHuoDetailFra.class, bundle);
                break;
            case R.id.tvYouhuiquan:
                if (StringUtil.isEmpty(l_resultBean.result.couponMoney)||Double.parseDouble(l_resultBean.result.couponMoney)<0){
                    return;
                }
                break;
            case R.id.tvYunfei://运费
                // Types "1" and "3" pass fixed text as "content", while "2" passes the shipping
                // template id as "id". Any other yunType does nothing.
                switch (l_resultBean.result.yunType){
                    case "1":
                        bundle.putString("content","具体运费请与商家进行协商。");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class,bundle);
                        break;
                    case "2":
                        bundle.putString("id", l_resultBean.result.yunId);
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class,bundle);
                        break;
                    case "3":
                        bundle.putString("content","包运费(不含国外，以及国内港澳台、内蒙古、西藏、新疆、青海、宁夏、甘肃)");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class,bundle);
                        break;
                }
                break;
            case R.id.tvBaocunHexiao:
                //截取核销区域
                Bitmap bitmap = view2Bitmap(llSavaHexiao);
                // 没有权限，申请权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1007 keeps this result apart from the call-permission request
                    // (1004).
                    PermissionGen.with(this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            )
                            .request();
                } else {
                    BitmapUtil.SaveImage(getActivity(), bitmap);
                }
                break;
            case R.id.tvButton1:
                // The four action buttons are reused across order states, and the action is picked
                // by the label text set when the page was filled. These case strings must match
                // those labels exactly. Note that tvButton1 uses "删除" while tvButton2 uses "删除订单".
                String button1Text = tvButton1.getText().toString();
                switch (button1Text){
                    case "删除":
                        new NormalDialog(mContext,"温馨提示","确定删除该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "撤销售后":
                        // All three branches confirm and then call cancelRefundOrderById. Only the
                        // prompt changes: an empty isj gives the plain prompt, "2" warns that
                        // after cancelling the after-sale period is passed and no new claim can be
                        // made, and any other value gives the plain prompt. A return inside this
                        // switch leaves onClick, which here has the same effect as break.
                        if (StringUtil.isEmpty(l_resultBean.result.isj)){
                            new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        if (l_resultBean.result.isj.equals("2")){
                            new NormalDialog(mContext,"温馨提示","撤销后将超出售后期无法再次售后，确定撤销售后吗？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelRefundOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "确认收货":
                        new NormalDialog(mContext,"温馨提示","确认收货？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                confirmReceiptById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;

                }
                break;
            case R.id.tvButton2:
                String button2Text = tvButton2.getText().toString();
                switch (button2Text){
                    case "去处理":
                        // The refund courier date is passed on so TuihuoFra can use it along with
                        // the order and shop ids.
                        bundle.putString("orderId", orderId);
                        bundle.putString("shopId", shopId);
                        bundle.putString("refundAddKdDate", l_resultBean.result.refundAddKdDate);
                        ActivitySwitcher.startFragment(getActivity(), TuihuoFra.class, bundle);
                        break;
                    case "删除订单":
                        new NormalDialog(mContext,"温馨提示","确定删除该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "再次售后":
                    // "再次售后" and "申请售后" share one path. isRefund must be "1", otherwise the user
                    // can only contact the shop.
                    case "申请售后":
                        if (l_resultBean.result.isRefund.equals("1")){
                            // Status "13" goes through checkOrderisqian first. Statuses "11" and
                            // "12" open the refund form with dactMoney as the price. Every other
                            // status opens the after-sale form with productBean.
                            if (l_resultBean.result.status.equals("13")){
                                checkOrderisqian(orderId);
                            }else if (l_resultBean.result.status.equals("11")||l_resultBean.result.status.equals("12")){
                                bundle.putString("orderId", orderId);
                                bundle.putString("price", l_resultBean.result.dactMoney);
                                ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                            } else {
                                bundle.putString("orderId", orderId);
                                bundle.putSerializable("productBean", productBean);
                                ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                            }
                        }else{
                            // The right button is relabelled "联系商家" here, so OnRightClick opens
                            // the shop chat instead of confirming an action.
                            new NormalDialog(mContext,"温馨提示","已超过售后期，有问题可联系商家解决","联系商家","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    bundle.putInt("chatType", 1);
                                    bundle.putString("chatId", l_resultBean.result.shopUid);
                                    bundle.putString("chatName", shopName);
                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                        }
                     break;
                    case "撤销售后":
                        // Same three-way prompt as the "撤销售后" case of tvButton1; only the wording
                        // of the "2" prompt differs slightly.
                        if (StringUtil.isEmpty(l_resultBean.result.isj)){
                            new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        if (l_resultBean.result.isj.equals("2")){
                            new NormalDialog(mContext,"温馨提示","撤销后将超出售后期无法再次售后，确定撤销售后吗","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelRefundOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "催发货":
                        // Opens the shop chat and, 500 ms later, posts an order card whose seventh
                        // argument is "0" instead of the "2" used by the chat button. This path is
                        // not limited by isSend.
                        bundle.putInt("chatType", 1);
                        bundle.putString("chatId", l_resultBean.result.shopUid);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new SendOrderListMesageBean(
                                        l_resultBean.result.id,
                                        "0",
                                        l_resultBean.result.orderNo,
                                        l_resultBean.result. specImg,
                                        l_resultBean.result.status,
                                        l_resultBean.result.orderType,
                                        "0",
                                        l_resultBean.result.prodName,
                                        l_resultBean.result.specName,
                                        tvOrderState.getText().toString(),
                                        l_resultBean.result.paramsList
                                ));

                            }
                        },500);
                        break;
                }
                break;
            case R.id.tvButton3:
                String button3Text = tvButton3.getText().toString();
                switch (button3Text){
                    case "取消订单":
                        new NormalDialog(mContext,"温馨提示","确定取消该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "删除":
                        new NormalDialog(mContext,"温馨提示","确定删除该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "延长收货":
                        // Extending receipt runs straight away, with no confirmation dialog,
                        // unlike the other order actions.
                        saveOrderExtendById();
                        break;
                    case "申请售后":
                        // Same after-sale rules as the "申请售后" case of tvButton2: it needs isRefund
                        // "1", then the path is chosen by status 13, 11/12, or other.
                        if (l_resultBean.result.isRefund.equals("1")){
                            if (l_resultBean.result.status.equals("13")){
                                checkOrderisqian(orderId);
                            }else if (l_resultBean.result.status.equals("11")||l_resultBean.result.status.equals("12")){
                                bundle.putString("orderId", orderId);
                                bundle.putString("price", l_resultBean.result.dactMoney);
                                ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                            } else {
                                bundle.putString("orderId", orderId);
                                bundle.putSerializable("productBean", productBean);
                                ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                            }
                        }else{
                            new NormalDialog(mContext,"温馨提示","已超过售后期，有问题可联系商家解决","联系商家","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    bundle.putInt("chatType", 1);
                                    bundle.putString("chatId", l_resultBean.result.shopUid);
                                    bundle.putString("chatName", shopName);
                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                        }
                        break;
                    case "立即评价":
                        bundle.putString("orderId", orderId);
                        bundle.putSerializable("productBean", productBean);
                        ActivitySwitcher.startFragment(getActivity(), PushPJFra.class, bundle);
                        break;
                    case "追评":
                        // The follow-up review is saved against scoreId, not orderId, so scoreId
                        // must already be set when this label is shown.
                        new EditDialog(mContext,"评价内容","确定","取消",true,true).setOnButtonClickListener(new EditDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick(String content) {
                                saveEvalZhuiInfo(scoreId,content);
                            }
                            @Override
                            public void OnLeftClick() {
                            }
                        }).show();
                        break;
                    case "催发货":
                        bundle.putInt("chatType", 1);
                        bundle.putString("chatId", l_resultBean.result.shopUid);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);

                        // Same delayed card as the urge-shipment case of tvButton2; it posts on
                        // every tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new SendOrderListMesageBean(
                                        l_resultBean.result.id,
                                        "0",
                                        l_resultBean.result.orderNo,
                                        l_resultBean.result. specImg,
                                        l_resultBean.result.status,
                                        l_resultBean.result.orderType,
                                        "0",
                                        l_resultBean.result.prodName,
                                        l_resultBean.result.specName,
                                        tvOrderState.getText().toString(),
                                        l_resultBean.result.paramsList
                                ));

                            }
                        },500);
                        break;
                    case "平台介入":
                        new NormalDialog(mContext,"温馨提示","您是否需要平台介入？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                upOrderReportTos();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "撤销售后":
                        // Same three-way prompt as the other "撤销售后" cases; here the "2" prompt
                        // warns that no new after-sale claim can be made.
                        if (StringUtil.isEmpty(l_resultBean.result.isj)){
                            new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        if (l_resultBean.result.isj.equals("2")){
                            new NormalDialog(mContext,"温馨提示","撤销售后将无法再次售后，确定撤销售后吗？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelRefundOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                }
                break;
            case R.id.tvButton4:
                String button4Text = tvButton4.getText().toString();
                switch (button4Text){
                    case"立即付款":
                        switch (l_resultBean.result.orderType){
                            case "1":
                                bundle.putString("payType", "1");
                                bundle.putString("orderId", orderId);
                                bundle.putString("orderNo", orderNo);
                                bundle.putString("payAmount", payAmount);
                                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                                break;
                            case "2":
                                bundle.putString("payType", "2");
                                bundle.putString("orderId", orderId);
                                bundle.putString("orderNo", orderNo);
                                bundle.putString("payAmount", payAmount);
                                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                                break;
                        }

                        break;
                }
                break;
            case R.id.tvButton6:
                // For orderType "1" the spec id is passed as well, so the goods page can open on
                // the ordered spec. Other order types get only the product id.
                if (l_resultBean.result.orderType.equals("1")){
                    bundle.putString("id", l_resultBean.result.prodId);
                    bundle.putString("specId", l_resultBean.result.specId);
                    ActivitySwitcher.startFragment(getContext(), GoodsDetailFra.class, bundle);
                }else{
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getContext(), YygGoodsDetailFra.class, bundle);
                }
                break;
        }
    }
    /**
     * @decription 平台介入
     */
    private void upOrderReportTos() {
        // Asks for the platform to step in on this order, sent with the current user's uid and the
        // order id.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.upOrderReportTos, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                ToastUtil.show(bean.msg);

                // On success, a "refresh" message is broadcast so other EventBus subscribers can
                // reload. Then this page reloads its own detail, so the buttons pick up the new
                // state.
                SendmessageBean messageBean=new SendmessageBean();
                messageBean.type="refresh";
                messageBean.content="999";
                EventBus.getDefault().post(messageBean);

                getOrderDetailById();
            }

            // On failure nothing is broadcast and the page is not reloaded.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
