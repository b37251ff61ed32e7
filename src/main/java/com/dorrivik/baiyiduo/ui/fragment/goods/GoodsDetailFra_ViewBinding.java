/*
 * Wires a goods-detail fragment's view fields to the views of an inflated layout and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * its resource id inside the given root view. It assigns each one to the matching field on the
 * fragment, so the fragment can use those fields once the constructor returns. unbind reverses
 * this by nulling each field the constructor assigned, and it may run only once per binding
 * instance. The only state is the reference to the fragment: it is live between construction and
 * unbind, and it marks whether the bindings are still in place.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;
import cn.ymex.widget.banner.Banner;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.view.FloatingMagnetLayout;
import com.dorrivik.baselibrary.indicator.TitleIndicatorLayout;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.dorrivik.baselibrary.view.NoScrollWebView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class GoodsDetailFra_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It is non-null from construction until unbind
   * and null afterwards, which is how unbind detects a repeated call.
   */
  private GoodsDetailFra target;

  /**
   * source must be the root of the inflated layout that contains every id below. Lookups search
   * only its view tree, so an id that exists elsewhere on screen but outside this tree still
   * fails.
   */
  public GoodsDetailFra_ViewBinding(GoodsDetailFra target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException when the id is missing or the
    // view is not of the given class, and the message includes the quoted field name. For example,
    // if the layout lacked R.id.tvPrice, construction would stop there: fields from ivBack through
    // llCollect would already be assigned, while tvPrice and every later field would keep its
    // previous value.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSp = Utils.findRequiredViewAsType(source, R.id.tvSp, "field 'tvSp'", TextView.class);
    // findRequiredView returns a plain View without any type check. The elements behind viewSp,
    // viewPj, viewXq and viewTj may therefore be any View subclass; only their presence is
    // required.
    target.viewSp = Utils.findRequiredView(source, R.id.viewSp, "field 'viewSp'");
    target.llSp = Utils.findRequiredViewAsType(source, R.id.llSp, "field 'llSp'", LinearLayout.class);
    target.tvPj = Utils.findRequiredViewAsType(source, R.id.tvPj, "field 'tvPj'", TextView.class);
    target.viewPj = Utils.findRequiredView(source, R.id.viewPj, "field 'viewPj'");
    target.llPj = Utils.findRequiredViewAsType(source, R.id.llPj, "field 'llPj'", LinearLayout.class);
    target.tvXq = Utils.findRequiredViewAsType(source, R.id.tvXq, "field 'tvXq'", TextView.class);
    target.viewXq = Utils.findRequiredView(source, R.id.viewXq, "field 'viewXq'");
    target.llXq = Utils.findRequiredViewAsType(source, R.id.llXq, "field 'llXq'", LinearLayout.class);
    target.tvTj = Utils.findRequiredViewAsType(source, R.id.tvTj, "field 'tvTj'", TextView.class);
    target.viewTj = Utils.findRequiredView(source, R.id.viewTj, "field 'viewTj'");
    target.llTj = Utils.findRequiredViewAsType(source, R.id.llTj, "field 'llTj'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // Banner and MarqueeView are third-party widgets. The layout must declare these ids with those
    // classes or subclasses, otherwise the typed lookup throws.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tvBuyNum, "field 'tvBuyNum'", TextView.class);
    target.tvViewNum = Utils.findRequiredViewAsType(source, R.id.tvViewNum, "field 'tvViewNum'", TextView.class);
    target.tvSaddress = Utils.findRequiredViewAsType(source, R.id.tvSaddress, "field 'tvSaddress'", TextView.class);
    // gvMoq is a GridView while rvGg is a RecyclerView, so the two are filled through different
    // adapter types: a ListAdapter for the first and a RecyclerView.Adapter for the second.
    target.gvMoq = Utils.findRequiredViewAsType(source, R.id.gvMoq, "field 'gvMoq'", GridView.class);
    target.rvGg = Utils.findRequiredViewAsType(source, R.id.rvGg, "field 'rvGg'", RecyclerView.class);
    target.tvMoreGg = Utils.findRequiredViewAsType(source, R.id.tvMoreGg, "field 'tvMoreGg'", TextView.class);
    target.tvServerInfo = Utils.findRequiredViewAsType(source, R.id.tvServerInfo, "field 'tvServerInfo'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tvComments, "field 'tvComments'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // evaluateView, like the viewXx fields, is looked up untyped, so its layout element can be
    // changed to another View class without touching this line.
    target.evaluateView = Utils.findRequiredView(source, R.id.evaluateView, "field 'evaluateView'");
    target.tvMoreEval = Utils.findRequiredViewAsType(source, R.id.tvMoreEval, "field 'tvMoreEval'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.ivShopImg, "field 'ivShopImg'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.ivIsEnter = Utils.findRequiredViewAsType(source, R.id.ivIsEnter, "field 'ivIsEnter'", ImageView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    // tvGoShop is checked as a LinearLayout, not a TextView. The element with this id must be a
    // LinearLayout or a subclass, and the fragment field must accept that type.
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tvGoShop, "field 'tvGoShop'", LinearLayout.class);
    target.rvShopGoods = Utils.findRequiredViewAsType(source, R.id.rvShopGoods, "field 'rvShopGoods'", RecyclerView.class);
    // NoScrollWebView comes from baselibrary. The typed lookup requires this class or a subclass
    // at R.id.webView, so a plain WebView would fail the check.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tvBuyInfo, "field 'tvBuyInfo'", TextView.class);
    target.tvProdNo = Utils.findRequiredViewAsType(source, R.id.tvProdNo, "field 'tvProdNo'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // scrollView must be the baselibrary MyScrollView, and refreshLayout on the next line a
    // SmartRefreshLayout, for these typed lookups to pass.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
    target.tvLxkf = Utils.findRequiredViewAsType(source, R.id.tvLxkf, "field 'tvLxkf'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvBuyCommon = Utils.findRequiredViewAsType(source, R.id.tvBuyCommon, "field 'tvBuyCommon'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.tvYf = Utils.findRequiredViewAsType(source, R.id.tvYf, "field 'tvYf'", TextView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rvEvaluate, "field 'rvEvaluate'", RecyclerView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llYf = Utils.findRequiredViewAsType(source, R.id.llYf, "field 'llYf'", LinearLayout.class);
    target.ivBz = Utils.findRequiredViewAsType(source, R.id.ivBz, "field 'ivBz'", ImageView.class);
    // ivVideoDetail is bound as a JzvdStd video player despite its iv prefix, so the layout
    // element with this id must be that class or a subclass.
    target.ivVideoDetail = Utils.findRequiredViewAsType(source, R.id.ivVideoDetail, "field 'ivVideoDetail'", JzvdStd.class);
    target.tvBzj = Utils.findRequiredViewAsType(source, R.id.tvBzj, "field 'tvBzj'", TextView.class);
    target.llToComment = Utils.findRequiredViewAsType(source, R.id.llToComment, "field 'llToComment'", LinearLayout.class);
    // flError must be a FrameLayout; any FrameLayout subclass would also pass the check.
    target.flError = Utils.findRequiredViewAsType(source, R.id.flError, "field 'flError'", FrameLayout.class);
    target.imJingyin = Utils.findRequiredViewAsType(source, R.id.imJingyin, "field 'imJingyin'", ImageView.class);
    target.llJingyin = Utils.findRequiredViewAsType(source, R.id.llJingyin, "field 'llJingyin'", LinearLayout.class);
    target.tvQi = Utils.findRequiredViewAsType(source, R.id.tvQi, "field 'tvQi'", TextView.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.riVideo = Utils.findRequiredViewAsType(source, R.id.riVideo, "field 'riVideo'", RoundedImageView.class);
    // imDissmiss, and imPlay below, are checked as AppCompatImageView. A plain ImageView that is
    // not that subclass would fail the lookup.
    target.imDissmiss = Utils.findRequiredViewAsType(source, R.id.imDissmiss, "field 'imDissmiss'", AppCompatImageView.class);
    // rlWindeo must be the app's own FloatingMagnetLayout from the ui.view package, not a generic
    // layout.
    target.rlWindeo = Utils.findRequiredViewAsType(source, R.id.rlWindeo, "field 'rlWindeo'", FloatingMagnetLayout.class);
    target.imPlay = Utils.findRequiredViewAsType(source, R.id.imPlay, "field 'imPlay'", AppCompatImageView.class);
    target.tvMiaohu = Utils.findRequiredViewAsType(source, R.id.tvMiaohu, "field 'tvMiaohu'", TextView.class);
    target.tvShidi = Utils.findRequiredViewAsType(source, R.id.tvShidi, "field 'tvShidi'", TextView.class);
    // TitleIndicatorLayout comes from baselibrary's indicator package and must be the class found
    // at R.id.indicator.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TitleIndicatorLayout.class);
    target.imVip = Utils.findRequiredViewAsType(source, R.id.imVip, "field 'imVip'", ImageView.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tvTuijian, "field 'tvTuijian'", TextView.class);
    target.llChengNuo = Utils.findRequiredViewAsType(source, R.id.llChengNuo, "field 'llChengNuo'", LinearLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    // tvDianhua, like tvGoShop, is checked as a LinearLayout rather than a TextView, and the
    // layout element has to match that type.
    target.tvDianhua = Utils.findRequiredViewAsType(source, R.id.tvDianhua, "field 'tvDianhua'", LinearLayout.class);
    target.tvFeizaixian = Utils.findRequiredViewAsType(source, R.id.tvFeizaixian, "field 'tvFeizaixian'", TextView.class);
    target.tvXuzhiTitle = Utils.findRequiredViewAsType(source, R.id.tvXuzhiTitle, "field 'tvXuzhiTitle'", TextView.class);
    target.tvBao = Utils.findRequiredViewAsType(source, R.id.tvBao, "field 'tvBao'", TextView.class);
    target.tvZaixain = Utils.findRequiredViewAsType(source, R.id.tvZaixain, "field 'tvZaixain'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    // This is the last lookup. Only after it succeeds are all the fields set and the constructor
    // returns a usable binding.
    target.tvBaidu = Utils.findRequiredViewAsType(source, R.id.tvBaidu, "field 'tvBaidu'", TextView.class);
  }

  /**
   * Unbinder's release hook. It may succeed only once, and afterwards the fragment's view fields
   * no longer point at the layout.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the fragment stays reachable for the nulling below after
    // this.target is cleared.
    GoodsDetailFra target = this.target;
    // A second call finds target null and throws, so callers must not unbind the same binding
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment, and any later unbind
    // call hits the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to the old views, so these fields no
    // longer keep that view tree reachable. Code that reads them after unbind gets null.
    target.ivBack = null;
    target.tvSp = null;
    target.viewSp = null;
    target.llSp = null;
    target.tvPj = null;
    target.viewPj = null;
    target.llPj = null;
    target.tvXq = null;
    target.viewXq = null;
    target.llXq = null;
    target.tvTj = null;
    target.viewTj = null;
    target.llTj = null;
    target.ivShare = null;
    target.banner = null;
    target.marqueeView = null;
    target.tvProdName = null;
    target.ivCollect = null;
    target.llCollect = null;
    target.tvPrice = null;
    target.tvBuyNum = null;
    target.tvViewNum = null;
    target.tvSaddress = null;
    target.gvMoq = null;
    target.rvGg = null;
    target.tvMoreGg = null;
    target.tvServerInfo = null;
    target.tvComments = null;
    target.tvScore = null;
    target.evaluateView = null;
    target.tvMoreEval = null;
    target.llComment = null;
    target.ivShopImg = null;
    target.tvShopName = null;
    target.ivIsEnter = null;
    target.llVip = null;
    target.tvShopAddress = null;
    target.tvGoShop = null;
    target.rvShopGoods = null;
    // Only the field is cleared here. This method does not stop or destroy the WebView itself.
    target.webView = null;
    target.tvBuyInfo = null;
    target.tvProdNo = null;
    target.tvCreateDate = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.tvShop = null;
    target.tvLxkf = null;
    target.tvPhone = null;
    target.tvBuyCommon = null;
    target.ivMore = null;
    target.rvImages = null;
    target.tvYf = null;
    target.rvEvaluate = null;
    target.tvDetail = null;
    target.llDetail = null;
    target.llShop = null;
    target.ivTop = null;
    target.llBottom = null;
    target.llYf = null;
    target.ivBz = null;
    // The same applies to the JzvdStd player: the field is nulled, but this method does not stop
    // any playback.
    target.ivVideoDetail = null;
    target.tvBzj = null;
    target.llToComment = null;
    target.flError = null;
    target.imJingyin = null;
    target.llJingyin = null;
    target.tvQi = null;
    target.tvXy = null;
    target.riVideo = null;
    target.imDissmiss = null;
    target.rlWindeo = null;
    target.imPlay = null;
    target.tvMiaohu = null;
    target.tvShidi = null;
    target.indicator = null;
    target.imVip = null;
    target.tvTuijian = null;
    target.llChengNuo = null;
    target.tvCollect = null;
    target.tvDianhua = null;
    target.tvFeizaixian = null;
    target.tvXuzhiTitle = null;
    target.tvBao = null;
    target.tvZaixain = null;
    target.llAll = null;
    // This list mirrors the constructor's assignments. A field added to the constructor but not
    // here would keep its view reachable after unbind.
    target.tvBaidu = null;
  }
}
