/*
 * Builds a shareable poster from the ResultBean passed as argument "bean": a square product image,
 * shop name, product name, price, a marker shown when there are several specs, and a QR code of
 * AppConsts.ShareUrl. Views are bound in onCreateView before initView fills them, and released in
 * onDestroyView. Each share or save click renders llGoods into a fresh bitmap with
 * getBitmapByView. The bitmap goes to ShareUtil for the WEIXIN or WEIXIN_CIRCLE target, or to
 * BitmapUtil.SaveImage.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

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

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.BitmapUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.RQcode;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @描述 商品海报页面
 */
public class GoodsHbFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.ivProdImgs)
    RoundedImageView ivProdImgs;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvProdName)
    TextView tvProdName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivEwm)
    ImageView ivEwm;
    @BindView(R.id.tvWechat)
    TextView tvWechat;
    @BindView(R.id.tvCircle)
    TextView tvCircle;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;
    @BindView(R.id.tvQi)
    TextView tvQi;

    ResultBean goodsBean;
    /**
     * Handle from ButterKnife.bind; it is nulled after unbind so a second onDestroyView does not
     * unbind twice, which the binding rejects with IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "商品海报";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hb_goods, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        initView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }



    private void initView() {
        // The bean must carry a result with at least one entry in prodImgs and a non-null
        // shopInfo, since both are dereferenced below.
        goodsBean = (ResultBean) getArguments().getSerializable("bean");
        String type = getArguments().getString("type");
        ViewGroup.LayoutParams params = ivProdImgs.getLayoutParams();
        // The image is a square sized from the screen width minus 164 px; for example, a width of
        // 1080 gives 916 by 916.
        params.width = ScreenUtil.getScreenWidth(mContext) - 164;
        params.height = params.width;
        ivProdImgs.setLayoutParams(params);

        GlideUtil.setImag(mContext, goodsBean.result.prodImgs.get(0), ivProdImgs);
        tvShopName.setText(goodsBean.result.shopInfo.shopName);
        tvProdName.setText(goodsBean.result.prodName);

        tvPrice.setText(goodsBean.result.price);


        // tvQi is visible only for two or more specs; a null, empty or single-entry specList hides
        // it.
        if (ListUtil.isNoEmpty(goodsBean.result.specList)) {
            if (goodsBean.result.specList.size() > 1) {
                tvQi.setVisibility(View.VISIBLE);
            } else {
                tvQi.setVisibility(View.GONE);
            }
        } else {
            tvQi.setVisibility(View.GONE);
        }


        // Without a "type" argument, the static ShareUrl is rebuilt from the default prefix, user
        // id, type=9 and product id; with one, whatever ShareUrl already holds is encoded.
        if (type == null) {
            AppConsts.ShareUrl = AppConsts.ShareUrlDefault + AppConsts.userId + "&type=9&id=" + goodsBean.result.id;
        }

        ivEwm.setImageBitmap(RQcode.getRQcode(AppConsts.ShareUrl));

        tvCircle.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvSave.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWechat:
                // Capturing at click time uses llGoods as currently laid out, including the QR
                // code and the loaded image.
                ShareUtil.getInstance().share(getActivity(), getBitmapByView(llGoods), SHARE_MEDIA.WEIXIN);


                break;
            case R.id.tvCircle:
                ShareUtil.getInstance().share(getActivity(), getBitmapByView(llGoods), SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.tvSave:
                BitmapUtil.SaveImage(mContext, getBitmapByView(llGoods));
                break;
        }
    }


    //截图 获取 bitmap 图片
    public static Bitmap getBitmapByView(View view) {
        // The bitmap takes the view's laid-out size, and Bitmap.createBitmap throws
        // IllegalArgumentException if width or height is 0, so the view must be measured first.
        // ARGB_8888 costs 4 bytes per pixel, e.g. 900 by 1400 is about 5 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill goes under the drawing so transparent areas come out white rather than
        // clear in the saved or shared image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


}
