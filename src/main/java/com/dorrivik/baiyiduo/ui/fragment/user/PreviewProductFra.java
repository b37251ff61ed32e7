/*
 * Loads one product by productId, together with the viewer's uid and the base fragment's lng and
 * lat, and fills a buyer-style detail page. The page shows the name, price, minimum order, views,
 * freight, location, a media banner, an image list and specs. 修改 opens PushProductFra on the same
 * product with intentType "0". 下架 posts saveProdDownById, sends a "商品管理刷新" event over EventBus and
 * closes. The spec list starts at three rows at most; 更多 raises the adapter's shown count, while
 * specs stays the one list the adapter was given.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter3;
import com.dorrivik.baiyiduo.adapter.ProductSkuAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.view.FloatingMagnetLayout;
import com.dorrivik.baiyiduo.ui.view.MyJzvdStd;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品预览: the seller's own product ("productId") as buyers see it, with 修改 (edit it in
 * PushProductFra) and 下架 (take it off sale).
 */
public class PreviewProductFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imShare)
    ImageView imShare;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.imShoucang)
    ImageView imShoucang;
    @BindView(R.id.tvShoucang)
    TextView tvShoucang;
    @BindView(R.id.llShoucang)
    LinearLayout llShoucang;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvQidingliang)
    TextView tvQidingliang;
    @BindView(R.id.tvChakan)
    TextView tvChakan;
    @BindView(R.id.tvJiefangSite)
    TextView tvJiefangSite;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.llJiefang)
    LinearLayout llJiefang;
    @BindView(R.id.tvHuahuiSite)
    TextView tvHuahuiSite;
    @BindView(R.id.llHuahuishichang)
    LinearLayout llHuahuishichang;
    @BindView(R.id.rySku)
    RecyclerView rySku;
    @BindView(R.id.tvGengduoSku)
    TextView tvGengduoSku;
    @BindView(R.id.tvFuwu)
    TextView tvFuwu;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;
    @BindView(R.id.tvBianhao)
    TextView tvBianhao;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvXiajia)
    TextView tvXiajia;
    @BindView(R.id.tvXiugai)
    TextView tvXiugai;
    @BindView(R.id.imHuiding)
    ImageView imHuiding;
    @BindView(R.id.ns)
    MyScrollView ns;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvChanpinMiaoshu)
    TextView tvChanpinMiaoshu;
    @BindView(R.id.tvShouhouxuzhi)
    TextView tvShouhouxuzhi;
    @BindView(R.id.tvJiaoyixuzhi)
    TextView tvJiaoyixuzhi;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.imBao)
    ImageView imBao;
    @BindView(R.id.llYunfei)
    LinearLayout llYunfei;
    @BindView(R.id.imJingyin)
    ImageView imJingyin;
    @BindView(R.id.llJingyin)
    LinearLayout llJingyin;
    @BindView(R.id.ivVideo)
    MyJzvdStd ivVideo;
    @BindView(R.id.rlBanner)
    RelativeLayout rlBanner;
    @BindView(R.id.tvQi)
    TextView tvQi;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.llChengNuo)
    LinearLayout llChengNuo;
    @BindView(R.id.tvXuzhiTitle)
    TextView tvXuzhiTitle;
    @BindView(R.id.tvBao)
    TextView tvBao;
    @BindView(R.id.viLine1)
    View viLine1;
    @BindView(R.id.viLine2)
    View viLine2;
    @BindView(R.id.riVideo)
    RoundedImageView riVideo;
    @BindView(R.id.imDissmiss)
    AppCompatImageView imDissmiss;
    @BindView(R.id.imPlay)
    AppCompatImageView imPlay;
    @BindView(R.id.rlWindeo)
    FloatingMagnetLayout rlWindeo;
    Unbinder unbinder;
    private String productId;
    /**
     * specs is handed to skuAdapter at construction and is only cleared and refilled in place,
     * never reassigned.
     */
    private List<L_ResultBean.SpecList> specs = new ArrayList<>();
    private ProductSkuAdapter skuAdapter;

    @Override
    public String getTitleName() {
        return "商品预览";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_preview_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        productId = getArguments().getString("productId");
        tvXiugai.setOnClickListener(this);
        tvXiajia.setOnClickListener(this);
        tvGengduoSku.setOnClickListener(this);
        skuAdapter = new ProductSkuAdapter(mContext, specs);
        // Tapping a spec row does nothing on this preview.
        skuAdapter.setOnItemClickListener(position -> {
        });
        rySku.setLayoutManager(new LinearLayoutManager(mContext));
        rySku.setAdapter(skuAdapter);
        getProdDetailById();
        return rootView;
    }

    private void getProdDetailById() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", productId);
        // lng and lat come from the base class and are sent as they stand.
        params.put("lng", lng);
        params.put("lat", lat);
        mOkHttpHelper.post_json(getContext(), L_Url.getProdDetailById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // A response without result leaves the page as inflated.
                if (bean.result == null) {
                    return;
                }
                L_ResultBean.Result result = bean.result;
                tvProductName.setText(result.prodName);
                tvPrice.setText("¥" + result.price);
                tvQidingliang.setText("起订量" + result.buyNum);
                tvChakan.setText(result.viewNum + "查看");
                tvChanpinMiaoshu.setText(result.detail);
                // Null fields show only their label, e.g. a null prodNo gives "商品编号："; a null
                // shareNum gives "分享0".
                tvBianhao.setText("商品编号：" + (result.prodNo == null ? "" : result.prodNo));
                tvTime.setText("发布时间：" + (result.createDate == null ? "" : result.createDate));
                tvShare.setText("分享" + (result.shareNum == null ? "0" : result.shareNum));
                if (ListUtil.isNoEmpty(result.serverInfo)) {
                    // Entries are joined with " · ", e.g. ["包邮", "退换"] becomes "包邮 · 退换"; with no
                    // entries the text is left as in the layout.
                    tvFuwu.setText(android.text.TextUtils.join(" · ", result.serverInfo));
                }
                // Same mapping as PushProductFra.setYunfei: "1" shows 运费协商, "3" shows 包运费 and also
                // makes the tvBao badge visible below, and any other type shows yunName or an
                // empty string.
                tvYunfei.setText("1".equals(result.yunType) ? "运费协商" : "3".equals(result.yunType) ? "包运费（不含偏远地区）"
                        : result.yunName == null ? "" : result.yunName);
                tvBao.setVisibility("3".equals(result.yunType) ? View.VISIBLE : View.GONE);
                // Province, city and address are concatenated without separators, each null part
                // becoming empty.
                tvJiefangSite.setText((result.sprovince == null ? "" : result.sprovince)
                        + (result.scity == null ? "" : result.scity)
                        + (result.saddress == null ? "" : result.saddress));
                tvHuahuiSite.setText(result.flowerName == null ? "" : result.flowerName);
                llHuahuishichang.setVisibility(StringUtil.isEmpty(result.flowerName) ? View.GONE : View.VISIBLE);
                List<String> imgs = result.prodImgs == null ? new ArrayList<>() : result.prodImgs;
                // Only the first media item is tested: if MediaFile.isVideoFileType accepts it,
                // the player is shown and set up with that URL. The same list, video URL included,
                // still feeds the banner and the image list.
                boolean video = !imgs.isEmpty() && MediaFile.isVideoFileType(imgs.get(0));
                ivVideo.setVisibility(video ? View.VISIBLE : View.GONE);
                if (video) {
                    ivVideo.setUp(imgs.get(0), "", Jzvd.SCREEN_NORMAL);
                }
                // Each banner page is inflated from custom_banner_page, and its URL is loaded with
                // Glide into iv_pic; execute(imgs) hands the list to the banner.
                banner.createView((context, parent, viewType) -> LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null))
                        .bindView((BindViewCallBack<View, String>) (view, data, position) -> GlideUtil.setImag(mContext, data, view.findViewById(R.id.iv_pic)))
                        .execute(imgs);
                ryImage.setLayoutManager(new LinearLayoutManager(mContext));
                ryImage.setAdapter(new ImageAdapter3(imgs));
                // The spec list is refilled on every load, so a second load does not append
                // duplicates.
                specs.clear();
                if (result.specList != null) {
                    specs.addAll(result.specList);
                }
                // Example: 5 specs show 3 rows with 更多 and 起 visible; 1 spec shows 1 row with both
                // hidden; 0 specs show nothing.
                skuAdapter.setNum(Math.min(3, specs.size()));
                skuAdapter.notifyDataSetChanged();
                tvGengduoSku.setVisibility(specs.size() > 3 ? View.VISIBLE : View.GONE);
                tvQi.setVisibility(specs.size() > 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvXiugai:
                Bundle bundle = new Bundle();
                bundle.putString("productId", productId);
                // intentType "0" makes PushProductFra show its edit bar (删除 / 下架 / 修改) instead of
                // the publish bar.
                bundle.putString("intentType", "0");
                ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                break;
            case R.id.tvXiajia:
                saveProdDownById();
                break;
            case R.id.tvGengduoSku:
                // Expands to every spec and hides the button; nothing collapses the list again
                // until the next load.
                skuAdapter.setNum(specs.size());
                skuAdapter.notifyDataSetChanged();
                tvGengduoSku.setVisibility(View.GONE);
                break;
        }
    }

    private void saveProdDownById() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        // The response is parsed as ResultBean and never read; reaching onSuccess is all that
        // matters.
        mOkHttpHelper.post_json(getContext(), L_Url.saveProdDownById, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("下架成功");
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "商品管理刷新";
                // The same type string that PushProductFra.postRefresh sends, so any subscriber
                // handles both the same way.
                EventBus.getDefault().post(sendmessageBean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
