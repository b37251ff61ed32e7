/*
 * Binds the four TextView fields of HhscFailFra to views looked up by id in a given root view, and
 * nulls them again on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class HhscFailFra_ViewBinding implements Unbinder {
  private HhscFailFra target;

  public HhscFailFra_ViewBinding(HhscFailFra target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from source, so the layout
    // must contain all four ids.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.errorInfo = Utils.findRequiredViewAsType(source, R.id.errorInfo, "field 'errorInfo'", TextView.class);
    target.left_icon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'left_icon'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    HhscFailFra target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.errorInfo = null;
    target.left_icon = null;
    target.btnSubmit = null;
  }
}
