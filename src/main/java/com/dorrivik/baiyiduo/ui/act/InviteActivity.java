/*
 * Invitation reward screen. On creation it lays its content under a transparent status bar, reads
 * an erCode extra from the launching intent, wires click handlers and starts two requests: one
 * fills three summary counters, the other loads the background image. Clicks open a share dialog
 * (WeChat chat, Moments, or a face-to-face dialog built from erCode), the account page, a rules
 * web page, or MoreInviteActivity with a type filter. erCode is read once here and used only when
 * the face-to-face dialog opens.
 */
package com.dorrivik.baiyiduo.ui.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.FaceInviteDialog;
import com.dorrivik.baiyiduo.ui.fragment.dialog.InviteDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserAccountFra;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.act.BaseFragAct;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.BitmapUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

//邀请有赏
public class InviteActivity extends BaseFragAct implements View.OnClickListener {


    @BindView(R.id.imHuodongBg)
    ImageView imHuodongBg;
    @BindView(R.id.llYaoqingGuize)
    LinearLayout llYaoqingGuize;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.tvZhanghu)
    TextView tvZhanghu;
    @BindView(R.id.tvHongbao)
    TextView tvHongbao;
    @BindView(R.id.tvYaoqing)
    TextView tvYaoqing;
    @BindView(R.id.llChenggong)
    LinearLayout llChenggong;
    @BindView(R.id.tvLushang)
    TextView tvLushang;
    @BindView(R.id.llLushang)
    LinearLayout llLushang;
    @BindView(R.id.llYaoqing)
    LinearLayout llYaoqing;
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    /**
     * Value of the erCode intent extra; if the launcher did not pass it this is null, and it goes
     * to FaceInviteDialog unchanged.
     */
    private String erCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);

        // A transparent status bar lets the content draw behind it, so the vitool spacer below is
        // sized to give that height back.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
        // 状态栏占位高度
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resId > 0) {
            height = getResources().getDimensionPixelSize(resId);
        }
        // The cast assumes vitool sits directly in a LinearLayout; under any other parent its
        // layout params have another type and the cast throws.
        LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams ) vitool.getLayoutParams();
        params.height = height;
        vitool.setLayoutParams(params);

        erCode=getIntent().getStringExtra("erCode");

        imFinish.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        llYaoqingGuize.setOnClickListener(this);
        tvZhanghu.setOnClickListener(this);
        llChenggong.setOnClickListener(this);
        llLushang.setOnClickListener(this);
        llYaoqing.setOnClickListener(this);


        // Both requests send the uid saved in preferences; if none is saved, null goes out as the
        // uid.
        findShareInfoList();
        getSetTuiInfo();
    }

    @Override
    public void onClick(View v) {
        // One Bundle serves whichever branch runs; only the web page and MoreInviteActivity
        // branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imFinish:
                finish();
                break;
            case R.id.tvInvite:
                // The share dialog reports the option chosen as a label string; the labels matched
                // below must equal the ones the dialog sends, and an unmatched label does nothing.
                new InviteDialogFra().setData(new InviteDialogFra.OnDismissClick() {
                    @Override
                    public void onDismissClick(String type) {
                        switch (type) {
                            case "微信":
                                // Chat and Moments use the same ShareUtil call and differ only in
                                // the SHARE_MEDIA target.
                                ShareUtil.getInstance().shareHongBao(InviteActivity.this, SHARE_MEDIA.WEIXIN);
                                break;
                            case "朋友圈":
                                ShareUtil.getInstance().shareHongBao(InviteActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case "面对面":
                                // The face-to-face option opens a second dialog built from erCode;
                                // that dialog hands back a Bitmap, which is shared to WeChat or
                                // Moments or saved to the device through BitmapUtil.
                                new FaceInviteDialog().setData(erCode,new FaceInviteDialog.OnDismissClick() {
                                    @Override
                                    public void onDismissClick(String type, Bitmap bitmap) {
                                        switch (type) {
                                            case "微信":
                                                ShareUtil.getInstance().share(InviteActivity.this, bitmap, SHARE_MEDIA.WEIXIN);
                                                break;
                                            case "朋友圈":
                                                ShareUtil.getInstance().share(InviteActivity.this, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                                                break;
                                            case "保存":
                                                BitmapUtil.SaveImage(InviteActivity.this, bitmap);
                                                break;
                                        }
                                    }
                                }).show(getSupportFragmentManager(), "");
                                break;
                        }
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.tvZhanghu:
                // Opens UserAccountFra through ActivitySwitcher with no arguments.
                ActivitySwitcher.startFragment(InviteActivity.this, UserAccountFra.class);
                break;
            case R.id.llYaoqingGuize:
                // Opens WebFra with a title and the rules address taken from L_Url.YQGZ.
                bundle.putString("title", "邀请规则");
                bundle.putString("url", L_Url.YQGZ);
                ActivitySwitcher.startFragment(this, WebFra.class, bundle);
                break;
            case R.id.llChenggong:
                // All three list entries open the same MoreInviteActivity and differ only in type:
                // "1", "2", or an empty string, which is also the type findShareInfoList sends for
                // the full list.
                bundle.putString("type", "1");
                ActivitySwitcher.start(this, MoreInviteActivity.class,bundle);
                break;
            case R.id.llLushang:
                bundle.putString("type", "2");
                ActivitySwitcher.start(this, MoreInviteActivity.class,bundle);
                break;
            case R.id.llYaoqing:
                bundle.putString("type", "");
                ActivitySwitcher.start(this, MoreInviteActivity.class,bundle);
                break;
        }
    }


    /**
     * 获取好友邀请明细分类0全部 1邀请成功 2潞商人数
     * findShareInfoList
     */

    private void findShareInfoList() {
        // Asks only for page 1 with five rows, because this screen reads just the three totals in
        // result, not the rows.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(this, "uid", null));
        params.put("pageNo", "1");
        params.put("pageSize", "5");
        params.put("type", "");
        mOkHttpHelper.post_json(this, L_Url.findShareInfoList, params, new SpotsCallBack<L_ResultBean>(this) {
            @Override
            public void onSuccess(Response response, L_ResultBean userInfoBean) {
                // Writes the three totals straight into the text views; these reads expect result
                // to be present, and onError leaves the views as they were.
                tvHongbao.setText(userInfoBean.result.allmoney);
                tvYaoqing.setText(userInfoBean.result.shareNum);
                tvLushang.setText(userInfoBean.result.luNum);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    //查询有赏表信息
    private void getSetTuiInfo() {
        // Implements every BaseCallback hook; all except onSuccess do nothing, so after a failure
        // imHuodongBg keeps whatever image the layout gave it.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(this, "uid", null));
        mOkHttpHelper.post_json(this, L_Url.getSetTuiInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean userInfoBean) {
                // Loads the shareimg address into the background with animation off, so the image
                // appears without a fade; the Glide request is tied to this activity.
                Glide.with(InviteActivity.this).load(userInfoBean.result.shareimg).apply(new RequestOptions().dontAnimate()).into(imHuodongBg);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


}
