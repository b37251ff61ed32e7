/*
 * Shows a full-width dialog fragment that loads a rules page into a WebView and offers a button
 * leading to the VIP opening screen. onCreateView inflates and binds the layout, starts the page
 * load and an asynchronous user-info request, and wires the buttons. When the request succeeds,
 * its callback sets the button label from the user's VIP flag. onResume applies the window
 * background, animation, gravity and width, and onDestroyView unbinds the views.
 */
package com.dorrivik.baiyiduo.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPopularizeOpenVipFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 刷新规则弹窗
 */
public class ShuaxinDialogFra extends DialogFragment implements View.OnClickListener {

    View frView;
    Window window;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imDismiss)
    ImageView imDismiss;

    /**
     * Set in onCreateView and released in onDestroyView; after unbind, the bound view fields are
     * null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the view is returned, while the dialog's window can still drop its title
        // bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_shuaxin, null);
        unbinder = ButterKnife.bind(this, frView);
        // Sends the request before the listeners are set up; the label update arrives later
        // through the callback.
        getUserInfo();
        webView.loadUrl(L_Url.SXGZ);
        // Opens the VIP screen from the hosting activity and then closes this dialog.
        tvRight.setOnClickListener(v -> {
            ActivitySwitcher.startFragment(getActivity(), UserPopularizeOpenVipFra.class);
            dismiss();
        });
        imDismiss.setOnClickListener(v -> dismiss());

        return frView;
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        Map<String, Object> params = new HashMap<>();
        // Sends the uid saved in shared preferences, or null if none is stored.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        OkHttpHelper.getInstance().post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A response that arrives after onDestroyView finds tvRight already cleared by
                // unbind, so it is ignored and no released view is touched.
                if (tvRight == null) {
                    return;
                }
                // An isVip value of "0" shows the upgrade label, and any other value shows the
                // member label.
                if (resultBean.result.isVip.equals("0")) {
                    tvRight.setText("升级VIP会员");
                } else {
                    tvRight.setText("VIP会员");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window settings are applied here rather than in onCreateView, and they are applied
        // again on every resume. The width is the full screen width from AppUtil.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
