/*
 * Runs a withdrawal screen that moves the user's balance either to a bank card or to WeChat,
 * remembering the chosen mode in shared preferences under "isTixian" ("0" bank, anything else
 * WeChat) and mirroring it in the two button labels. The first balance comes from the fragment
 * arguments; getMyBalanceInfo then replaces it and loads the minimum and maximum limits, while
 * onResume reloads the card list and preselects the first card. Submitting runs local checks in
 * onClick, then userInfo checks the WeChat binding and APP password, and the password dialog hands
 * off to applyUserWithdraw, which closes the screen on success. The bank picker popup dims the
 * window until dismissed, adding a card goes through getUserInfo's real-name routing, and WeChat
 * binding runs two Umeng listeners before bindWxNoToUser.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.SelectBankAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.view.PayEditDialog;
import com.dorrivik.baiyiduo.utils.CashierInputFilter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.utils.Utils;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.dorrivik.baselibrary.view.TixianDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 银行卡提现
 */
public class WithDrawFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.llSelectBank)
    LinearLayout llSelectBank;
    @BindView(R.id.tvYinHangBank)
    TextView tvYinHangBank;
    @BindView(R.id.tvAllWXTixian)
    TextView tvAllWXTixian;
    @BindView(R.id.tvAllTixian)
    TextView tvAllTixian;
    @BindView(R.id.tvTixian)
    Button tvTixian;
    @BindView(R.id.tvWeixin)
    TextView tvWeixin;
    @BindView(R.id.tvGuize)
    TextView tvGuize;

    /**
     * One list instance is shared with SelectBankAdapter, so getMybankInfoList refills it in place
     * (clear then addAll) instead of replacing it; the per-item check flags drive the popup's
     * selection marks.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private SelectBankAdapter selectBankAdapter;
    /**
     * Id of the chosen card, sent with every withdrawal; set to the first card after each list
     * load or by a popup tap, and null until then, which blocks bank-card submission.
     */
    private String bankId;
    /**
     * Replaced by a new PopupWindow each time SelectBank runs.
     */
    private PopupWindow popupWindow;

    /**
     * Amounts are kept as decimal strings and compared through BigDecimalUtils; with the "0"
     * defaults, until getMyBalanceInfo answers, any positive amount fails the maxMoney check.
     */
    private String balance = "0";//可提现余额
    private String minMoney = "0";//最低提现金额
    private String maxMoney = "0";//最高提现金额

    /**
     * Set in initView and used by umOauthListener to request the profile after authorization.
     */
    private UMShareAPI mShareAPI;
    /**
     * Filled by umAuthListener.onComplete and sent as-is by bindWxNoToUser.
     */
    private String nickname, icon, openId, unionId;//第三方授权返回的昵称、头像、openId和unionId

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_withdraw, container, false);
        // Binding must happen before initView, which touches every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "银行卡提现";
    }

    private void initView() {

        InputFilter[] filters = {new CashierInputFilter()};
        //设置只能输入数字和小数点
        etMoney.setFilters(filters);

        // No stored mode means first use: the bank mode is saved as "0" and shown; otherwise "0"
        // shows bank mode and any other value shows WeChat mode.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "isTixian", ""))) {
            SharePrefUtil.saveString(getContext(), "isTixian", "0");
            act.titleTv.setText("银行卡提现");
            llSelectBank.setVisibility(View.VISIBLE);
            tvAllWXTixian.setVisibility(View.GONE);
            // tvWeixin always shows the other mode's name, so it acts as the toggle; tvTixian
            // names the current mode and onClick later reads it.
            tvWeixin.setText("提现到微信");
            tvTixian.setText("提现到银行卡");
        } else {
            if (SharePrefUtil.getString(getContext(), "isTixian", "").equals("0")) {
                act.titleTv.setText("银行卡提现");
                llSelectBank.setVisibility(View.VISIBLE);
                tvAllWXTixian.setVisibility(View.GONE);
                tvWeixin.setText("提现到微信");
                tvTixian.setText("提现到银行卡");
            } else {
                act.titleTv.setText("微信提现");
                llSelectBank.setVisibility(View.GONE);
                tvAllWXTixian.setVisibility(View.VISIBLE);
                tvWeixin.setText("提现到银行卡");
                tvTixian.setText("提现到微信");
            }
        }

        mShareAPI = UMShareAPI.get(mContext);

        // The fragment must be started with an arguments Bundle; without one getArguments returns
        // null and this call throws.
        balance = getArguments().getString("balance");
        tvMoney.setText("当前可提现：¥" + balance);

        llSelectBank.setOnClickListener(this);
        tvAllTixian.setOnClickListener(this);
        tvTixian.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvGuize.setOnClickListener(this);

        // The server reply later overwrites balance, but tvMoney keeps the argument value because
        // the callback does not refresh it.
        getMyBalanceInfo();
    }

    private void getMyBalanceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // On success all three limits are overwritten from result; on error the previous values,
        // possibly the "0" defaults, stay in place.
        mOkHttpHelper.post_json(getContext(), L_Url.getMyBalanceInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                //可用余额
                balance = resultBean.result.balance;
                //最低提现金额
                minMoney = resultBean.result.minMoney;
                //最高提现金额
                maxMoney = resultBean.result.maxMoney;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelectBank:
                // SelectBank builds the popup synchronously, so popupWindow is non-null by the
                // time showAtLocation runs.
                hideKeyboard();
                SelectBank();
                // Shown at the bottom of the fragment's root view, lifted by the height returned
                // from Utils.getNavigationBarHeightIfRoom.
                popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, Utils.getNavigationBarHeightIfRoom(getContext()));
                break;
            case R.id.tvAllTixian:
                // Uses the current balance field, which is the server value once getMyBalanceInfo
                // has answered and the argument value before that.
                etMoney.setText(balance);
                // Puts the cursor after the filled amount.
                etMoney.setSelection(etMoney.getText().toString().length());
                break;
            case R.id.tvGuize:
                getSetTuiInfo();

                break;
            case R.id.tvTixian:

                // Checks run in order and the first failure shows a toast and returns, so later
                // checks can assume a non-empty, positive number with at most two decimals.
                if (StringUtil.isEmpty(etMoney.getText().toString())) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }

                // A leading dot such as ".5" is rejected here, which also keeps a lone "." away
                // from Double.parseDouble, which throws on it.
                if (etMoney.getText().toString().startsWith(".")) {
                    ToastUtil.show("请输入正确的提现金额");
                    return;
                }

                // Catches zero values such as "0" or "0.00".
                if (Double.parseDouble(etMoney.getText().toString()) <= 0) {
                    ToastUtil.show("请输入正确的提现金额");
                    return;
                }

                // Splits on a literal dot: "12.345" gives ["12","345"] and is rejected for three
                // decimals, while "12." gives ["12"] and passes this check.
                String[] ss = etMoney.getText().toString().split("\\.");
                if (ss.length > 1 && ss[1].length() > 2) {
                    ToastUtil.show("请输入正确的提现金额");
                    return;
                }

                // Compared as decimals, so "100.5" against a balance of "100" yields a positive
                // result and is refused.
                if (BigDecimalUtils.compare(etMoney.getText().toString(), balance) > 0) {
                    ToastUtil.show("账户余额不足");
                    return;
                }

                if (BigDecimalUtils.compare(etMoney.getText().toString(), minMoney) < 0) {
                    ToastUtil.show("提现金额不得少于最低提现金额");
                    return;
                }

                if (BigDecimalUtils.compare(etMoney.getText().toString(), maxMoney) > 0) {
                    ToastUtil.show("提现金额不得大于最高提现金额");
                    return;
                }

                // The mode is read from the button label, so these strings must match the texts
                // set in initView and the tvWeixin branch exactly; any other label does nothing.
                switch (tvTixian.getText().toString()) {
                    case "提现到微信":
                        // WeChat has its own cap per transfer: "500" passes and "500.01" is
                        // refused.
                        if (BigDecimalUtils.compare(etMoney.getText().toString(), "500") > 0) {
                            ToastUtil.show("微信提现每次最高500元");
                            return;
                        }
                        // itype "1" means WeChat and "2" means bank card; it travels through
                        // userInfo to applyUserWithdraw.
                        userInfo("1");
                        break;
                    case "提现到银行卡":
                        if (StringUtil.isEmpty(bankId)) {
                            ToastUtil.show("请选择银行卡");
                            return;
                        }
                        userInfo("2");
                        break;
                }
                break;

            case R.id.tvWeixin:
                // Switches to the opposite mode: the new code is saved, the amount cleared and
                // both labels swapped together, since the next click reads tvTixian to learn the
                // mode.
                switch (tvTixian.getText().toString()) {
                    case "提现到微信":
                        SharePrefUtil.saveString(getContext(), "isTixian", "0");
                        etMoney.setText("");
                        act.titleTv.setText("银行卡提现");
                        llSelectBank.setVisibility(View.VISIBLE);
                        tvAllWXTixian.setVisibility(View.GONE);
                        tvWeixin.setText("提现到微信");
                        tvTixian.setText("提现到银行卡");
                        break;
                    case "提现到银行卡":
                        SharePrefUtil.saveString(getContext(), "isTixian", "1");
                        etMoney.setText("");
                        act.titleTv.setText("微信提现");
                        llSelectBank.setVisibility(View.GONE);
                        tvAllWXTixian.setVisibility(View.VISIBLE);
                        tvWeixin.setText("提现到银行卡");
                        tvTixian.setText("提现到微信");
                        break;
                }
                break;
        }
    }

    /**
     * Fetches the withdrawal rules text and shows it in a TixianDialog with only a confirm button;
     * failures and errors are ignored silently.
     */
    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        // Reads the user id saved under "uid"; if nothing is saved, null is sent.
        map.put("userId", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                new TixianDialog(mContext, "提现规则", resultBean.result.withdrawalInfo, "确定", "", true).setOnButtonClickListener(new TixianDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {

                    }
                }).show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Pre-submit gate: loads the user profile, then either prompts for WeChat binding, prompts to
     * set a password, or asks for the password and submits.
     */
    private void userInfo(final String itype) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // In WeChat mode an unbound account gets the binding prompt and returns, so no
                // password dialog appears; the user taps withdraw again after binding.
                if (itype.equals("1") && resultBean.result.isBindWx.equals("0")) {
                    new NormalDialog(mContext, "温馨提示", "请先绑定微信号", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {

                            if (isWeixinAvilible(getContext())) {
                                ToastUtil.show("正在跳转微信登录...");
                                UMShareAPI mShareAPI = UMShareAPI.get(getContext());
                                // Starts the first auth stage; umOauthListener then asks for the
                                // profile again with umAuthListener, which performs the binding.
                                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);
                            } else {
                                ToastUtil.show("请安装微信客户端");
                            }
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
                    return;
                }

                // An empty payPwd means no APP password yet, so the user is sent to
                // EditPasswordFra with the phone number instead of being asked for one.
                if (StringUtil.isEmpty(resultBean.result.payPwd))
                    new NormalDialog(mContext, "温馨提示", "请先设置APP密码", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Bundle bnd = new Bundle();
                            bnd.putString("phone", resultBean.result.uphone);
                            ActivitySwitcher.startFragment(getActivity(), EditPasswordFra.class, bnd);
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                else
                    new PayEditDialog(mContext, "APP密码", "确定", "取消", true, true).setOnButtonClickListener(new PayEditDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick(String content) {
                            // The dialog's callback text doubles as an action: the exact text 忘记密码
                            // opens password reset with type "1", and any other text is taken as
                            // the entered password.
                            if (content.equals("忘记密码")) {
                                Bundle bnd = new Bundle();
                                bnd.putString("phone", resultBean.result.uphone);
                                bnd.putString("type", "1");
                                ActivitySwitcher.startFragment(getActivity(), EditPasswordFra.class, bnd);
                            } else {
                                applyUserWithdraw(content, itype);
                            }
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Submits the withdrawal; money is read from etMoney when this runs, after the password
     * dialog, not when onClick validated it.
     */
    private void applyUserWithdraw(String payPwd, String itype) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("payPwd", payPwd);
        map.put("itype", itype);
        map.put("money", etMoney.getText().toString());
        // bankId is sent in both modes and may be null in WeChat mode.
        map.put("bankId", bankId);
        mOkHttpHelper.post_json(getContext(), L_Url.applyUserWithdraw, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                // Closing the host activity on success is the only feedback; on error the screen
                // stays open.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }

    /**
     * Called from onResume, so returning from AddBankFra shows the new card; the list is refreshed
     * in place and the adapter notified only if a popup has already created it.
     */
    private void getMybankInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getMybankInfoList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                if (selectBankAdapter != null)
                    selectBankAdapter.notifyDataSetChanged();

                // Each load selects the first card again, replacing an earlier popup choice; an
                // empty list leaves bankId and the label unchanged.
                if (listBeans.size() != 0) {
                    bankId = listBeans.get(0).id;
                    // Label is the bank name, three spaces, then the card number passed through
                    // StringUtil.replaceStr.
                    tvYinHangBank.setText(listBeans.get(0).bankName + "   " + StringUtil.replaceStr(listBeans.get(0).kno));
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

    /**
     * Builds a fresh full-screen popup on each call and dims the activity window to alpha 0.6;
     * lighton restores it when the popup is dismissed.
     */
    public void SelectBank() {

        popupWindow = new PopupWindow(getContext());
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.6f;
        act.getWindow().setAttributes(lp);
        View view = getLayoutInflater().inflate(R.layout.popup_selectbank, null);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so outside touches can dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.ani_bottom);

        RecyclerView ryBank = view.findViewById(R.id.ryBank);
        LinearLayout llAddBank = view.findViewById(R.id.llAddBank);
        ImageView inFinish = view.findViewById(R.id.inFinish);

        // Syncs check flags with bankId before the adapter is built: only the matching card is
        // marked, or none when no card is chosen.
        if (!StringUtil.isEmpty(bankId)) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (bankId.equals(listBeans.get(i).id)) {
                    listBeans.get(i).check = true;
                } else {
                    listBeans.get(i).check = false;
                }
            }
        } else {
            for (int i = 0; i < listBeans.size(); i++) {
                listBeans.get(i).check = false;
            }
        }

        ryBank.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the shared listBeans, which is why getMybankInfoList can refresh it by
        // mutating the list.
        selectBankAdapter = new SelectBankAdapter(getContext(), listBeans);
        ryBank.setAdapter(selectBankAdapter);
        selectBankAdapter.setOnItemClickListener(new SelectBankAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Single choice: all flags are cleared before the tapped card is marked, then
                // bankId and the label follow it.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                selectBankAdapter.notifyDataSetChanged();
                bankId = listBeans.get(position).id;
                tvYinHangBank.setText(listBeans.get(position).bankName + "   " + StringUtil.replaceStr(listBeans.get(position).kno));
                // Dismissing here triggers the dismiss listener, which restores the window
                // brightness.
                popupWindow.dismiss();
            }
        });

        llAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a card is gated on real-name status, checked by getUserInfo.
                getUserInfo();
            }
        });

        inFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Every dismissal path, whether item tap, close icon or outside touch, passes through
        // here, so the dim is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });

    }

    /**
     * Routes the add-card request by isReal: empty or "0" leads to real-name entry with state 未认证,
     * "1" shows a pending notice, "2" opens AddBankFra, "3" leads to real-name entry with state
     * 审核失败, and any other value does nothing.
     */
    private void getUserInfo() {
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (StringUtil.isEmpty(resultBean.result.isReal)) {
                    new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "未认证");
                            ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                } else {
                    switch (resultBean.result.isReal) {
                        case "1"://认证中
                            new NormalDialog(mContext, "温馨提示", "实名认证审核中", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {

                                }

                                @Override
                                public void OnLeftClick() {
                                }
                            }).show();
                            break;
                        case "0"://未认证
                            new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state", "未认证");
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                            break;
                        case "2"://已认证
                            ActivitySwitcher.startFragment(getActivity(), AddBankFra.class);
                            break;
                        case "3"://审核失败
                            new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state", "审核失败");
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                            break;
                    }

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

    /**
     * Sends the profile values captured by umAuthListener; success only shows a toast and does not
     * retry the withdrawal.
     */
    private void bindWxNoToUser() {
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("unionId", unionId);
        mHashMap.put("openId", openId);
        mHashMap.put("nick", nickname);
        mHashMap.put("wxImg", icon);
        mOkHttpHelper.post_json(mContext, L_Url.bindWxNoToUser, mHashMap, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                ToastUtil.show("微信号绑定完成");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }


    /**
     * First auth stage: on completion it requests the platform profile again with umAuthListener;
     * QQ and Sina are handled too, though only WeChat is started from this screen.
     */
    private UMAuthListener umOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (SHARE_MEDIA.QQ.equals(platform)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
            } else if (SHARE_MEDIA.SINA.equals(platform)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("onError", "onError: 授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("onCancel", "onCancel: 授权取消");
        }
    };


    /**
     * Second stage: copies name, iconurl, openid and unionid from the profile map, where a missing
     * key yields null, then binds the account.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            nickname = map.get("name");
            icon = map.get("iconurl");
            openId = map.get("openid");
            unionId = map.get("unionid");

            bindWxNoToUser();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the Umeng listeners receive the outcome of the
        // WeChat login activity.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans installed packages and returns true on the first exact match of the WeChat client
        // package name; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void lighton() {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // Undoes the 0.6 alpha set in SelectBank.
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and on every return, so the card list and default card stay
        // current after AddBankFra.
        getMybankInfoList();
    }
}
