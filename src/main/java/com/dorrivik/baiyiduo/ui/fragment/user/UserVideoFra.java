/*
 * Shows one user's video home page: a header with avatar, name, counts, signature, VIP badge, shop
 * link and follow buttons, above a ViewPager of video lists. initView reads the uid argument and
 * registers for EventBus events, then posts twice to the home-info endpoint. getUserVideoHomeInfo
 * fills the header, sets isMy, isFollow and iszhux, and builds the pages through
 * initMagicIndicator; getUserVideoHomeInfo1 refreshes only isMy and the tab counts through
 * setData. The string flag isMy decides how many pages exist and which position holds the liked
 * list, and both tab clicks and swipes restyle the tab row through setIndex.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户视频
 */
public class UserVideoFra extends TitleFragment implements View.OnClickListener {

    /**
     * Holds the ButterKnife binding created in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.imBianji)
    ImageView imBianji;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.llTopUser)
    LinearLayout llTopUser;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.riTitle)
    RoundedImageView riTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.imVip)
    ImageView imVip;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tvHuozan)
    TextView tvHuozan;
    @BindView(R.id.tvGuanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tvFensi)
    TextView tvFensi;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.tvAttend)
    TextView tvAttend;
    @BindView(R.id.tvAttend1)
    TextView tvAttend1;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tvZp)
    TextView tvZp;
    @BindView(R.id.viZp)
    View viZp;
    @BindView(R.id.tvYc)
    TextView tvYc;
    @BindView(R.id.viYc)
    View viYc;
    @BindView(R.id.tvDz)
    TextView tvDz;
    @BindView(R.id.viDz)
    View viDz;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.imTopVip)
    ImageView imTopVip;
    @BindView(R.id.tvQianming)
    TextView tvQianming;
    @BindView(R.id.llGuanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.llFensi)
    LinearLayout llFensi;
    @BindView(R.id.llUserVisi)
    LinearLayout llUserVisi;
    @BindView(R.id.llZp)
    LinearLayout llZp;
    @BindView(R.id.llYc)
    LinearLayout llYc;
    @BindView(R.id.llDz)
    LinearLayout llDz;
    @BindView(R.id.llVisible)
    LinearLayout llVisible;

    /**
     * Profile user id taken from the arguments; it is sent with every request here and passed to
     * each page fragment.
     */
    private String uid;
    /**
     * Pages for the ViewPager, cleared and refilled on every initMagicIndicator call so repeated
     * replies do not append duplicates.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * "0" means someone else's profile and any other value is treated as the viewer's own; until a
     * reply arrives it stays "0", so the follow and fans rows ignore clicks and the like tab maps
     * to position 1.
     */
    private String isMy = "0";
    /**
     * Avatar URL for the full-screen preview; null until the header reply has arrived.
     */
    private String uimg;
    /**
     * Copied from the header reply; the later check that hides the follow buttons reads the reply
     * field directly, not this copy.
     */
    private String iszhux = "0";
    /**
     * "0" means not following and any other value means following; flipped locally after each
     * successful follow request.
     */
    private String isFollow = "0";
    /**
     * Passed to ShopFra when the shop link is tapped; null until the header reply sets it.
     */
    private String shopId;//店铺id

