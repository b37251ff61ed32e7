package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsYfDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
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
 * Seller-side order detail screen. Its four action buttons carry different labels depending on the
 * order, and the action runs by matching the label text.
 */
public class OrderDetailMcFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.llShouhuoType)
    LinearLayout llShouhuoType;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.imCopyWuliu)
    ImageView imCopyWuliu;
    @BindView(R.id.tvButton1)
    TextView tvButton1;
    @BindView(R.id.tvButton2)
    TextView tvButton2;
    @BindView(R.id.tvButton3)
    TextView tvButton3;
    @BindView(R.id.etHexiao)
    EditText etHexiao;
    @BindView(R.id.imSaomiao)
    ImageView imSaomiao;
    @BindView(R.id.tvButton4)
    TextView tvButton4;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;

    private String orderId;
    private String shopId;
    @BindView(R.id.llProductDetail)
    LinearLayout llProductDetail;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvCall)
    TextView tvCall;
    private String site;
    private L_DataListBean productBean;
    private List<L_ResultBean.KdList> list = new ArrayList<>();
    private L_ResultBean l_resultBean = new L_ResultBean();
    private boolean isSend = false;

    @Override
    public void onClick(View v) {
        // One bundle per click. Each case fills only the keys its target screen reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llShouhuoType:
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(getActivity(), ShouHuoDetailFra.class, bundle);
                break;
            case R.id.tvCopy:
            case R.id.imCopyWuliu:
                // Copies the text currently shown in tvKuaidiName, so the copy matches whatever is
                // on screen.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", tvKuaidiName.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("\u590d\u5236\u6210\u529f");
                break;
            case R.id.tvButton1:
                // The same button can mean different actions, so the click is routed by its
                // current label rather than by its id.
                onClick(tvButton1.getText().toString());
                break;
            case R.id.tvButton2:
                onClick(tvButton2.getText().toString());
                break;
            case R.id.tvButton3:
                onClick(tvButton3.getText().toString());
                break;
            case R.id.tvButton4:
                onClick(tvButton4.getText().toString());
                break;
            case R.id.imSaomiao:
                bundle.putInt("type", 3);
                // Request code 111 must match the check in onActivityResult.
                ActivitySwitcher.startFrgForResult(getActivity(), ScanFra.class, bundle, 111);
                break;
            case R.id.llProductDetail:
                // orderType "1" opens GoodsDetailFra. Every other value opens YygGoodsDetailFra.
                if (l_resultBean.result.orderType.equals("1")) {
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                } else {
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                }
                break;
            case R.id.llShop:
                // isZhuXiao "1" blocks opening the shop page. The return skips the rest of the
                // method, not only this case.
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                bundle.putString("uid", shopId);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                break;
            case R.id.tvDaohang:
                String[] item;
                // The entry that converts coordinates is offered only when lat and lng are both
                // non-empty, since Double.parseDouble throws on an empty string.
                if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
                    item = new String[]{"\u9ad8\u5fb7\u5730\u56fe", "\u767e\u5ea6\u5730\u56fe", "\u817e\u8baf\u5730\u56fe"};
                } else {
                    item = new String[]{"\u9ad8\u5fb7\u5730\u56fe", "\u817e\u8baf\u5730\u56fe"};
                }

                new XPopup.Builder(getContext())
                        .asBottomList("\u8bf7\u9009\u62e9", item,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The choice is matched by text rather than position
                                        // because the list has two or three entries, so positions
                                        // shift between the two layouts.
                                        switch (text) {
                                            case "\u9ad8\u5fb7\u5730\u56fe":
                                                NavigationUtil.gaoDe(getActivity(), lng, lat, site);
                                                break;
                                            case "\u767e\u5ea6\u5730\u56fe":
                                                // The converter takes lat then lng. Its two results
                                                // are passed on in the order it returns them.
                                                double[] bdLonLat = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                                                NavigationUtil.goToBaiduActivity(getActivity(), site, String.valueOf(bdLonLat[0]), String.valueOf(bdLonLat[1]));
                                                break;
                                            case "\u817e\u8baf\u5730\u56fe":
                                                NavigationUtil.gotoTengxun(getActivity(), site, lat, lng);
                                                break;
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.tvChat:
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                final List<String> list = new ArrayList<>();
                list.add(l_resultBean.result.uid);
                // The buyer's uid is first removed from the IM blacklist, then saveJieUserBlack is
                // posted. If the blacklist call fails, the chat still opens from onError. If the
                // server call fails, the chat does not open, because its onError is empty.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> resultList) {
                        Map<String, Object> p = new HashMap<>();
                        p.put("huid", l_resultBean.result.uid);
                        mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, p, new SpotsCallBack<L_ResultBean>(getContext()) {
                            @Override
                            public void onSuccess(Response response, L_ResultBean bean) {
                                // This bundle is the one created at the top of onClick(View),
                                // captured by the callbacks, so nothing else must be put into it
                                // before the chat starts.
                                bundle.putInt("chatType", 1);
                                bundle.putString("chatId", l_resultBean.result.uid);
                                bundle.putString("chatName", l_resultBean.result.cust.nick);
                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                                // isSend lets this screen post the order card at most once,
                                // however many times the chat is reopened from tvChat. The
                                // label-driven chat actions do not check or set this flag.
                                if (!isSend) {
                                    isSend = true;
                                    // A plain EventBus post reaches only subscribers registered at
                                    // that moment, so the 500 ms delay gives the chat screen time
                                    // to start and register before the order card is posted.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            EventBus.getDefault().post(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                                    l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                                    l_resultBean.result.status, l_resultBean.result.orderType, "2", l_resultBean.result.prodName,
                                                    l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        bundle.putInt("chatType", 1);
                        bundle.putString("chatId", l_resultBean.result.uid);
                        bundle.putString("chatName", l_resultBean.result.cust.nick);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                        if (!isSend) {
                            isSend = true;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    EventBus.getDefault().post(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                            l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                            l_resultBean.result.status, l_resultBean.result.orderType, "2", l_resultBean.result.prodName,
                                            l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                                }
                            }, 500);
                        }
                    }
                });
                break;
            case R.id.tvCall:
                // Request code 1004 identifies this CALL_PHONE request when its permission result
                // is delivered.
                PermissionGen.with(OrderDetailMcFra.this).addRequestCode(1004).permissions(Manifest.permission.CALL_PHONE).request();
                break;
            case R.id.tvYunfei:
                // yunType "2" passes the yunId to look up. "3" and "1" pass fixed text as content
                // instead. Any other value opens nothing.
                switch (l_resultBean.result.yunType) {
                    case "2":
                        bundle.putString("id", l_resultBean.result.yunId);
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                    case "3":
                        bundle.putString("content", "\u5305\u8fd0\u8d39(\u4e0d\u542b\u56fd\u5916\uff0c\u4ee5\u53ca\u56fd\u5185\u6e2f\u6fb3\u53f0\u3001\u5185\u8499\u53e4\u3001\u897f\u85cf\u3001\u65b0\u7586\u3001\u9752\u6d77\u3001\u5b81\u590f\u3001\u7518\u8083)");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                    case "1":
                        bundle.putString("content", "\u5177\u4f53\u8fd0\u8d39\u8bf7\u4e0e\u5546\u5bb6\u8fdb\u884c\u534f\u5546\u3002");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan result for request 111 that comes back with result code 222 fills the code
        // field. Any other result is ignored.
        if (requestCode == 111 && resultCode == 222) {
            etHexiao.setText(data.getStringExtra("hexiaoCode"));
        }
    }

    // The action is chosen by the label shown on the clicked button
    private void onClick(String p) {
        Bundle bundle = new Bundle();
        // Labels are compared by exact string equality. A label with no matching case does
        // nothing, so any wording change where the buttons are labelled must be mirrored here.
        switch (p) {
            case "\u53d6\u6d88\u8ba2\u5355":
                // Only the right button proceeds with the cancel. The left button just closes the
                // dialog.
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u8bf7\u614e\u91cd\u53d6\u6d88\u8ba2\u5355\uff0c\u5982\u53d6\u6d88\u5c06\u4f1a\u6263\u9664\u4fe1\u7528\u79ef\u52065\u5206\u3002",
                        "\u786e\u5b9a", "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        cancelUserOrderById();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            case "\u8054\u7cfb\u4e70\u5bb6":
            // Both labels open the same chat. Unlike tvChat, this path leaves the IM blacklist
            // alone and posts the order card on every click.
            case "\u8054\u7cfb\u4ed8\u6b3e":
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                bundle.putInt("chatType", 1);
                bundle.putString("chatId", l_resultBean.result.uid);
                bundle.putString("chatName", l_resultBean.result.cust.nick);
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                l_resultBean.result.status, l_resultBean.result.orderType, "2", l_resultBean.result.prodName,
                                l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                    }
                }, 500);
                break;
            case "\u9a73\u56de":
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(getActivity(), BohuiFra.class, bundle);
                break;
            case "\u50ac\u6536\u8d27":
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                bundle.putInt("chatType", 1);
                bundle.putString("chatId", l_resultBean.result.uid);
                bundle.putString("chatName", l_resultBean.result.cust.nick);
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The seventh argument is "1" here, where the other chat paths pass "2".
                        EventBus.getDefault().post(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                l_resultBean.result.status, l_resultBean.result.orderType, "1", l_resultBean.result.prodName,
                                l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                    }
                }, 500);
                break;
            case "\u786e\u8ba4":
                // An empty code is rejected before shopWriteoffOrderById is called.
                if (StringUtil.isEmpty(etHexiao.getText().toString())) {
                    ToastUtil.show("\u8bf7\u8f93\u5165\u6838\u9500\u7801");
                    return;
                }
                shopWriteoffOrderById();
                break;
            case "\u53d1\u8d27":
            case "\u9001\u8fbe":
                bundle.putString("orderId", orderId);
                bundle.putString("faType", l_resultBean.result.faType);
                String fileurl = "";
                // Joins the image list with "|". For example, ["a.jpg", "b.jpg"] gives
                // "a.jpg|b.jpg|", and the trailing "|" is then cut off, leaving "a.jpg|b.jpg".
                for (int i = 0; i < l_resultBean.result.faImg.size(); i++) {
                    fileurl = fileurl + l_resultBean.result.faImg.get(i) + "|";
                }
                if (!StringUtil.isEmpty(fileurl)) {
                    fileurl = fileurl.substring(0, fileurl.length() - 1);
                    bundle.putString("faImg", fileurl);
                } else {
                    // An empty image list still sends faImg, as "", so the key is always present.
                    bundle.putString("faImg", "");
                }
                bundle.putString("faTime", l_resultBean.result.faDate);
                bundle.putString("intentType", "1");
                ActivitySwitcher.startFragment(getActivity(), FahuoFra.class, bundle);
                break;
            case "\u4fee\u6539\u4ef7\u683c":
                bundle.putString("orderId", orderId);
                bundle.putString("orderNo", l_resultBean.result.orderNo);
                bundle.putString("specImg", l_resultBean.result.specImg);
                bundle.putString("status", l_resultBean.result.status);
                bundle.putString("orderType", l_resultBean.result.orderType);
                bundle.putString("prodName", l_resultBean.result.prodName);
                bundle.putString("specName", l_resultBean.result.specName);
                bundle.putString("uid", l_resultBean.result.uid);
                // nick is taken from uname here, while the chat paths use cust.nick.
                bundle.putString("nick", l_resultBean.result.uname);
                bundle.putString("yunType", l_resultBean.result.yunType);
                bundle.putString("couponName", l_resultBean.result.couponName);
                // The cast succeeds only if paramsList is an ArrayList at runtime. Any other List
                // type throws ClassCastException.
                bundle.putStringArrayList("paramsList", (ArrayList<String>) l_resultBean.result.paramsList);
                bundle.putSerializable("productBean", productBean);
                ActivitySwitcher.startFragment(getActivity(), EditPriceFra.class, bundle);
                break;
            case "\u540c\u610f":
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u662f\u5426\u540c\u610f\u552e\u540e\u7533\u8bf7\uff1f",
                        "\u540c\u610f\u552e\u540e", "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        // The refund agreement is sent only after the right button is confirmed.
                        shopAgreeRefund();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            case "\u5220\u9664":
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u786e\u5b9a\u5220\u9664\u8be5\u8ba2\u5355\uff1f",
                        "\u786e\u5b9a", "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        // The order is deleted only after confirmation. Dismissing the dialog
                        // leaves the order untouched.
                        delUserOrderById();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            case "\u7b7e\u6536":
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u786e\u8ba4\u7b7e\u6536\uff1f", "\u786e\u5b9a",
                        "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        // The receipt is confirmed only after the right button is pressed.
                        orderRefundQian();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
        }
    }
}
