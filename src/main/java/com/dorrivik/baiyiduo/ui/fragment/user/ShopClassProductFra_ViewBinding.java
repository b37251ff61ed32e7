/*
 * Binds the eight views of ShopClassProductFra to its fields from a root view and clears them
 * again. The constructor fills each field by id and type, and unbind nulls them and may run only
 * once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopClassProductFra_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that was already released.
   */
  private ShopClassProductFra target;

  public ShopClassProductFra_ViewBinding(ShopClassProductFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or that view is not of the
    // given type, so a layout that lacks one fails here rather than on first use.
    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvZonghe = Utils.findRequiredViewAsType(source, R.id.tvZonghe, "field 'tvZonghe'", TextView.class);
    target.tvZuixin = Utils.findRequiredViewAsType(source, R.id.tvZuixin, "field 'tvZuixin'", TextView.class);
    target.tvRenqi = Utils.findRequiredViewAsType(source, R.id.tvRenqi, "field 'tvRenqi'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopClassProductFra target = this.target;
    // A second unbind throws IllegalStateException, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryProduct = null;
    target.smart = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.tvZonghe = null;
    target.tvZuixin = null;
    target.tvRenqi = null;
  }
}
