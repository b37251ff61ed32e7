/*
 * Shows the details of one entry fetched by the id in the arguments: a banner of company images
 * that open a full-screen preview, the company name, and three tabbed child pages built from the
 * fetched result. initView starts the detail request, and its success path stores the result and
 * calls init, which fills the banner and pager. init then asks for the owner's status only when
 * the entry belongs to the logged-in user; that status sets the hint text, the delete/edit row and
 * the top-right share button. Deleting, or receiving a YQH PushSuccessEvent, closes the screen,
 * and sharing writes static AppConsts fields before showing ShareDialogFra.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.event.PushSuccessEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as click listener for both bottom buttons and as NaviRightListener, which supplies the
 * top-right share label and handles its click.
 */
public class YqhDetailFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.llItem)
    LinearLayout llItem;
    @BindView(R.id.btdDelete)
    Button btdDelete;
    @BindView(R.id.btnEdit)
    Button btnEdit;

    Unbinder unbinder;
    /**
     * Tab pages, in the same order as the title array built in init.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int type;
    /**
     * Filled from the owner-status response; refund is shown as the rejection reason only for
     * status "3".
     */
    private String id, status, refund;
    /**
     * Null until the detail request succeeds, so onRightClicked returns early and sharing does
     * nothing before data arrives.
     */
    private ResultBean bean;
    /**
     * Same URLs as the banner data, so a tapped banner position indexes the matching preview
     * image.
     */
    private List<String> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_yqh_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so PushSuccessEvent can close this screen
        // while it exists.
        EventBus.getDefault().register(this);
        // Arguments must be present and carry "id"; getInt returns 0 when "type" is absent.
        type = getArguments().getInt("type");
        id = getArguments().getString("id");
        getYqhInfoDetailById();
        btdDelete.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Height is screen width divided by 1.5, a 3:2 frame: a 1080px-wide screen gives a 720px
        // banner.
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) / 1.5);
        banner.setLayoutParams(layoutParams);

        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                ImagePreview.getInstance()
                        .setContext(getActivity())
                        .setIndex(position)
                        .setImageList(images)
                        .start();
            }
        });
    }

    /***
     * 获取我的优企汇信息
     */
    private void getMYYqhInfo() {
        // The body is empty, unlike getYqhInfoDetailById, which sends the id.
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getMYYqhInfo, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                status = resultBean.result.status;
                refund = resultBean.result.refund;
                // The hint is shown before the switch, so a status outside "1" to "4" shows the
                // hint with its layout text and leaves the row and share button unchanged.
                tvHint.setVisibility(View.VISIBLE);
                // status must be non-null here, since a switch on a null String throws
                // NullPointerException.
                switch (status) {
                    case "1":
                        tvHint.setText("信息已提交，约3日内审核完成");
                        //右上角按钮不可编辑
                        act.right.setVisibility(View.GONE);
                        llItem.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        //右上角分享按钮可见
                        act.right.setVisibility(View.VISIBLE);
                        //底部按钮可编辑
                        llItem.setVisibility(View.VISIBLE);
                        tvHint.setText("信息已发布");
                        break;
                    case "3":
                        //右上角按钮不可编辑
                        act.right.setVisibility(View.GONE);
                        //底部按钮可编辑
                        llItem.setVisibility(View.VISIBLE);
                        // The reason is appended on a second line only when refund is non-empty.
                        if (StringUtil.isNoEmpty(refund))
                            tvHint.setText("信息发布未通过，请修改后再次发布\n拒绝原因：" + refund);
                        else
                            tvHint.setText("信息发布未通过，请修改后再次发布");
                        break;
                    case "4":
                        tvHint.setText("平台下架，请修改后重新提交");
                        //底部按钮可编辑
                        llItem.setVisibility(View.VISIBLE);
                        act.right.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void getYqhInfoDetailById() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getYqhInfoDetailById, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The qualified name is needed because the callback parameter shadows the field.
                YqhDetailFra.this.bean = bean;
                init(bean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            // model is one URL string from companyImgs, given to the banner through setData in
            // init.
            GlideUtil.setImag(getContext(), (String) model, (ImageView) view);
        }
    };

    private void init(ResultBean bean) {
        // With no image list, images stays empty and the banner gets no data.
        if (bean.result.companyImgs != null) {
            images.addAll(bean.result.companyImgs);
            banner.setData(bean.result.companyImgs, null);
            banner.setAdapter(bannerAdapter);
            // A single image gets no autoplay, so the banner does not cycle one page.
            if (bean.result.companyImgs.size() == 1)
                banner.setAutoPlayAble(false);
        }
        tvCompanyName.setText(bean.result.companyName);
        // Each page gets its own Bundle, and all three share the same result object; "type" tells
        // the two list pages which list to show.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean.result);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("bean", bean.result);
        bundle2.putInt("type",0);
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("bean", bean.result);
        bundle3.putInt("type",1);
        // Titles pair with fragments by index, so reordering either list changes which page each
        // tab shows. YqhAnLiFra lists zzInfo (资质); YqhZzFra with type 1 lists alInfo (案例).
        String[] title = {"基本信息", "资质", "案例"};
        YqhInfoFra yqhInfoFra = new YqhInfoFra();
        YqhAnLiFra yqhAnLiFra = new YqhAnLiFra();
        YqhZzFra yqhZzFra = new YqhZzFra();
        yqhInfoFra.setArguments(bundle);
        yqhAnLiFra.setArguments(bundle2);
        yqhZzFra.setArguments(bundle3);
        fragments.add(yqhInfoFra);
        fragments.add(yqhAnLiFra);
        fragments.add(yqhZzFra);
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, title));
        // The tab layout reads its titles from the pager's adapter, so the adapter must be set
        // first.
        tabLayout.setViewPager(viewPager);
        // Only when the entry's uid is the logged-in user's is the status request made, so the
        // status hint and the delete/edit row stay in their layout state for every other entry.
        if (userId.equals(bean.result.uid))
            getMYYqhInfo();
    }

    /***
     * 删除我的优企汇信息
     */
    private void deleMyYqhInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.deleMyYqhInfo, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Subscribers get NormalEvent.DOYQH before this screen closes.
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DOYQH));
                ToastUtil.show("删除成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushSuccessEvent event) {
        // Only the YQH type closes the screen; other push types are ignored.
        if (event.getType() == PushSuccessEvent.YQH)
            act.finishSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btdDelete:
                // Only the right button, 确定, calls deleMyYqhInfo; the left handler is empty.
                new NormalDialog(mContext, "提示", "确定要删除此信息吗？", "确定", "取消", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }

                            @Override
                            public void OnRightClick() {
                                deleMyYqhInfo();
                            }
                        }).show();
                break;
            case R.id.btnEdit:
                bundle = new Bundle();
                bundle.putString("id", id);
                // Editing opens PushYqhFra with the same id this screen was given.
                ActivitySwitcher.startFragment(act, PushYqhFra.class, bundle);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "优企汇详情";
    }

    @Override
    public int rightText() {
        // Label for the top-right button, whose visibility getMYYqhInfo sets per status.
        return R.string.share;
    }

    @Override
    public void onRightClicked(View v) {
        if (bean == null)
            return;
        // Share data is written to static AppConsts fields rather than passed to the dialog, so
        // each share overwrites the previous values.
        AppConsts.ShareUrl = AppConsts.shareUrl8 + id;
        AppConsts.SHARETITLE = "【优企汇】" + bean.result.companyName;
        // When province equals city, only the province is shown with 省 and 市 removed, so "北京市"
        // becomes "北京". Otherwise, with the province stripped and the city stripped of 市, "广东省"
        // and "深圳市" become "广东深圳". sprovince must be non-null.
        if (bean.result.sprovince.equals(bean.result.scity))
            AppConsts.SHAREDES = "主营:" + bean.result.mainBusiness + "\n"
                    + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
        else
            AppConsts.SHAREDES = "主营:" + bean.result.mainBusiness + "\n"
                    + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "")
                    + bean.result.scity.replaceAll("市", "");
        if (ListUtil.isNoEmpty(bean.result.companyImgs)) {
            // If the first item is a video, Url.VideoEnd is appended to its URL and the result is
            // used as the share image.
            if (MediaFile.isVideoFileType(bean.result.companyImgs.get(0)))
                new ShareDialogFra().setImageUrl(bean.result.companyImgs.get(0) + Url.VideoEnd).show(getChildFragmentManager(), "");
            else
                new ShareDialogFra().setImageUrl(bean.result.companyImgs.get(0)).show(getChildFragmentManager(), "");
        } else {
            // With no images, the dialog is shown without an image URL.
            new ShareDialogFra().show(getChildFragmentManager(), "");
        }
    }
}
