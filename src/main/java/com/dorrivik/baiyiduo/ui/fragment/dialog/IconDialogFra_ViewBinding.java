/*
 * Looks up IconDialogFra's three TextViews in the inflated layout by id, stores them in its
 * fields, and clears them again on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class IconDialogFra_ViewBinding implements Unbinder {
  private IconDialogFra target;

  public IconDialogFra_ViewBinding(IconDialogFra target, View source) {
    this.target = target;

    // Fails at once if a view with this id is missing or is not a TextView, naming the field in
    // the message.
    target.tvXiangce = Utils.findRequiredViewAsType(source, R.id.tvXiangce, "field 'tvXiangce'", TextView.class);
    target.tvCanel = Utils.findRequiredViewAsType(source, R.id.tvCanel, "field 'tvCanel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    IconDialogFra target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXiangce = null;
    target.tvCanel = null;
    target.tvSave = null;
  }
}
