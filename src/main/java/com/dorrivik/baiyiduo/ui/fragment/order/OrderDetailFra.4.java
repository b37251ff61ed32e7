package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.tvYunfei)
    TextView tvYunfei;

    private String orderId;
    private L_DataListBean productBean;
    private String Shopphone;

    private L_ResultBean l_resultBean=new L_ResultBean();

    /**
     * 检测订单是否签收
     * @param ordId 订单id
     */
    private void checkOrderisqian(String ordId) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ordId", ordId);
        mOkHttpHelper.post_json(getContext(), L_Url.checkOrderisqian, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean bean) {
                // When isqian is "0", only the notice dialog is shown and no screen is opened. Any
                // other value goes on to a refund or after-sales screen.
                if (bean.isqian.equals("0")) {
                    NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "商家已发货，请收到货后再进行售后申请", "确定", "", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                        }

                        @Override
                        public void OnLeftClick() {
                        }

                    });
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    // The branch reads the status from the l_resultBean field, not from this
                    // response. Statuses "11" and "12" open the refund screen with dactMoney as
                    // the price. Any other status opens the after-sales screen with productBean.
                    if (l_resultBean.result.status.equals("11")||l_resultBean.result.status.equals("12")){
                        bundle.putString("orderId", orderId);
                        bundle.putString("price", l_resultBean.result.dactMoney);
                        ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                    }else{
                        bundle.putString("orderId", orderId);
                        bundle.putSerializable("productBean", productBean);
                        ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                    }

                }
            }

            // Errors and failures are ignored here, so the user sees no dialog and no navigation.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 获取运费模板信息
     *
     * @param id      运费模板id
     * @param yunMoney 运费
     */
    private void getYunTemplateInfo(String id, String yunMoney) {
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
            public void onSuccess(Response response, L_ResultBean bean) {
                // An itype of "1" means per-piece shipping. Any other value shows the
                // free-shipping threshold, so yunMoney "10" with manMoney "99" shows
                // "¥10（满99元免运费）>".
                if (bean.result.itype.equals("1")) {
                    tvYunfei.setText("¥" + yunMoney + "（按件计费）>");
                } else {
                    tvYunfei.setText("¥" + yunMoney + "（满" + bean.result.manMoney + "元免运费）>");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 收获后追评
     * @param id 评价id
     * @param content 追评内容
     */
    private void saveEvalZhuiInfo(String id, String content) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        map.put("content", content);
        // SpotsCallBack is used here, so a progress indicator is shown during the call. The checks
        // above use a bare BaseCallback and show nothing.
        mOkHttpHelper.post_json(getContext(), L_Url.saveEvalZhuiInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                // Other subscribers listening for type "refresh" reload their own order lists. The
                // detail is then fetched again so this screen shows the new state.
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceiptById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.confirmReceiptById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 删除订单
     */
    private void delUserOrderById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        // The "1" is sent to the server exactly as it stands.
        map.put("type", "1");

        mOkHttpHelper.post_json(getContext(), L_Url.delUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                // This closes the screen rather than reloading, since the order was deleted.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelUserOrderById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "1");

        mOkHttpHelper.post_json(getContext(), L_Url.cancelUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * 延长收货
     */
    private void saveOrderExtendById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.saveOrderExtendById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 取消退款
     */
    private void cancelRefundOrderById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.cancelRefundOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }



    /**
     * The request code must match the code used when the call permission is requested, or
     * PermissionGen will not route the result here.
     */
    @PermissionSuccess(requestCode = 1004)
    public void pmsSuccess() {
        //获取权限成功

        TellUtil.tell(mContext, Shopphone);

    }

    @PermissionFail(requestCode = 1004)
    public void pmsFail() {
        //获取权限失败

        NormalDialog dialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnRightClick() {
                Intent intent = new Intent();
                // The flag lets startActivity work even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The two checks together cover every API level, so the intent always gets an
                // action. Level 9 and above open the system app-details page for this package.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(intent);
            }

            @Override
            public void OnLeftClick() {

            }

        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the system result to PermissionGen, which then calls the method annotated
        // for 1004 on success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }



    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            // A null view gives a null bitmap, so callers must check for it.
            return null;
        }
        // The width and height are read as they are now, so the view must already be laid out. A
        // zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制到画布上
        Drawable bgDrawable = view.getBackground();
        // The background is drawn first so that the view paints on top of it. With no background,
        // the bitmap is filled white so uncovered areas are not left transparent.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded every time the screen becomes visible. This also picks up changes
        // made in the refund, after-sales and history screens opened from here.
        getOrderDetailById();
    }

    @Override
    public void onRightClicked(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // This opens the history screen for this same order.
        ActivitySwitcher.startFragment(getActivity(), XieshangjiluFra.class,bundle);
    }

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightText() {
        return R.string.shjl;
    }
}
