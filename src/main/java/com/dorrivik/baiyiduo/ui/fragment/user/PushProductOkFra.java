/*
 * Shows the screen that follows a product publish. It reads the product id from its arguments,
 * fetches that product's details, and finishes its host activity three seconds after the view is
 * built unless the user taps a control first. Any tap cancels the timed close. The three buttons
 * open PreviewProductFra with the id, ProductAdminFra, or a new PushProductFra and then finish the
 * activity. The two share rows build share text from the fetched details and either share to the
 * WEIXIN_CIRCLE target or open ShareGoodsDialogFra, and they do nothing until the detail request
 * has stored its result.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareGoodsDialogFra;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class PushProductOkFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.btChakan)
    Button btChakan;
    @BindView(R.id.btGuanli)
    Button btGuanli;
    @BindView(R.id.btJixu)
    Button btJixu;
    private String prodId;//商品id

    /**
     * Kept as fields so onClick and onDestroy can remove the same pending close that initView
     * posts.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    @BindView(R.id.llWechat)
    LinearLayout llWechat;
    @BindView(R.id.llPyq)
    LinearLayout llPyq;
    /**
     * Stays null until the detail request succeeds. Both share cases check it and skip when it is
     * null, and a failed request leaves it null.
     */
    private ResultBean bean;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushproductok, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // If the arguments lack a "prodId" string this is null, and the null is then sent in the
        // request and appended to the share URL.
        prodId = getArguments().getString("prodId");
        runnable = new Runnable() {
            @Override
            public void run() {
                act.finish();
            }
        };
        // Schedules the activity close for 3000 ms after the view is built. A click or onDestroy
        // removes it before it runs.
        handler.postDelayed(runnable, 3000);
        btChakan.setOnClickListener(this);
        btGuanli.setOnClickListener(this);
        btJixu.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llPyq.setOnClickListener(this);
        btJixu.setOnClickListener(this);
        // The fetch starts after the listeners are in place, and until its response arrives, taps
        // on the share rows fall through without sharing.
        getProdDetailById();
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        // Cancels the timed close on every click, share rows and unmatched ids included, so the
        // screen stays open once the user interacts with it.
        handler.removeCallbacks(runnable);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btChakan:
                bundle.putString("productId", prodId);
                ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                act.finish();
                break;
            case R.id.btGuanli:
                ActivitySwitcher.startFragment(getActivity(), ProductAdminFra.class);
                act.finish();
                break;
            case R.id.btJixu:
                ActivitySwitcher.startFragment(getActivity(), PushProductFra.class);
                act.finish();
                break;
            case R.id.llPyq:
                if (bean == null) {
                    break;
                }
                // Writes the share URL, link text and title into static AppConsts fields, so later
                // readers of those fields see this product. The URL is shareUrl0 followed by the
                // product id.
                AppConsts.ShareUrl = AppConsts.shareUrl0+prodId;
                AppConsts.ShareLink = "【百易多】" + bean.result.prodName + AppConsts.shareUrl0+prodId + "链接来自百易多APP";
                AppConsts.SHARETITLE = "【商品】" + bean.result.prodName;

                // SHAREDES takes at most the first two serverInfo entries joined by a space, then
                // the price after ¥, then sprovinces with every 省 and 市 removed. For example,
                // serverInfo ["A","B","C"], price 12 and sprovinces "X省" give "A B\n¥12\nX".
                if (bean.result.serverInfo.size()>=2) {
                    AppConsts.SHAREDES = bean.result.serverInfo.get(0)+" "+bean.result.serverInfo.get(1) + "\n¥" + bean.result.price + "\n" + bean.result.shopInfo.sprovinces.replaceAll("省","").replaceAll("市","");
                } else if (bean.result.serverInfo.size()==1) {
                    AppConsts.SHAREDES = bean.result.serverInfo.get(0) + "\n¥" + bean.result.price + "\n" + bean.result.shopInfo.sprovinces.replaceAll("省","").replaceAll("市","");
                } else {
                    AppConsts.SHAREDES =  "¥" + bean.result.price + "\n" + bean.result.shopInfo.sprovinces.replaceAll("省","").replaceAll("市","");
                }
                // When prodImgs has entries, the first one is shared as the image, with
                // Url.VideoEnd appended if MediaFile treats it as a video. With no entries, the
                // overload without an image argument is used.
                if(ListUtil.isNoEmpty(bean.result.prodImgs)){
                    if(MediaFile.isVideoFileType(bean.result.prodImgs.get(0))){
                        ShareUtil.getInstance().share(getActivity(), bean.result.prodImgs.get(0) + Url.VideoEnd, AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    else {
                        ShareUtil.getInstance().share(getActivity(), bean.result.prodImgs.get(0), AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }
                else{
                    ShareUtil.getInstance().share(getActivity(), AppConsts.ShareUrl,AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;

            case R.id.llWechat:
                if (bean == null) {
                    break;
                }
                // Sets the same static share fields as the other share case. This case then opens
                // ShareGoodsDialogFra with bean instead of calling ShareUtil, passing "9" when
                // there is an image and "10" when there is none.
                AppConsts.ShareUrl = AppConsts.shareUrl0+prodId;
                AppConsts.ShareLink = "【百易多】" + bean.result.prodName + AppConsts.shareUrl0+prodId + "链接来自百易多APP";
                AppConsts.SHARETITLE = "【商品】" + bean.result.prodName;

                if (bean.result.serverInfo.size()>=2) {
                    AppConsts.SHAREDES = bean.result.serverInfo.get(0)+" "+bean.result.serverInfo.get(1) + "\n¥" + bean.result.price + "\n" + bean.result.shopInfo.sprovinces.replaceAll("省","").replaceAll("市","");
                } else if (bean.result.serverInfo.size()==1) {
                    AppConsts.SHAREDES = bean.result.serverInfo.get(0) + "\n¥" + bean.result.price + "\n" + bean.result.shopInfo.sprovinces.replaceAll("省","").replaceAll("市","");
                } else {
                    AppConsts.SHAREDES =  "¥" + bean.result.price + "\n" + bean.result.shopInfo.sprovinces.replaceAll("省","").replaceAll("市","");
                }
                if(ListUtil.isNoEmpty(bean.result.prodImgs)){
                    if(MediaFile.isVideoFileType(bean.result.prodImgs.get(0))){
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0)+Url.VideoEnd).setGoods(bean, "9").show(getChildFragmentManager(), "");
                    }
                    else {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0)).setGoods(bean, "9").show(getChildFragmentManager(), "");
                    }
                }
                else{
                    new ShareGoodsDialogFra().setGoods(bean, "10").show(getChildFragmentManager(), "");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取商品详情
     */
    private void getProdDetailById() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", prodId);
        params.put("lng", lng);
        params.put("lat", lat);

        // onSuccess only stores the result and onError does nothing, so after a failure bean stays
        // null and the share rows keep doing nothing.
        mOkHttpHelper.post_json(getContext(), L_Url.getProdDetailById, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean result) {
                bean = result;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending close so it cannot call act.finish() after this fragment has been
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
