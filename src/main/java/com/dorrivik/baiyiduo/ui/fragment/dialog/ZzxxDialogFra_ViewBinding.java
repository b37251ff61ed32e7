/*
 * ButterKnife binding for ZzxxDialogFra that fills its tvChangePhone and tvSave fields from the
 * source view when constructed and sets them back to null in unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ZzxxDialogFra_ViewBinding implements Unbinder {
  private ZzxxDialogFra target;

  public ZzxxDialogFra_ViewBinding(ZzxxDialogFra target, View source) {
    this.target = target;

    target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tvChangePhone, "field 'tvChangePhone'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    ZzxxDialogFra target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePhone = null;
    target.tvSave = null;
  }
}
