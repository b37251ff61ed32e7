/*
 * Binds ShopSearchFra's @BindView fields to the views of its inflated layout and clears them on
 * unbind. Each id must exist with a compatible type or the constructor throws
 * IllegalStateException naming the field, and unbind works once per instance.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopSearchFra_ViewBinding implements Unbinder {
  private ShopSearchFra target;

  public ShopSearchFra_ViewBinding(ShopSearchFra target, View source) {
    this.target = target;

    // Must be an EditText, matching the fragment's field type, which reads and sets the search
    // text.
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.etSeach, "field 'etSeach'", EditText.class);
    // Field and id differ here: ryProduct maps to recyclerView and smart to refreshLayout,
    // matching the @BindView ids in ShopSearchFra.
    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ryProduct'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smart'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopSearchFra target = this.target;
    // The first unbind sets target to null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the fragment's bound fields read null until it is bound again.
    target.etSeach = null;
    target.ryProduct = null;
    target.smart = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.tvSearch = null;
    target.llNoData = null;
    target.ivDelete = null;
  }
}
