/*
 * Binds PswLoginFra's twelve view fields to views under the inflated root and clears them again.
 * The constructor, reached through ButterKnife.bind in onCreateView, looks each id up once. unbind
 * drops the target first, so a second call throws, and then nulls every field.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PswLoginFra_ViewBinding implements Unbinder {
  private PswLoginFra target;

  public PswLoginFra_ViewBinding(PswLoginFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted
    // field name appears in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.cbCheckPass = Utils.findRequiredViewAsType(source, R.id.cb_check_pass, "field 'cbCheckPass'", CheckBox.class);
    target.tvForgetPsw = Utils.findRequiredViewAsType(source, R.id.tvForgetPsw, "field 'tvForgetPsw'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.tvPhoneLogin, "field 'tvPhoneLogin'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.ivWx, "field 'ivWx'", TextView.class);
    target.onkey = Utils.findRequiredViewAsType(source, R.id.onkey, "field 'onkey'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.tvZc = Utils.findRequiredViewAsType(source, R.id.tvZc, "field 'tvZc'", TextView.class);
  }

  @Override
  public void unbind() {
    PswLoginFra target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields on the fragment throws NullPointerException.
    target.etPhone = null;
    target.etPsw = null;
    target.cbCheckPass = null;
    target.tvForgetPsw = null;
    target.tvRegister = null;
    target.tvLogin = null;
    target.tvPhoneLogin = null;
    target.ivWx = null;
    target.onkey = null;
    target.cbAgree = null;
    target.tvXy = null;
    target.tvZc = null;
  }
}
