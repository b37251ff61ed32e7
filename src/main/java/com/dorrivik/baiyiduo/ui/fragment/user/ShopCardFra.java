/*
 * Shows one shop's card and lets the user share it as an image. onCreateView binds the views and
 * then calls initView. initView reads the fragment arguments, sets the title bar's right-hand text
 * and sends the shop-info request. The success callback writes the name, the two images, the
 * address and the main business into the bound views. The right-hand title action draws the
 * llHaibao layout into a bitmap and shares it to WeChat. The request sends the shared
 * AppConsts.jinrushopId, not the shopId argument read in initView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ShopCardFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    Unbinder unbinder;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.riUser)
    RoundedImageView riUser;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.imCode)
    ImageView imCode;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvZhuying)
    TextView tvZhuying;
    @BindView(R.id.llHaibao)
    LinearLayout llHaibao;
    private String shopId;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shopcard, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        // Binding must come before initView, because initView sets a listener on inFinish and the
        // request callback writes into the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        inFinish.setOnClickListener(this);
        // getArguments() must be non-null here or this throws a NullPointerException; a missing
        // key just yields null.
        type = getArguments().getString("type");
        shopId = getArguments().getString("shopId");
        // When StringUtil.isEmpty reports type as empty the right-hand text is blanked, otherwise
        // the share label is shown.
        if (StringUtil.isEmpty(type)) {
            act.right.setText("");
        } else {
            act.right.setText("分享");
        }
        getUserShopInfoById();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
        }
    }

    /**
     * 根据Id获取商家信息
     */
    private void getUserShopInfoById() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, maps, new BaseCallback<L_ResultBean>() {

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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A response can arrive after the fragment has left its activity; returning early
                // avoids calling Glide.with and updating views with no activity.
                if (getActivity() == null) {
                    return;
                }
                tvShopName.setText(resultBean.result.shopName);
                Glide.with(getActivity()).load(resultBean.result.shopImg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riUser);
                Glide.with(getActivity()).load(resultBean.result.erCode).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).into(imCode);
                // itype must be non-null or equals throws; "1" takes flowerName after the province
                // text, and any other value takes saddress.
                if(resultBean.result.itype.equals("1")){
                    // The parts are joined with no separator, so sprovinces "A" and flowerName "B"
                    // give "地址：AB".
                    tvSite.setText("地址："+resultBean.result.sprovinces+resultBean.result.flowerName);
                }else{
                    tvSite.setText("地址："+resultBean.result.sprovinces+resultBean.result.saddress);
                }
                tvZhuying.setText("主营："+resultBean.result.mainBusiness);
            }


            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    @Override
    public int rightText() {
        return R.string.Shopshare;
    }

    @Override
    public void onRightClicked(View v) {
        // llHaibao must already be laid out, since its current width and height size the bitmap.
        Bitmap bitmap = view2Bitmap(llHaibao);
        ShareUtil.getInstance().share(getActivity(), bitmap, SHARE_MEDIA.WEIXIN);
    }

    /**
     * view转bitmap
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // A fresh ARGB_8888 bitmap is fully transparent, so without a background the white fill
        // keeps see-through areas from showing as transparent in the shared image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // Drawn after the base layer, so the view and its children paint over the background or
        // the white fill.
        view.draw(canvas);
        return bitmap;
    }


}
