/*
 * Assigns the fragment's bound view fields from the inflated root by id. Each lookup fails when a
 * view is missing or is of another type. It is the Unbinder that ButterKnife.bind returns for
 * ProductTGFra, and its unbind nulls the same fields again.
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

public class ProductTGFra_ViewBinding implements Unbinder {
  private ProductTGFra target;

  public ProductTGFra_ViewBinding(ProductTGFra target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is absent or the
    // view has another type.
    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvTuiguang = Utils.findRequiredViewAsType(source, R.id.tvTuiguang, "field 'tvTuiguang'", TextView.class);
    target.tvAllnum = Utils.findRequiredViewAsType(source, R.id.tvAllnum, "field 'tvAllnum'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductTGFra target = this.target;
    // A second call to unbind throws, because the target reference is cleared on the first call
    // before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryProduct = null;
    target.smart = null;
    target.tvTuiguang = null;
    target.tvAllnum = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
