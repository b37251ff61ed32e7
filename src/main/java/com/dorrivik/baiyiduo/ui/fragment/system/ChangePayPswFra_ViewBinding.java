/*
 * Looks up the five ChangePayPswFra views by id and assigns them to the fragment's fields, then
 * sets those fields back to null on unbind. findRequiredViewAsType fails when a view is missing or
 * of the wrong type.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ChangePayPswFra_ViewBinding implements Unbinder {
  private ChangePayPswFra target;

  /**
   * All views are assigned at construction, so the fragment's fields are usable right after
   * binding.
   */
  public ChangePayPswFra_ViewBinding(ChangePayPswFra target, View source) {
    this.target = target;

    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tvOld, "field 'tvOld'", TextView.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'etOldPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'etNewPsw'", EditText.class);
    target.etNewPsw2 = Utils.findRequiredViewAsType(source, R.id.etNewPsw2, "field 'etNewPsw2'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePayPswFra target = this.target;
    // Clearing target first makes a second unbind throw, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOld = null;
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etNewPsw2 = null;
    target.tvConfirm = null;
  }
}
