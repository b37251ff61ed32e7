/*
 * Connects ClickLoginFra's six view fields to views under a given root and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is absent or
 * has another type. unbind nulls every field.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ClickLoginFra_ViewBinding implements Unbinder {
  private ClickLoginFra target;

  public ClickLoginFra_ViewBinding(ClickLoginFra target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.tvZc = Utils.findRequiredViewAsType(source, R.id.tvZc, "field 'tvZc'", TextView.class);
  }

  @Override
  public void unbind() {
    ClickLoginFra target = this.target;
    // Because target is cleared first, a second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvLogin = null;
    target.tvOther = null;
    target.cbAgree = null;
    target.tvXy = null;
    target.tvZc = null;
  }
}
