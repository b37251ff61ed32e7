/*
 * Connects a ChangePswFra to its inflated layout: the constructor looks up four views by id and
 * stores them in the fragment's fields, and unbind nulls those fields again.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ChangePswFra_ViewBinding implements Unbinder {
  private ChangePswFra target;

  public ChangePswFra_ViewBinding(ChangePswFra target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, so the
    // layout must provide all four views.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'etNewPsw'", EditText.class);
    target.etNewPsw2 = Utils.findRequiredViewAsType(source, R.id.etNewPsw2, "field 'etNewPsw2'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePswFra target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.etNewPsw = null;
    target.etNewPsw2 = null;
    target.tvConfirm = null;
  }
}
