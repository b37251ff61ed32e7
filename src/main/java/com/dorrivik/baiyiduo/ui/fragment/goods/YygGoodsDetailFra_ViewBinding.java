/*
 * Binds 46 view fields of YygGoodsDetailFra to the views with matching ids under source, and
 * unbind sets the same 46 fields back to null in the same order. The constructor runs every lookup
 * once; unbind may run once, after which target is null and another call throws
 * IllegalStateException. A field added to the fragment's bindings needs a line in both methods, or
 * it stays unset or keeps its view after unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.dorrivik.baselibrary.view.NoScrollWebView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class YygGoodsDetailFra_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; non-null from construction until unbind.
   */
  private YygGoodsDetailFra target;

  /**
   * Every lookup is required: findRequiredViewAsType throws IllegalStateException when the id is
   * absent under source or the view is not of the given class, and the message names the field, so
   * one missing view in the layout stops binding.
   */
  public YygGoodsDetailFra_ViewBinding(YygGoodsDetailFra target, View source) {
    this.target = target;

    // Banner from the cn.ymex widget library, the same pager type SkuImageFra uses.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tvLimitNum, "field 'tvLimitNum'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The lookup checks against GridView, so the layout must declare gvMoq as a GridView or a
    // subclass.
    target.gvMoq = Utils.findRequiredViewAsType(source, R.id.gvMoq, "field 'gvMoq'", GridView.class);
    target.tvZtAdd = Utils.findRequiredViewAsType(source, R.id.tvZtAdd, "field 'tvZtAdd'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    // RoundedImageView comes from the makeramen library; a plain ImageView under this id would
    // fail the type check.
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.ivShopImg, "field 'ivShopImg'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.ivIsEnter = Utils.findRequiredViewAsType(source, R.id.ivIsEnter, "field 'ivIsEnter'", ImageView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
    target.tvBzj = Utils.findRequiredViewAsType(source, R.id.tvBzj, "field 'tvBzj'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    // Despite its prefix, tvGoShop is checked as a LinearLayout, so the field and the layout must
    // both use that type.
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tvGoShop, "field 'tvGoShop'", LinearLayout.class);
    // rvShopGoods, rvImages and recyclerView are three distinct RecyclerViews, each found under
    // its own id.
    target.rvShopGoods = Utils.findRequiredViewAsType(source, R.id.rvShopGoods, "field 'rvShopGoods'", RecyclerView.class);
    // NoScrollWebView and MyScrollView come from baselibrary, so these ids must be declared with
    // those classes in the layout.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tvBuyInfo, "field 'tvBuyInfo'", TextView.class);
    target.tvProdNo = Utils.findRequiredViewAsType(source, R.id.tvProdNo, "field 'tvProdNo'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    // Bound as the scwang SmartRefreshLayout; the type check rejects any other layout class under
    // this id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
    target.tvLxkf = Utils.findRequiredViewAsType(source, R.id.tvLxkf, "field 'tvLxkf'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvBuyCommon = Utils.findRequiredViewAsType(source, R.id.tvBuyCommon, "field 'tvBuyCommon'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    // btdDelete and btnEdit are both checked as Buttons; only the fields are set here, no
    // listeners.
    target.btdDelete = Utils.findRequiredViewAsType(source, R.id.btdDelete, "field 'btdDelete'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llParams = Utils.findRequiredViewAsType(source, R.id.llParams, "field 'llParams'", LinearLayout.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imJingyin = Utils.findRequiredViewAsType(source, R.id.imJingyin, "field 'imJingyin'", ImageView.class);
    target.llJingyin = Utils.findRequiredViewAsType(source, R.id.llJingyin, "field 'llJingyin'", LinearLayout.class);
    target.llAllData = Utils.findRequiredViewAsType(source, R.id.llAllData, "field 'llAllData'", LinearLayout.class);
    // flError is the only FrameLayout looked up, so its id must resolve to a FrameLayout or a
    // subclass.
    target.flError = Utils.findRequiredViewAsType(source, R.id.flError, "field 'flError'", FrameLayout.class);
    target.tvZaixain = Utils.findRequiredViewAsType(source, R.id.tvZaixain, "field 'tvZaixain'", TextView.class);
    target.tvRemarks1 = Utils.findRequiredViewAsType(source, R.id.tvRemarks1, "field 'tvRemarks1'", TextView.class);
  }

  /**
   * Releases the view references so the fragment no longer holds them; it may be called at most
   * once per binding.
   */
  @Override
  public void unbind() {
    YygGoodsDetailFra target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the state flips to unbound before any field is touched.
    this.target = null;

    // Nulls fields in the constructor's order; each of the 46 assigned above is cleared here.
    target.banner = null;
    target.marqueeView = null;
    target.ivShare = null;
    target.tvProdName = null;
    target.tvPrice = null;
    target.tvLimitNum = null;
    target.tvStock = null;
    target.tvTime = null;
    target.gvMoq = null;
    target.tvZtAdd = null;
    target.tvRemarks = null;
    target.ivShopImg = null;
    target.tvShopName = null;
    target.ivIsEnter = null;
    target.llVip = null;
    target.tvBzj = null;
    target.tvShopAddress = null;
    target.tvGoShop = null;
    target.rvShopGoods = null;
    target.webView = null;
    target.tvBuyInfo = null;
    target.tvProdNo = null;
    target.tvCreateDate = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.tvShop = null;
    target.tvLxkf = null;
    target.tvPhone = null;
    target.tvBuyCommon = null;
    target.llMenu = null;
    target.btdDelete = null;
    target.btnEdit = null;
    target.llBottom = null;
    target.llParams = null;
    target.rvImages = null;
    target.tvHint = null;
    target.llAddress = null;
    target.llShop = null;
    target.tvXy = null;
    target.recyclerView = null;
    target.imJingyin = null;
    target.llJingyin = null;
    target.llAllData = null;
    target.flError = null;
    target.tvZaixain = null;
    target.tvRemarks1 = null;
  }
}
