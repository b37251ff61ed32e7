/*
 * Finds InviteDialogFra's three LinearLayouts by id in the inflated view, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class InviteDialogFra_ViewBinding implements Unbinder {
  private InviteDialogFra target;

  public InviteDialogFra_ViewBinding(InviteDialogFra target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view is not a LinearLayout.
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.llCircle, "field 'llCircle'", LinearLayout.class);
    target.llFace = Utils.findRequiredViewAsType(source, R.id.llFace, "field 'llFace'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteDialogFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.llWechat = null;
    target.llCircle = null;
    target.llFace = null;
  }
}
