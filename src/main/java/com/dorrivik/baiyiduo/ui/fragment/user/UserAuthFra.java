/*
 * Shows the user's verification hub: rows for real-name, enterprise, deposit and on-site status,
 * each opening its own screen when tapped. onResume calls getUserInfo and getShopShidiStatus.
 * Their success callbacks write status text into the TextViews and decide whether the on-site row
 * is visible; neither has failure handling, so after an error the labels keep their previous text.
 * onClick reads those same labels back, so the shown text and the shopId field are the only state
 * its gating uses.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户认证
 */

public class UserAuthFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.llShiming)
    LinearLayout llShiming;
    @BindView(R.id.llQiye)
    LinearLayout llQiye;
    @BindView(R.id.llBanzheng)
    LinearLayout llBanzheng;
    @BindView(R.id.tvShiming)
    TextView tvShiming;
    @BindView(R.id.tvQiye)
    TextView tvQiye;
    @BindView(R.id.tvBaozhengjin)
    TextView tvBaozhengjin;
    @BindView(R.id.tvShidi)
    TextView tvShidi;
    @BindView(R.id.llShidi)
    LinearLayout llShidi;
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "认证";
    }

    /**
     * Shop identifier copied from the user-info response; it stays null until getUserInfo first
     * succeeds and is passed to SpotFra when the on-site row is tapped.
     */
    private String shopId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userauth, container, false);
        // Binding must come before initView, because initView sets listeners on the bound fields,
        // which are null until then.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llShiming.setOnClickListener(this);
        llQiye.setOnClickListener(this);
        llBanzheng.setOnClickListener(this);
        llShidi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is made per click; the dialog callbacks below capture it, so a later "去认证"
        // tap fills this same instance.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llShiming:
                // The current real-name label goes to ShiMingFra as "state", so it receives the
                // status exactly as shown, e.g. "审核失败".
                bundle.putString("state", tvShiming.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                break;
            case R.id.llQiye:
                // Enterprise verification is gated on the real-name label reading exactly "已认证";
                // any other text, including text the layout set before a response arrived, shows
                // the prompt instead.
                if (!tvShiming.getText().toString().equals("已认证")) {
                    new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    // The right button ("去认证") leads to real-name verification,
                                    // while the left one ("取消") only closes the dialog.
                                    bundle.putString("state", tvShiming.getText().toString());
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                } else {
                    // While the enterprise label reads "审核中", only an information dialog appears
                    // and neither button navigates.
                    if (tvQiye.getText().toString().equals("审核中")) {
                        new NormalDialog(mContext, "温馨提示", "企业认证审核中", "确定", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {

                                    }
                                }).show();

                    } else {
                        // Every other enterprise label, whether "未认证", "审核失败" or "已认证", opens
                        // CharterFra with that label as "state".
                        if (tvQiye.getText().toString().equals("未认证") || tvQiye.getText().toString().equals("审核失败")) {
                            bundle.putString("state", tvQiye.getText().toString());
                            ActivitySwitcher.startFragment(getActivity(), CharterFra.class, bundle);
                        } else {
                            //已认证
                            bundle.putString("state", tvQiye.getText().toString());
                            ActivitySwitcher.startFragment(getActivity(), CharterFra.class, bundle);
                        }
                    }
                }
                break;
            case R.id.llBanzheng:
                // The deposit row opens BaozhengFra with no arguments, whatever the labels show.
                ActivitySwitcher.startFragment(getActivity(), BaozhengFra.class);
                break;
            case R.id.llShidi:
                // On-site verification uses the same real-name gate as the enterprise row.
                if (!tvShiming.getText().toString().equals("已认证")) {
                    new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    bundle.putString("state", tvShiming.getText().toString());
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                } else {
                    // "isMy" is fixed at "0" and userId comes from the stored "uid"; shopId is
                    // whatever getUserInfo stored and may still be null if that response has not
                    // arrived.
                    bundle.putString("shopId", shopId);
                    bundle.putString("isMy", "0");
                    bundle.putString("userId", SharePrefUtil.getString(getContext(), "uid", null));
                    ActivitySwitcher.startFragment(getActivity(), SpotFra.class, bundle);
                }

                break;
        }
    }

    /**
     * 获得实地审核状态
     */
    private void getShopShidiStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getShopShidiStatus, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean infoBean) {
                // An empty status means no application and shows "未认证"; a code outside 1 to 4
                // matches no case and leaves the label unchanged.
                if (StringUtil.isEmpty(infoBean.result.status)) {
                    tvShidi.setText("未认证");
                } else {
                    // 申请状态：1审核中，2已认证，3审核失败，4已作废
                    switch (infoBean.result.status) {
                        case "1":
                            tvShidi.setText("审核中");
                            break;
                        case "2":
                            tvShidi.setText("已认证");
                            break;
                        case "3":
                            tvShidi.setText("审核失败");
                            break;
                        case "4":
                            tvShidi.setText("已作废");
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void getUserInfo() {
        // Sends the same stored "uid" as the on-site call; this response drives the deposit,
        // real-name and enterprise labels and the on-site row's visibility.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean infoBean) {
                shopId = infoBean.result.shopId;
                // Only an empty value or the exact string "0" counts as unpaid; e.g. bondMoney
                // "500" shows "已缴纳500元".
                if (StringUtil.isEmpty(infoBean.result.bondMoney)) {
                    tvBaozhengjin.setText("未缴纳");
                } else {
                    if (infoBean.result.bondMoney.equals("0")) {
                        tvBaozhengjin.setText("未缴纳");
                    } else {
                        tvBaozhengjin.setText("已缴纳" + infoBean.result.bondMoney + "元");
                    }
                }
                //认证状态
                // 是否实名认证：1审核中，2已认证，3审核失败
                if (StringUtil.isEmpty(infoBean.result.isReal)) {
                    // "未认证" fails the gate in onClick; a code other than 1 to 3 leaves the
                    // previous text in place.
                    tvShiming.setText("未认证");
                } else {
                    switch (infoBean.result.isReal) {
                        case "1":
                            tvShiming.setText("审核中");
                            break;
                        case "2":
                            tvShiming.setText("已认证");
                            break;
                        case "3":
                            tvShiming.setText("审核失败");
                            break;
                    }
                }

                // 是否企业认证：1审核中，2已认证，3审核失败
                if (StringUtil.isEmpty(infoBean.result.isEnter)) {
                    tvQiye.setText("未认证");
                } else {
                    // A code other than 1 to 3 leaves the enterprise label unchanged, so onClick
                    // keeps acting on its earlier text.
                    switch (infoBean.result.isEnter) {
                        case "1":
                            tvQiye.setText("审核中");
                            break;
                        case "2":
                            tvQiye.setText("已认证");
                            break;
                        case "3":
                            tvQiye.setText("审核失败");
                            break;
                    }
                }

                //是否显示实地认证
                if (StringUtil.isEmpty(infoBean.result.shopStatus)) {
                    llShidi.setVisibility(View.GONE);
                } else {
                    // The on-site row is shown only when shopStatus is exactly "2"; an empty or
                    // any other value hides it.
                    if (infoBean.result.shopStatus.equals("2")) {
                        llShidi.setVisibility(View.VISIBLE);
                    } else {
                        llShidi.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so statuses changed on a screen opened from here
        // reload on return; they are independent and may finish in either order, since each writes
        // different views.
        getUserInfo();
        getShopShidiStatus();
    }


}
