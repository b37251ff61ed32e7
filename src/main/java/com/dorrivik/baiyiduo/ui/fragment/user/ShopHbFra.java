/*
 * Builds a shop poster and lets the user share or save it as an image. When the view is created,
 * getUserShopInfoById posts the shop id from AppConsts.jinrushopId, and its success callback fills
 * the name, avatar, QR image, address and main-business text inside the llHaibao layout. Each of
 * the three buttons then calls getBitmapByView to render llHaibao into a bitmap at click time.
 * That bitmap goes to ShareUtil with the SHARE_MEDIA.WEIXIN or WEIXIN_CIRCLE target, or to
 * BitmapUtil.SaveImage. Request failures and errors are ignored, so the poster keeps its
 * placeholder images and empty texts.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.BitmapUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ShopHbFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.riUser)
    RoundedImageView riUser;
    @BindView(R.id.imCode)
    ImageView imCode;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvZhuying)
    TextView tvZhuying;
    @BindView(R.id.llHaibao)
    LinearLayout llHaibao;
    @BindView(R.id.tvWechat)
    TextView tvWechat;
    @BindView(R.id.tvCircle)
    TextView tvCircle;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls every bound field, which
     * the success callback checks for.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_dp_goods, container, false);
        // Binding has to happen before initView, because initView sets listeners on the bound text
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        tvCircle.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Runs once per view creation; the poster is not refreshed on resume.
        getUserShopInfoById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCircle:
                // The snapshot is taken when the button is clicked, so it holds whatever Glide has
                // loaded by then, possibly still the placeholder images.
                ShareUtil.getInstance().share(getActivity(), getBitmapByView(llHaibao), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tvWechat:
                ShareUtil.getInstance().share(getActivity(), getBitmapByView(llHaibao), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tvSave:
                BitmapUtil.SaveImage(mContext, getBitmapByView(llHaibao));
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "店铺海报";
    }

    private void getUserShopInfoById() {
        Map map = new HashMap();
        map.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean mBaseBean) {
                // The response can arrive after the fragment is detached or its view unbound; in
                // either case the views cannot be touched, so the result is dropped.
                if (getActivity() == null || tvShopName == null) {
                    return;
                }
                tvShopName.setText(mBaseBean.result.shopName);
                // Placeholder and error images keep the avatar slot filled while loading and when
                // the URL fails; dontAnimate stops a fade from being captured half-drawn in a
                // snapshot.
                Glide.with(getActivity()).load(mBaseBean.result.shopImg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riUser);
                Glide.with(getActivity()).load(mBaseBean.result.erCode).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).into(imCode);
                if (mBaseBean.result.itype.equals("1")) {
                    tvSite.setText(mBaseBean.result.sprovinces+mBaseBean.result.saddress);
                } else {
                    tvSite.setText(mBaseBean.result.sprovinces+mBaseBean.result.saddress);
                }
                tvZhuying.setText("主营："+mBaseBean.result.mainBusiness);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Uses the view's current laid-out size, so it must be called after layout: a zero width or
     * height makes Bitmap.createBitmap throw. For a 720x1280 view, ARGB_8888 takes 4 bytes per
     * pixel, which is 3,686,400 bytes per call.
     */
    public static Bitmap getBitmapByView(final View view) {
        int height = view.getHeight();//获取view本身的高度
        int width = view.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the canvas with white before drawing, so transparent parts of the layout come out
        // white in the shared or saved image instead of transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);//将要保存的图片画到canvas上
        return bitmap;
    }
}
