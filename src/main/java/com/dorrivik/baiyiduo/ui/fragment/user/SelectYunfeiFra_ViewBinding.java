/*
 * Wires the views of SelectYunfeiFra: the constructor looks up each of the five required ids in
 * source and casts the view into the matching field, and unbind clears those fields again.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SelectYunfeiFra_ViewBinding implements Unbinder {
  private SelectYunfeiFra target;

  public SelectYunfeiFra_ViewBinding(SelectYunfeiFra target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from the layout or has
    // another view type, so a layout change fails at bind time.
    target.tvXieshang = Utils.findRequiredViewAsType(source, R.id.tvXieshang, "field 'tvXieshang'", TextView.class);
    target.tvMuBan = Utils.findRequiredViewAsType(source, R.id.tvMuBan, "field 'tvMuBan'", TextView.class);
    target.tvBao = Utils.findRequiredViewAsType(source, R.id.tvBao, "field 'tvBao'", TextView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tvEnter, "field 'tvEnter'", TextView.class);
    target.llBao = Utils.findRequiredViewAsType(source, R.id.llBao, "field 'llBao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectYunfeiFra target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXieshang = null;
    target.tvMuBan = null;
    target.tvBao = null;
    target.tvEnter = null;
    target.llBao = null;
  }
}
