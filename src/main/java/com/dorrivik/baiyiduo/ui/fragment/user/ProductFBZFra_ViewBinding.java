/*
 * Connects ProductFBZFra's view fields to the views of an inflated layout and clears them again.
 * The constructor finds each of the ten views by id, checks its type and stores it in the matching
 * field of the target. unbind first drops the stored target, then nulls all ten fields, so the
 * fragment keeps no references to the views. A second call to unbind fails, because the target is
 * already gone.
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

public class ProductFBZFra_ViewBinding implements Unbinder {
  private ProductFBZFra target;

  /**
   * All ten views must be present in source with matching types, or the lookup throws.
   */
  public ProductFBZFra_ViewBinding(ProductFBZFra target, View source) {
    this.target = target;

    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.btPush = Utils.findRequiredViewAsType(source, R.id.btPush, "field 'btPush'", Button.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvAllnum = Utils.findRequiredViewAsType(source, R.id.tvAllnum, "field 'tvAllnum'", TextView.class);
    target.btShuaxin = Utils.findRequiredViewAsType(source, R.id.btShuaxin, "field 'btShuaxin'", Button.class);
    target.btXiajia = Utils.findRequiredViewAsType(source, R.id.btXiajia, "field 'btXiajia'", Button.class);
    target.tvShuaxinGuize = Utils.findRequiredViewAsType(source, R.id.tvShuaxinGuize, "field 'tvShuaxinGuize'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductFBZFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above.
    this.target = null;

    // Every field assigned in the constructor is reset here, in the same set of ten.
    target.ryProduct = null;
    target.smart = null;
    target.btPush = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.tvAllnum = null;
    target.btShuaxin = null;
    target.btXiajia = null;
    target.tvShuaxinGuize = null;
  }
}
