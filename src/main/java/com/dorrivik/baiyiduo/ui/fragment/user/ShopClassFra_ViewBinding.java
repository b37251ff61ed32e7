/*
 * Connects a ShopClassFra to its two RecyclerViews and its empty-state views, then releases them.
 * The constructor finds each view by id under the given root and checks its type. unbind nulls
 * those fields and may run only once.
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

public class ShopClassFra_ViewBinding implements Unbinder {
  private ShopClassFra target;

  public ShopClassFra_ViewBinding(ShopClassFra target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time, so the layout must contain all
    // five ids.
    target.ryLeft = Utils.findRequiredViewAsType(source, R.id.ryLeft, "field 'ryLeft'", RecyclerView.class);
    target.ryRight = Utils.findRequiredViewAsType(source, R.id.ryRight, "field 'ryRight'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopClassFra target = this.target;
    // A repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryLeft = null;
    target.ryRight = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
