/*
 * Shows a bottom-anchored dialog with two publishing options, goods or video, and routes the user
 * based on login and shop state. Taps arrive in onClick. The goods path checks login, then the
 * shop id held in AppConsts, then asks the server through checkAddProdFlag whether another product
 * may be added before it opens the product form. The video path checks login and hands control to
 * the OnDismissClick listener supplied through setData, so setData must be called before the
 * dialog is shown. Window placement is applied in onResume, and the ButterKnife binding made in
 * onCreateView is released in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.MyApp;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.OpenShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PushProductFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShiMingFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class PushDialog extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    Window window;
    /**
     * Listener for the video option; it is set through setData and read only in onClick.
     */
    private OnDismissClick onDismissClick;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.llPushGoods)
    LinearLayout llPushGoods;
    @BindView(R.id.llPushVideo)
    LinearLayout llPushVideo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is attached to the dialog, because the framework rejects
        // feature requests after content is set; without it a title strip would take space above
        // the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so no container layout parameters apply; the width is set
        // on the window in onResume instead.
        frView = inflater.inflate(R.layout.dialog_fra_push, null);
        // Fills the @BindView fields from frView; the Unbinder kept here is released in
        // onDestroyView, after which those fields are null.
        unbinder = ButterKnife.bind(this, frView);
        // All three views share onClick, which branches on the view id.
        ivClose.setOnClickListener(this::onClick);
        llPushGoods.setOnClickListener(this::onClick);
        llPushVideo.setOnClickListener(this::onClick);
        return frView;
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        OkHttpHelper.getInstance().post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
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
                if (StringUtil.isEmpty(resultBean.result.isReal)) {
                    new NormalDialog(getContext(), "温馨提示", "发布商品请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "未认证");
                            ActivitySwitcher.startFragment(MyApp.instance(), ShiMingFra.class, bundle);
                            dismiss();
                        }
                    }).show();
                    return;
                }
                switch (resultBean.result.isReal) {
                    case "0":// 未认证
                        new NormalDialog(getContext(), "温馨提示", "发布商品请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state", "未认证");
                                ActivitySwitcher.startFragment(MyApp.instance(), ShiMingFra.class, bundle);
                                dismiss();
                            }
                        }).show();
                        break;
                    case "1":// 认证审核中
                        ToastUtil.show("实名认证审核中，暂时不能发布");
                        break;
                    case "2":// 认证
                        switch (resultBean.result.shopStatus) {
                            case "0":// 未开通
                            case "3":// 未开通
                                new NormalDialog(getContext(), "温馨提示", "发布商品请先开通店铺", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                                        dismiss();
                                    }
                                }).show();
                                break;
                            case "1":// 审核中
                                ToastUtil.show("店铺审核中，暂时不能发布");
                                break;
                            case "2":// 通过
                                ActivitySwitcher.startFragment(getActivity(), PushProductFra.class);
                                dismiss();
                                break;
                        }
                        break;
                    case "3":// 未认证
                        new NormalDialog(getContext(), "温馨提示", "发布商品请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state", "未认证");
                                ActivitySwitcher.startFragment(MyApp.instance(), ShiMingFra.class, bundle);
                                dismiss();
                            }
                        }).show();
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Asks the server, keyed by the stored uid, whether this user may publish another product. A
     * flag of "1" opens the product form, and any other flag shows a prompt pointing to real-name
     * verification. It is called from onClick only after login and a non-empty shop id have been
     * confirmed.
     */
    private void checkAddProdFlag() {
        Map<String, Object> map = new HashMap<>();
        // The uid defaults to null when nothing is stored, so the request then carries a null uid.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        OkHttpHelper.getInstance().post_json(getContext(), L_Url.checkAddProdFlag, map, new BaseCallback<L_ResultBean>() {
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
                // Only the exact string "1" allows publishing; a flag of "0", for example, falls
                // to the else branch.
                if (resultBean.flag.equals("1")) {
                    ActivitySwitcher.startFragment(getActivity(), PushProductFra.class);
                } else {
                    new NormalDialog(getActivity(), "温馨提示", "已达到最大发布数量，请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "未认证");
                            ActivitySwitcher.startFragment(MyApp.instance(), ShiMingFra.class, bundle);
                        }
                    }).show();
                }
                // Runs in both branches, so this dialog closes as soon as the server answers,
                // leaving either the product screen or the prompt in front of the user.
                dismiss();
            }

            // This callback does nothing, so unlike onSuccess it leaves the dialog open and the
            // user can tap again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the dialog's window exists. The transparent background drops
        // the default dialog frame, bottom gravity with full screen width stretches the layout
        // across the bottom edge, and ani_bottom sets its enter and exit animation.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; the bound view fields are null after this.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // ivClose only closes. Both publish options first require login, and a false result from
        // CommentUtil.isLogin ends the tap with this dialog still open.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.llPushGoods:
                if (!CommentUtil.isLogin(getContext(), getActivity())) {
                    return;
                }
                // An empty AppConsts.shopId is treated as no shop yet. In the prompt, the right
                // button opens OpenShopFra and closes this dialog, and the left button does
                // nothing here.
                if (StringUtil.isEmpty(AppConsts.shopId)) {
                    new NormalDialog(getContext(), "温馨提示", "请先开通店铺", "去开通", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                            dismiss();
                        }
                    }).show();
                    return;
                } else {
                    checkAddProdFlag();
                }
                break;
            case R.id.llPushVideo:
                if (!CommentUtil.isLogin(getContext(), getActivity())) {
                    return;
                }
                // Notifies the caller before dismissing, so the caller decides which video flow
                // follows; setData must have supplied a listener before this tap.
                onDismissClick.onDismissClick();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the video listener and returns this, so the call can be chained before show.
     */
    public PushDialog setData(OnDismissClick onDismissClick) {
        this.onDismissClick = onDismissClick;
        return this;
    }

    /**
     * Callback for the video option; its single method is invoked just before the dialog dismisses
     * itself.
     */
    public interface OnDismissClick {
        void onDismissClick();
    }
}
