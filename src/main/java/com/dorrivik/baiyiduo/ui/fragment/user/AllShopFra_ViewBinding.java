/*
 * Binds AllShopFra's view fields to the views in its inflated layout and clears them again. The
 * constructor looks up each id under source and casts the view to the field's type.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type, and its message
 * names the quoted field. unbind nulls every field and may be called only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllShopFra_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AllShopFra target;

  /**
   * Takes the fragment and its root view, and sets all fifteen fields before it returns.
   */
  public AllShopFra_ViewBinding(AllShopFra target, View source) {
    this.target = target;

    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.etKeyWord, "field 'etKeyWord'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.cbTc = Utils.findRequiredViewAsType(source, R.id.cbTc, "field 'cbTc'", CheckBox.class);
    target.rbZh = Utils.findRequiredViewAsType(source, R.id.rbZh, "field 'rbZh'", RadioButton.class);
    target.rbSj = Utils.findRequiredViewAsType(source, R.id.rbSj, "field 'rbSj'", RadioButton.class);
    target.rbJl = Utils.findRequiredViewAsType(source, R.id.rbJl, "field 'rbJl'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllShopFra target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so this binding no longer refers to the
    // fragment once unbind has started.
    this.target = null;

    target.etKeyWord = null;
    target.ivDelete = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.tvCity = null;
    target.cbTc = null;
    target.rbZh = null;
    target.rbSj = null;
    target.rbJl = null;
    target.rg = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.refreshLayout = null;
  }
}
