/*
 * Connects ProductCGFra's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each field's view by id and expected type and assigns it. unbind nulls
 * the stored target and every one of the eight fields, and it may be called only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductCGFra_ViewBinding implements Unbinder {
  private ProductCGFra target;

  /**
   * Each lookup throws if source lacks the id or the view has another type, so the layout must
   * contain all eight views.
   */
  public ProductCGFra_ViewBinding(ProductCGFra target, View source) {
    this.target = target;

    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvAllnum = Utils.findRequiredViewAsType(source, R.id.tvAllnum, "field 'tvAllnum'", TextView.class);
    target.btAll = Utils.findRequiredViewAsType(source, R.id.btAll, "field 'btAll'", Button.class);
    target.btDelate = Utils.findRequiredViewAsType(source, R.id.btDelate, "field 'btDelate'", Button.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductCGFra target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment holds no views after
    // unbinding.
    target.ryProduct = null;
    target.smart = null;
    target.tvAllnum = null;
    target.btAll = null;
    target.btDelate = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
