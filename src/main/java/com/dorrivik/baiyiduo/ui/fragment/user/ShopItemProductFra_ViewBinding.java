/*
 * Binds the product fragment's eight view fields from the inflated layout by id and clears them
 * again on unbind.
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

public class ShopItemProductFra_ViewBinding implements Unbinder {
  private ShopItemProductFra target;

  public ShopItemProductFra_ViewBinding(ShopItemProductFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, so the layout must contain all eight.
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
    ShopItemProductFra target = this.target;
    // unbind can succeed only once, because target is nulled on the first call and a second call
    // then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs later must not touch them.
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
