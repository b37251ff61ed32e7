package com.dorrivik.baiyiduo.ui.fragment.order;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailMcFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.etHexiao)
    EditText etHexiao;
    private String orderId;
    private String Shopphone;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;

    /**
     * Only the label text comes from this response. The fee itself is the yun argument. The
     * failure and error callbacks are empty, so on failure tvYunfei keeps its previous text.
     */
    private void getYunTemplateInfo(String id, String yun) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.getYunTemplateInfo, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // itype "1" gets the per-item label. Any other value shows the free-shipping
                // threshold from manMoney. For example, yun "10" and manMoney "99" give
                // "¥10（满99元免运费）>".
                if (resultBean.result.itype.equals("1")) {
                    tvYunfei.setText("¥" + yun + "（按件计费）" + ">");

                } else {
                    tvYunfei.setText("¥" + yun + "（满" + resultBean.result.manMoney + "元免运费）" + ">");

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    private void cancelUserOrderById() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "2");
        mOkHttpHelper.post_json(getContext(), L_Url.cancelUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                // Every order action posts this same refresh event so that subscribers can reload
                // their order data.
                EventBus.getDefault().post(bean);
                // Cancelling keeps this screen open and reloads the detail so the new state
                // appears. Delete and write-off close the screen instead.
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void delUserOrderById() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "2");
        mOkHttpHelper.post_json(getContext(), L_Url.delUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                // Deleting closes this screen rather than reloading, so nothing is fetched for
                // this order afterwards.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    private void orderRefundQian() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.orderRefundQian, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    private void shopWriteoffOrderById() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        // The write-off code is sent exactly as typed, with no trimming or local check.
        map.put("offCode", etHexiao.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.shopWriteoffOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                // A successful write-off also closes this screen after the toast and refresh
                // event.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void shopAgreeRefund() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.shopAgreeRefund, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    /**
     * This handler is matched by request code 1004. The call-permission request must use the same
     * code.
     */
    @PermissionSuccess(requestCode = 1004)
    public void pmsSuccess() {
        TellUtil.tell(mContext, Shopphone);
    }

    /**
     * Denial shows a dialog whose "去开启" button leads to the app settings page; the other button
     * only closes it.
     */
    @PermissionFail(requestCode = 1004)
    public void pmsFail() {
        NormalDialog dialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (android.os.Build.VERSION.SDK_INT >= 9) {
                    // On API 9 and above this opens the system details page for this app's
                    // package, where the phone permission can be turned on.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (android.os.Build.VERSION.SDK_INT <= 8) {
                    // This older path names the settings activity directly and passes the package
                    // through a legacy extra.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionGen, which calls pmsSuccess or pmsFail. Without this
        // line neither handler runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, so it is current after returning from another
        // screen such as the negotiation record.
        getOrderDetailById();
    }

    @Override
    public String getTitleName() {
        return "订单信息";
    }


    @Override
    public int rightText() {
        return R.string.shjl;
    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // The record screen gets the same orderId as this detail.
        ActivitySwitcher.startFragment(getActivity(), XieshangjiluFra.class, bundle);
    }
}
