/*
 * Shows the partner-application screen. Each time it resumes, it fetches the application image,
 * the status and a disable flag, and in a separate request it copies the user's profile into the
 * AppConsts globals. The fetched status sets the hint text and the label and visibility of the
 * single action button. onClick then routes by that label text, so the labels written in
 * getApplyHhrImg and the strings matched in onClick must stay identical. Applying depends on
 * AppConsts.isReal, which memberinfo fills; both requests are asynchronous, so a click may see the
 * value from an earlier refresh.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.ShiMingFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPartnerFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HehuorenFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvOpen)
    TextView tvOpen;
    /**
     * Copied from the last successful getApplyHhrImg response: img feeds the long-press preview
     * and status is forwarded to OpenHehuorenFra. Both are null until that response arrives.
     */
    private String img, status;
    @BindView(R.id.tvHint)
    TextView tvHint;
    //合伙人功能是否禁用
    private String partnerIsable = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hehuoren, container, false);
        // Binding must come before initView, which attaches listeners to the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvOpen.setOnClickListener(this);
        ivImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Previews only the single image held in img, so index 0 is the only valid
                // position; before the first response img is still null.
                ImagePreview
                        .getInstance()
                        .setContext(HehuorenFra.this.getContext())
                        .setIndex(0)
                        .setImage(img)
                        .start();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * 获取申请合伙人文案 及图片
     */
    private void getApplyHhrImg() {
        HashMap<String, Object> map = new HashMap<>();
        // Sent with an empty parameter map.
        mOkHttpHelper.post_json(getContext(), Url.getApplyHhrImg, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Stored before the null check so that onClick and the preview use the latest
                // values even if the views are already gone.
                partnerIsable = bean.partnerIsable;
                img = bean.img;
                status = bean.status;
                // The response can arrive after onDestroyView has unbound the views, which leaves
                // tvOpen null; touching the UI then would throw.
                if (tvOpen == null) {
                    return;
                }
                //禁用状态为空
                if (StringUtil.isEmpty(partnerIsable)) {
                    // An empty flag is treated exactly like "0": this branch and the next are
                    // identical, so a change to one must be copied to the other.
                    tvOpen.setVisibility(View.VISIBLE);
                    // With a null status, or a value outside 0 to 3, the button stays visible and
                    // keeps whatever label and hint it already had.
                    if (bean.status != null) {
                        switch (bean.status) {
                            case "0"://未申请
                                tvOpen.setText("立即申请");
                                tvOpen.setVisibility(View.VISIBLE);
                                break;
                            case "1"://审核中
                                tvHint.setText("您的申请已提交，约3日内完成审核");
                                // No label is set here; because the button is hidden, onClick
                                // cannot be reached while the application is pending.
                                tvOpen.setVisibility(View.GONE);
                                break;
                            case "2"://已通过
                                tvHint.setText("您已通过合伙人审核，请进入管理！");
                                tvOpen.setVisibility(View.VISIBLE);
                                // This exact text selects the management case in onClick.
                                tvOpen.setText("合伙人管理");
                                break;
                            case "3"://已拒绝
                                if (!StringUtil.isEmpty(bean.refundInfo)) {
                                    // For example, refundInfo "X" gives two lines: the retry
                                    // message, then the reason line ending in X.
                                    tvHint.setText("你的申请未通过，请重新申请" + "\n拒绝原因：" + bean.refundInfo);
                                } else {
                                    tvHint.setText("你的申请未通过，请重新申请");
                                }
                                tvOpen.setVisibility(View.VISIBLE);
                                // Same label as status 0, so a rejected user goes through the same
                                // apply path in onClick.
                                tvOpen.setText("立即申请");
                                break;
                        }
                    }
                } else if (partnerIsable.equals("0")) {
                    tvOpen.setVisibility(View.VISIBLE);
                    //禁用状态为0
                    if (bean.status != null) {
                        switch (bean.status) {
                            case "0"://未申请
                                tvOpen.setText("立即申请");
                                tvOpen.setVisibility(View.VISIBLE);
                                break;
                            case "1"://审核中
                                tvHint.setText("您的申请已提交，约3日内完成审核");
                                tvOpen.setVisibility(View.GONE);
                                break;
                            case "2"://已通过
                                tvHint.setText("您已通过合伙人审核，请进入管理！");
                                tvOpen.setVisibility(View.VISIBLE);
                                tvOpen.setText("合伙人管理");
                                break;
                            case "3"://已拒绝
                                if (!StringUtil.isEmpty(bean.refundInfo)) {
                                    tvHint.setText("你的申请未通过，请重新申请" + "\n拒绝原因：" + bean.refundInfo);
                                } else {
                                    tvHint.setText("你的申请未通过，请重新申请");
                                }
                                tvOpen.setVisibility(View.VISIBLE);
                                tvOpen.setText("立即申请");
                                break;
                        }

                    }
                } else {
                    //功能禁用
                    tvOpen.setVisibility(View.GONE);
                    // Any non-empty flag other than "0" lands here, and hiding the button removes
                    // the click path entirely.
                    tvHint.setText("合伙人功能已禁用，请与客服联系！");
                }
                // Runs in every branch, so the image is shown even when the feature is disabled.
                Glide.with(mContext).load(bean.img).apply(new RequestOptions().dontAnimate()).into(ivImage);
            }

            // Errors are ignored, leaving the screen as the previous response left it.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from OpenHehuorenFra or ShiMingFra
        // refreshes the status and the verification state.
        getApplyHhrImg();
        memberinfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpen:
                // Routes by the button's current label rather than by the stored status, so the
                // label strings set in getApplyHhrImg act as the contract.
                switch (tvOpen.getText().toString()) {
                    case "立即申请": {
                        //判断登录状态
                        if (!CommentUtil.isLogin(mContext, getActivity())) {
                            // Stops here when CommentUtil.isLogin reports no login.
                            return;
                        }
                        // isReal comes from the last memberinfo response. "1" blocks with a toast,
                        // "2" opens the application form, and any other value offers the
                        // verification dialog.
                        switch (AppConsts.isReal) {
                            case "1":
                                ToastUtil.show("实名认证审核中，暂时不能申请");
                                break;
                            case "2":
                                Bundle bundle = new Bundle();
                                // The current application status goes to the form under the key
                                // "status", for example "3" when re-applying after a rejection.
                                bundle.putString("status", status);
                                ActivitySwitcher.startFragment(getActivity(), OpenHehuorenFra.class, bundle);
                                break;
                            default:
                                new NormalDialog(mContext, "温馨提示", "申请合伙人前应先进行实名认证",
                                        "去认证", "取消", true)
                                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                            @Override
                                            public void OnLeftClick() {

                                            }

                                            @Override
                                            public void OnRightClick() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("state", "未认证");
                                                ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                                // Opens verification marked as not yet verified,
                                                // then calls finishSelf on the hosting activity.
                                                act.finishSelf();
                                            }
                                        }).show();
                                break;
                        }
                    }
                    break;
                    case "合伙人管理":
                        //禁用状态为空时与0相同
                        if (StringUtil.isEmpty(partnerIsable) || partnerIsable.equals("0")) {
                            // Empty or "0" allows entry, matching getApplyHhrImg; any other value
                            // only shows an information dialog whose buttons do nothing.
                            ActivitySwitcher.startFragment(getActivity(), UserPartnerFra.class);
                        } else {
                            new NormalDialog(mContext, "温馨提示", "合伙人功能已禁用，请与客服联系！",
                                    "确定", "", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {

                                        }
                                    }).show();
                        }


                        break;
                }
                break;
        }
    }

    private void memberinfo() {

        // Without a saved token the profile request is skipped, and AppConsts keeps its previous
        // values.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", ""))) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // userId comes from the base fragment; the id in the response is then saved back under
        // "uid".
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Writes shared globals that outlive this fragment, including isReal, which
                // onClick reads.
                SharePrefUtil.saveString(getContext(), "uid", bean.result.id);
                AppConsts.shopStatus=bean.result.shopStatus;
                AppConsts.shopId=bean.result.shopId;
                AppConsts.isEnter=bean.result.isEnter;
                AppConsts.isReal=bean.result.isReal;
                AppConsts.isPartner=bean.result.isPartner;
                AppConsts.userName=bean.result.uname;
                AppConsts.realName=bean.result.realName;
                AppConsts.phone=bean.result.uphone;
                AppConsts.enterName=bean.result.enterName;

            }

            // Errors and failures are ignored, so any stale AppConsts values remain.
            @Override
            public void onError(Response response, int errorNo, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }


        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; late callbacks depend on tvOpen being null afterwards.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Screen title string.
        return "合伙人";
    }
}
