/*
 * Attaches the six views of the parameter-editing layout to SelectParamsFra's fields by id. unbind
 * clears them again and may run only once before it throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SelectParamsFra_ViewBinding implements Unbinder {
  private SelectParamsFra target;

  public SelectParamsFra_ViewBinding(SelectParamsFra target, View source) {
    this.target = target;

    // Each required lookup fails at once if its id is missing from source or has the wrong view
    // type.
    target.rySku = Utils.findRequiredViewAsType(source, R.id.rySku, "field 'rySku'", RecyclerView.class);
    target.llZhankai = Utils.findRequiredViewAsType(source, R.id.llZhankai, "field 'llZhankai'", LinearLayout.class);
    target.llShouqi = Utils.findRequiredViewAsType(source, R.id.llShouqi, "field 'llShouqi'", LinearLayout.class);
    target.tvTianjia = Utils.findRequiredViewAsType(source, R.id.tvTianjia, "field 'tvTianjia'", TextView.class);
    target.ryShuxing = Utils.findRequiredViewAsType(source, R.id.ryShuxing, "field 'ryShuxing'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectParamsFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeat unbind hit the check above.
    this.target = null;

    target.rySku = null;
    target.llZhankai = null;
    target.llShouqi = null;
    target.tvTianjia = null;
    target.ryShuxing = null;
    target.tvSave = null;
  }
}
