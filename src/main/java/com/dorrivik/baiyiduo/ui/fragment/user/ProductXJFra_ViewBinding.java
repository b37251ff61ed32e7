/*
 * Fills ProductXJFra's view fields by looking up each id in the inflated root view and checking
 * its type. findRequiredViewAsType fails the constructor when a view is missing or has the wrong
 * type, and the field name in the message identifies which one. unbind then nulls the same fields
 * again.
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

public class ProductXJFra_ViewBinding implements Unbinder {
  private ProductXJFra target;

  public ProductXJFra_ViewBinding(ProductXJFra target, View source) {
    this.target = target;

    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvAllnum = Utils.findRequiredViewAsType(source, R.id.tvAllnum, "field 'tvAllnum'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.btAll = Utils.findRequiredViewAsType(source, R.id.btAll, "field 'btAll'", Button.class);
    target.btShangjia = Utils.findRequiredViewAsType(source, R.id.btShangjia, "field 'btShangjia'", Button.class);
  }

  @Override
  public void unbind() {
    ProductXJFra target = this.target;
    // target is cleared before the fields, so only the first unbind nulls them and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryProduct = null;
    target.smart = null;
    target.tvAllnum = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.btAll = null;
    target.btShangjia = null;
  }
}
