/*
 * Shows another user's profile header and two tabs of their videos. Both tabs are
 * OtherHomeVideoFra with the same uid and a different itype. initView builds the tabs first and
 * then requests the profile, whose response fills the header, the follow button and the tab
 * counts. The follow button's text doubles as its state: each successful follow request flips it
 * between the followed and unfollowed label and background.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Description:TA的视频
 */

public class OtherHomeFra extends TitleFragment implements View.OnClickListener {

    /**
     * Counts shown in the tab titles; they stay 0 when the server omits them.
     */
    private int videoNum, giveVideoNum;

    @BindView(R.id.ivUimg)
    RoundedImageView ivUimg;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvCustSign)
    TextView tvCustSign;
    @BindView(R.id.tvAttend)
    TextView tvAttend;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tvSadd)
    TextView tvSadd;
    @BindView(R.id.tvGiveNum)
    TextView tvGiveNum;
    @BindView(R.id.tvFollowNum)
    TextView tvFollowNum;
    @BindView(R.id.tvFenNum)
    TextView tvFenNum;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;

    /**
     * Held for the pager adapter. Position 0 is the user's own videos and 1 their liked videos,
     * matching the order of the title strings.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String uid;

    @Override
    public String getTitleName() {
        return "TA的视频";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_other_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        // uid comes from the arguments and is passed to both tabs and to both requests.
        uid = getArguments().getString("uid");
        String[] strings = {"视频", "点赞"};

        OtherHomeVideoFra otherHomeVideoFra0 = new OtherHomeVideoFra();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("itype", "1");//个人视频
        otherHomeVideoFra0.setArguments(bundle);

        OtherHomeVideoFra otherHomeVideoFra1 = new OtherHomeVideoFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("uid", uid);
        bundle1.putString("itype", "3");//点赞视频
        otherHomeVideoFra1.setArguments(bundle1);

        fragments.add(otherHomeVideoFra0);
        fragments.add(otherHomeVideoFra1);
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, strings));
        // Tab title views exist only after setViewPager, and setShow rewrites them when the
        // profile arrives, so this must run before getUserVideoHomeInfo.
        tabLayout.setViewPager(viewPager);

        tvAttend.setOnClickListener(this::onClick);
        tvShop.setOnClickListener(this::onClick);

        getUserVideoHomeInfo();
    }

    private void getUserVideoHomeInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.getUserVideoHomeInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Nothing in the header changes when the response carries no result object.
                if (resultBean.result != null) {
                    tvUname.setText(resultBean.result.uname);
                    GlideUtil.setImag(mContext, resultBean.result.uimg, ivUimg);
                    // The signature line keeps its layout text when custSign is empty.
                    if (StringUtil.isNoEmpty(resultBean.result.custSign)) {
                        tvCustSign.setText("个性签名：" + resultBean.result.custSign);
                    }

                    // The counts are shown as the server sends them, as strings.
                    tvGiveNum.setText(resultBean.result.giveNum);
                    tvFenNum.setText(resultBean.result.fenNum);
                    tvFollowNum.setText(resultBean.result.followNum);
                    tvSadd.setText(resultBean.result.sadd);

                    // isColl "1" means already followed; null or any other value shows the follow
                    // label and main background.
                    if (resultBean.result.isColl != null && resultBean.result.isColl.equals("1")) {
                        tvAttend.setText("已关注");
                        tvAttend.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                    } else {
                        tvAttend.setText("关注");
                        tvAttend.setBackgroundResource(R.drawable.bg_rect_main_50dp);
                    }
                    // The shop button is shown only for isShop "1".
                    if (resultBean.result.isShop != null && resultBean.result.isShop.equals("1")) {
                        tvShop.setVisibility(View.VISIBLE);
                    } else {
                        tvShop.setVisibility(View.GONE);
                    }

                    // Example: videoNum "12" and giveVideoNum "5" give tabs reading 视频12 and 点赞5.
                    if (resultBean.result.videoNum != null) {
                        videoNum = Integer.parseInt(resultBean.result.videoNum);
                    }
                    if (resultBean.result.giveVideoNum != null) {
                        giveVideoNum = Integer.parseInt(resultBean.result.giveVideoNum);
                    }
                    setShow();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 保存关注
     */
    private void saveCustFollow() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // Only the uid is sent, and the request is the same for follow and unfollow; the response
        // body is not read.
        mOkHttpHelper.post_json(getContext(), Url.saveCustFollow, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The new state is derived from the current label: "关注" becomes "已关注" with the
                // grey background, and anything else goes back to "关注" with the main background.
                if (tvAttend.getText().toString().equals("关注")) {
                    tvAttend.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                    tvAttend.setText("已关注");
                } else {
                    tvAttend.setText("关注");
                    tvAttend.setBackgroundResource(R.drawable.bg_rect_main_50dp);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setShow() {
        // The titles are rewritten on the existing tab views, index 0 for videos and 1 for likes.
        tabLayout.getTitleView(0).setText("视频" + videoNum);
        tabLayout.getTitleView(1).setText("点赞" + giveVideoNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAttend://关注
                saveCustFollow();
                break;
            case R.id.tvShop://店铺
                break;
        }
    }
}