    /**
     * Views must be bound before initView runs, because initView attaches listeners to the bound
     * fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_uservideo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The caller must start this fragment with an arguments bundle; if the "uid" key is
        // missing, uid stays null and null is sent in every request.
        uid = getArguments().getString("uid");
        act.hindNaviBar();
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a re-created view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both requests hit the same endpoint with no ordering between them, and both write isMy;
        // the tab counts come from the second and the pages from the first.
        getUserVideoHomeInfo();
        getUserVideoHomeInfo1();

        tvShop.setOnClickListener(this);
        imBianji.setOnClickListener(this);
        tvAttend.setOnClickListener(this);
        llGuanzhu.setOnClickListener(this);
        llFensi.setOnClickListener(this);
        llZp.setOnClickListener(this);
        llYc.setOnClickListener(this);
        llDz.setOnClickListener(this);
        imFinish.setOnClickListener(this);
        riIcon.setOnClickListener(this);
        riTitle.setOnClickListener(this);
        tvAttend1.setOnClickListener(this);

        // Swaps the title text for the compact avatar bar once the collapsing header has scrolled
        // the user info block out of view.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Before the first layout the height is 0, and 0 plus an offset of 0 would pass
                // the test below, so the zero case is skipped to keep the avatar bar hidden at
                // start.
                int height = llUserVisi.getHeight();
                if(height!=0){
                    // 用户信息区域滚出顶部后，在标题栏显示头像
                    if (height+ verticalOffset<= 0) {
                        Log.e("TAG", "onOffsetChanged: 头像显示");
                        llTopUser.setVisibility(View.VISIBLE);
                        titleTv.setVisibility(View.GONE);
                    } else {
                        Log.e("TAG", "onOffsetChanged: 头像隐藏");
                        llTopUser.setVisibility(View.GONE);
                        titleTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by all cases; only the branch that runs fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvShop:
                bundle.putString("shopId",shopId);
                ActivitySwitcher.startFragment(getActivity(),ShopFra.class,bundle);
                break;
            case R.id.imBianji:
                ActivitySwitcher.startFragment(getActivity(),UserInfoFra.class);
                break;
            case R.id.tvAttend:
            case R.id.tvAttend1:
                // When the login check fails, the click stops here and the follow state is left
                // unchanged.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                // Unfollowing asks for confirmation first and runs the request only from the
                // right-hand button, while following posts at once.
                if (isFollow.equals("1")) {
                    NormalDialog dialog1 = new NormalDialog(mContext, "温馨提示", "确定要取消关注？", "确定", "取消", true);
                    dialog1.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            saveCustFollow();
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
                } else {
                    saveCustFollow();
                }
                break;
            case R.id.llFensi:
                // The follows and fans lists open only on the viewer's own profile; index 0 is
                // sent for follows and 1 for fans.
                if (!isMy.equals("0")){
                    bundle.putInt("index",1);
                    ActivitySwitcher.startFragment(getActivity(),TxlFra.class,bundle);
                }
                break;
            case R.id.llGuanzhu:
                if (!isMy.equals("0")){
                    bundle.putInt("index",0);
                    ActivitySwitcher.startFragment(getActivity(),TxlFra.class,bundle);
                }
                break;
            case R.id.riIcon:
            case R.id.riTitle:
                // Opens the avatar as a single-image preview at index 0.
                ImagePreview.getInstance().setContext(getContext()).setIndex(0).setImage(uimg).start();
                break;
            case R.id.imFinish:
                act.finishSelf();
                break;
            // The like list sits at position 1 when there are two pages (other user) and at
            // position 2 when there are three (own profile), matching the order built in
            // initMagicIndicator.
            case R.id.llDz:
                if (isMy.equals("0")) {
                    setIndex(1);
                    viewPager.setCurrentItem(1);
                } else {
                    setIndex(2);
                    viewPager.setCurrentItem(2);
                }
                break;
            // This row is hidden by setData on other users' profiles, so position 1 here is always
            // the hidden-videos page.
            case R.id.llYc:
                setIndex(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.llZp:
                setIndex(0);
                viewPager.setCurrentItem(0);
                break;
        }
    }

    //是否刷新数据
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        // Only this event type is handled; it refreshes the tab counts but does not rebuild the
        // pages.
        if (sendmessageBean.type.equals("视频管理刷新")){
            getUserVideoHomeInfo1();
        }
    }

    /**
     * 关注
     */
    private void saveCustFollow() {
        // The same endpoint both follows and unfollows; the request carries only the uid, and the
        // result body is not read.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), L_Url.saveCustFollow, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean vdata) {
                // The button state is flipped from the local flag, e.g. "0" becomes "1" with the
                // grey background and the followed label; on error nothing changes.
                if (isFollow.equals("0")) {
                    isFollow = "1";
                    tvAttend.setText("已关注");
                    tvAttend1.setText("已关注");
                    tvAttend.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                    tvAttend1.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                } else {
                    isFollow = "0";
                    tvAttend.setText("+关注");
                    tvAttend1.setText("+关注");
                    tvAttend.setBackgroundResource(R.drawable.bg_rect_main_50dp);
                    tvAttend1.setBackgroundResource(R.drawable.bg_rect_main_50dp);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {


            }
        });
    }

    /**
     * Reads only isMy and the three counts from the reply; every other field is ignored.
     */
    private void getUserVideoHomeInfo1() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserVideoHomeInfo, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean vdata) {
                // isMy is updated first because setData reads it to decide whether the
                // hidden-videos tab shows.
                isMy=vdata.result.isMy;
                setData(vdata.result.videoNum,vdata.result.hideNum,vdata.result.giveVideoNum);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Fills the whole header and builds the pager from a single reply; nothing here runs on
     * failure or error.
     */
    private void getUserVideoHomeInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserVideoHomeInfo, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean vdata) {
                //用户头像
                Glide.with(getActivity()).load(vdata.result.uimg)
                        .apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head))
                        .into(riIcon);
                // The same URL is loaded into the collapsed title-bar avatar, which uses the logo
                // as its placeholder instead of the default head image.
                Glide.with(getActivity()).load(vdata.result.uimg)
                        .apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo))
                        .into(riTitle);
                //店铺id
                shopId=vdata.result.shopId;

                // Kept so the avatar preview click can open it later.
                uimg = vdata.result.uimg;
                //用户昵称
                if (vdata.result.uname.length()>8){
                    // A 10-character name shows as its first 8 characters plus "..."; length is
                    // counted in UTF-16 units.
                    tvName.setText(vdata.result.uname.substring(0,8)+"...");
                }else {
                    tvName.setText(vdata.result.uname);
                }
                // The collapsed title bar shows the full, untruncated name.
                tvTitleName.setText(vdata.result.uname);
                //获赞
                tvHuozan.setText(vdata.result.giveNum);
                //关注
                tvGuanzhu.setText(vdata.result.followNum);
                //粉丝
                tvFensi.setText(vdata.result.fenNum);
                //个性签名
                if (StringUtil.isEmpty(vdata.result.custSign)){
                    // Both branches start with the signature label, so the text later read for the
                    // share description always begins with it.
                    tvQianming.setText("个性签名：这家伙很懒，什么也没写！");
                }else {
                    tvQianming.setText("个性签名："+vdata.result.custSign);
                }
                // Set before the branches below and before initMagicIndicator, which both depend
                // on it.
                isMy = vdata.result.isMy;
                iszhux = vdata.result.iszhux;
                //如果等于0展示别人的视频信息
                if (isMy.equals("0")){
                    //标题
                    titleTv.setText("TA的视频");
                    // Other users' profiles hide the edit icon and show both follow buttons.
                    imBianji.setVisibility(View.GONE);
                    tvAttend.setVisibility(View.VISIBLE);
                    tvAttend1.setVisibility(View.VISIBLE);
                }else {
                    //标题
                    titleTv.setText("我的视频");
                    // On the viewer's own profile, the edit icon shows and the follow buttons are
                    // hidden.
                    imBianji.setVisibility(View.VISIBLE);
                    //关注按钮
                    tvAttend.setVisibility(View.GONE);
                    tvAttend1.setVisibility(View.GONE);
                }
                // The share button is configured only after the reply arrives, so it has no
                // handler before then.
                right.setVisibility(View.VISIBLE);
                //分享文字
                right.setText("分享");
                right.setOnClickListener(v -> {
                    // The share link, title and description are written to shared static fields on
                    // AppConsts before the dialog opens, so each tap overwrites what earlier taps
                    // stored.
                    AppConsts.ShareUrl = "https://m.app.example/h5/index.html#/pages/index/videoList?uid="+uid;
                    // Reads the name view's text, so a long name carries the 8-character cut and
                    // "...".
                    AppConsts.SHARETITLE = "【用户】" + tvName.getText().toString();
                    // The description is the signature text cut to 10 characters, which includes
                    // the 5-character label; for "个性签名：hello world" this gives "个性签名：hello...".
                    // When an address is present, it is added on a new line with every 省 and 市
                    // removed, e.g. 广东省深圳市 becomes 广东深圳.
                    if (StringUtil.isEmpty(vdata.result.sadd)){
                        //个性签名
                        if (StringUtil.isNoEmpty(tvQianming.getText().toString())&&tvQianming.getText().toString().length()>10){
                            AppConsts.SHAREDES = tvQianming.getText().toString().substring(0,10)+"...";
                        }else {
                            AppConsts.SHAREDES = tvQianming.getText().toString();
                        }

                    }else {
                        //个性签名
                        if (StringUtil.isNoEmpty(tvQianming.getText().toString())&&tvQianming.getText().toString().length()>10){
                            AppConsts.SHAREDES = tvQianming.getText().toString().substring(0,10)+"..."+"\n"+vdata.result.sadd.replaceAll("省","").replaceAll("市","");
                        }else {
                            AppConsts.SHAREDES = tvQianming.getText().toString()+"\n"+vdata.result.sadd.replaceAll("省","").replaceAll("市","");
                        }
                    }

                    // The dialog receives the avatar URL and is shown through the child fragment
                    // manager, tying it to this fragment.
                    ShareDialogFra shareDialogFra = new ShareDialogFra();
                    shareDialogFra.setImageUrl(vdata.result.uimg);
                    shareDialogFra.show(getChildFragmentManager(), "");
                });

                //判断是否有店铺
                if (vdata.result.isShop.equals("0")){
                    // An isShop value of "0" hides the shop link; any other value shows it with a
                    // label chosen by isMy, and the follow-button visibility is set again the same
                    // way.
                    tvShop.setVisibility(View.GONE);
                }else {
                    tvShop.setVisibility(View.VISIBLE);
                    //如果等于0展示别人的店铺信息
                    if (vdata.result.isMy.equals("0")){
                        tvShop.setText("TA的店铺");
                        //关注按钮
                        tvAttend.setVisibility(View.VISIBLE);
                        tvAttend1.setVisibility(View.VISIBLE);
                    }else {
                        tvShop.setText("我的店铺");
                        //关注按钮
                        tvAttend.setVisibility(View.GONE);
                        tvAttend1.setVisibility(View.GONE);
                    }
                }

                //是否已关注
                isFollow = vdata.result.isFollow;
                // The button text and background follow the reply's follow state, using the same
                // pairs that saveCustFollow toggles between.
                if (vdata.result.isFollow.equals("0")) {
                    tvAttend.setText("+关注");
                    tvAttend1.setText("+关注");
                    tvAttend.setBackgroundResource(R.drawable.bg_rect_main_50dp);
                    tvAttend1.setBackgroundResource(R.drawable.bg_rect_main_50dp);
                } else {
                    tvAttend.setText("已关注");
                    tvAttend1.setText("已关注");
                    tvAttend.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                    tvAttend1.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                }
                //展示vip 0 不是vip，1：是vip
                if (vdata.result.isVip == null || vdata.result.isVip.equals("0")) {
                    // A missing VIP field is treated the same as "0", so both badges stay hidden.
                    imVip.setVisibility(View.GONE);
                    imTopVip.setVisibility(View.GONE);
                } else {
                    imTopVip.setVisibility(View.VISIBLE);
                    imVip.setVisibility(View.VISIBLE);

                }

                // This runs after every other visibility write, so an iszhux value of "1" always
                // hides the follow buttons, whatever the earlier branches chose.
                if(vdata.result.iszhux.equals("1")){
                    tvAttend.setVisibility(View.GONE);
                    tvAttend1.setVisibility(View.GONE);
                }

                //加载标准指示器
                initMagicIndicator();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Highlights the tab for a pager position: the selected label becomes black, bold and 15sp
     * with its underline visible, and the others become #333333, normal weight and 14sp with their
     * underlines INVISIBLE, so they keep their space. Position 1 means the like tab for other
     * users and the hidden tab for the viewer's own profile; position 2 is reached only on the own
     * profile, and any other index changes nothing.
     */
    public void setIndex(int index) {
        switch (index) {
            case 0:
                tvZp.setTextColor(Color.parseColor("#000000"));
                tvZp.setTypeface(Typeface.DEFAULT_BOLD);
                tvZp.setTextSize(15);
                viZp.setVisibility(View.VISIBLE);
                tvYc.setTextColor(Color.parseColor("#333333"));
                tvYc.setTypeface(Typeface.DEFAULT);
                tvYc.setTextSize(14);
                viYc.setVisibility(View.INVISIBLE);
                tvDz.setTextColor(Color.parseColor("#333333"));
                tvDz.setTypeface(Typeface.DEFAULT);
                tvDz.setTextSize(14);
                viDz.setVisibility(View.INVISIBLE);
                break;
            case 1:
                if (isMy.equals("0")) {
                    tvDz.setTextColor(Color.parseColor("#000000"));
                    tvDz.setTypeface(Typeface.DEFAULT_BOLD);
                    tvDz.setTextSize(15);
                    viDz.setVisibility(View.VISIBLE);
                    tvYc.setTextColor(Color.parseColor("#333333"));
                    tvYc.setTypeface(Typeface.DEFAULT);
                    tvYc.setTextSize(14);
                    viYc.setVisibility(View.INVISIBLE);
                    tvZp.setTextColor(Color.parseColor("#333333"));
                    tvZp.setTypeface(Typeface.DEFAULT);
                    tvZp.setTextSize(14);
                    viZp.setVisibility(View.INVISIBLE);
                } else {
                    tvYc.setTextColor(Color.parseColor("#000000"));
                    tvYc.setTypeface(Typeface.DEFAULT_BOLD);
                    tvYc.setTextSize(15);
                    viYc.setVisibility(View.VISIBLE);
                    tvZp.setTextColor(Color.parseColor("#333333"));
                    tvZp.setTypeface(Typeface.DEFAULT);
                    tvZp.setTextSize(14);
                    viZp.setVisibility(View.INVISIBLE);
                    tvDz.setTextColor(Color.parseColor("#333333"));
                    tvDz.setTypeface(Typeface.DEFAULT);
                    tvDz.setTextSize(14);
                    viDz.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                tvDz.setTextColor(Color.parseColor("#000000"));
                tvDz.setTypeface(Typeface.DEFAULT_BOLD);
                tvDz.setTextSize(15);
                viDz.setVisibility(View.VISIBLE);
                tvYc.setTextColor(Color.parseColor("#333333"));
                tvYc.setTypeface(Typeface.DEFAULT);
                tvYc.setTextSize(14);
                viYc.setVisibility(View.INVISIBLE);
                tvZp.setTextColor(Color.parseColor("#333333"));
                tvZp.setTypeface(Typeface.DEFAULT);
                tvZp.setTextSize(14);
                viZp.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The hidden-videos row is shown only on the viewer's own profile, so other users see two
     * tabs.
     */
    public void setData(String zpNum, String ycNum, String dzNum) {

        if (isMy.equals("0")) {
            llYc.setVisibility(View.GONE);
        } else {
            llYc.setVisibility(View.VISIBLE);
        }

        // An empty or null works count shows as "作品0"; the hidden and like counts are appended as
        // given, with no empty check.
        if (!TextUtils.isEmpty(zpNum))
            tvZp.setText("作品" + zpNum);
        else
            tvZp.setText("作品" + "0");
        tvYc.setText("隐藏" + ycNum);
        tvDz.setText("点赞" + dzNum);
    }

    /**
     * Builds the list pages, each receiving uid, isMy and an itype of "1" for works, "2" for
     * hidden or "3" for liked. Other users get the pages [1, 3], while the own profile gets [1, 2,
     * 3].
     */
    private void initMagicIndicator() {
        fragments.clear();
        if (isMy.equals("0")) {
            //作品1
            UserVideoZPFra userVideoZPFra = new UserVideoZPFra();
            Bundle bundle = new Bundle();
            bundle.putString("itype", "1");
            bundle.putString("uid", uid);
            bundle.putString("isMy", isMy);
            userVideoZPFra.setArguments(bundle);
            fragments.add(userVideoZPFra);
            //点赞3
            UserVideoZPFra userVideoZPFra1 = new UserVideoZPFra();
            Bundle bundle1 = new Bundle();
            bundle1.putString("itype", "3");
            bundle1.putString("uid", uid);
            bundle1.putString("isMy", isMy);
            userVideoZPFra1.setArguments(bundle1);
            fragments.add(userVideoZPFra1);
        } else {
            //作品1
            UserVideoZPFra userVideoZPFra = new UserVideoZPFra();
            Bundle bundle = new Bundle();
            bundle.putString("itype", "1");
            bundle.putString("uid", uid);
            bundle.putString("isMy", isMy);
            userVideoZPFra.setArguments(bundle);
            fragments.add(userVideoZPFra);
            //隐藏2
            UserVideoZPFra userVideoZPFra2 = new UserVideoZPFra();
            Bundle bundle1 = new Bundle();
            bundle1.putString("itype", "2");
            bundle1.putString("uid", uid);
            bundle1.putString("isMy", isMy);
            userVideoZPFra2.setArguments(bundle1);
            fragments.add(userVideoZPFra2);
            //点赞3
            UserVideoZPFra userVideoZPFra3 = new UserVideoZPFra();
            Bundle bundle2 = new Bundle();
            bundle2.putString("itype", "3");
            bundle2.putString("uid", uid);
            bundle2.putString("isMy", isMy);
            userVideoZPFra3.setArguments(bundle2);
            fragments.add(userVideoZPFra3);
        }

        // A new adapter is created on every call and replaces the pager's previous one.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // This setter keeps a single listener, so repeated calls replace it rather than stacking;
        // each swipe then restyles the tab row through setIndex.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView; the next onCreateView registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        // Returns a fixed string; the header reply sets titleTv separately, based on isMy.
        return "我的视频";
    }
}
