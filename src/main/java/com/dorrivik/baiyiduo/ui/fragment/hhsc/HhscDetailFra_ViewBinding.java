/*
 * Binds the detail screen's views by resource id onto the fragment's fields and clears them again
 * on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.MapView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.view.ExpandableTextView;
import com.dorrivik.baiyiduo.ui.view.MapRelativelayout;

public class HhscDetailFra_ViewBinding implements Unbinder {
  private HhscDetailFra target;

  /**
   * Each lookup is required: ButterKnife fails if a view with that id is missing from source or is
   * not of the given type, so the layout must contain all sixteen views.
   */
  public HhscDetailFra_ViewBinding(HhscDetailFra target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rvShop, "field 'rvShop'", RecyclerView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", ExpandableTextView.class);
    target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tvShopNum, "field 'tvShopNum'", TextView.class);
    target.tvProdNum = Utils.findRequiredViewAsType(source, R.id.tvProdNum, "field 'tvProdNum'", TextView.class);
    target.tvToShop = Utils.findRequiredViewAsType(source, R.id.tvToShop, "field 'tvToShop'", TextView.class);
    target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", TextView.class);
    target.tvUphone = Utils.findRequiredViewAsType(source, R.id.tvUphone, "field 'tvUphone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tvDh, "field 'tvDh'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", MapRelativelayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HhscDetailFra target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer keeps the fragment
    // alive.
    this.target = null;

    target.banner = null;
    target.rvShop = null;
    target.tvDetail = null;
    target.tvShopNum = null;
    target.tvProdNum = null;
    target.tvToShop = null;
    target.tvUname = null;
    target.tvUphone = null;
    target.tvAddress = null;
    target.tvDh = null;
    target.ivPhone = null;
    target.tvDistance = null;
    target.mapView = null;
    target.mapLayout = null;
    target.tvShop = null;
    target.llAll = null;
  }
}
