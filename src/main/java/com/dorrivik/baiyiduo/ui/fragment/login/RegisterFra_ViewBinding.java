/*
 * Links a RegisterFra's widget fields to views in its inflated layout and later releases them. The
 * constructor looks up each id under the source view and casts it to the declared widget class.
 * unbind drops every reference again. The constructor needs the layout already inflated, and
 * unbind can run only once per instance.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class RegisterFra_ViewBinding implements Unbinder {
  private RegisterFra target;

  /**
   * findRequiredViewAsType throws at construction if an id is absent or its view has another
   * class, naming the quoted field in the message, so a layout mismatch fails at once.
   */
  public RegisterFra_ViewBinding(RegisterFra target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.tvZc = Utils.findRequiredViewAsType(source, R.id.tvZc, "field 'tvZc'", TextView.class);
    target.cbCheckPass = Utils.findRequiredViewAsType(source, R.id.cb_check_pass, "field 'cbCheckPass'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind throws
    // instead of repeating. Every widget field is then nulled so the fragment stops holding the
    // old views.
    RegisterFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPsw = null;
    target.tvRegister = null;
    target.cbAgree = null;
    target.tvXy = null;
    target.tvZc = null;
    target.cbCheckPass = null;
  }
}
