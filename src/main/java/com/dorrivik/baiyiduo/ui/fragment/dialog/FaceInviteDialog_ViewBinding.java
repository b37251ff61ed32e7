/*
 * Binds six views from a source view to the matching fields of FaceInviteDialog, and clears those
 * fields again on unbind. The fields are assigned directly, so they must be visible within this
 * package.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class FaceInviteDialog_ViewBinding implements Unbinder {
  private FaceInviteDialog target;

  @UiThread
  public FaceInviteDialog_ViewBinding(FaceInviteDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has a
    // different type, so a layout mismatch fails here.
    target.imCode = Utils.findRequiredViewAsType(source, R.id.imCode, "field 'imCode'", ImageView.class);
    target.llHaibao = Utils.findRequiredViewAsType(source, R.id.llHaibao, "field 'llHaibao'", LinearLayout.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.llCircle, "field 'llCircle'", LinearLayout.class);
    target.llFace = Utils.findRequiredViewAsType(source, R.id.llFace, "field 'llFace'", LinearLayout.class);
    target.imDismiss = Utils.findRequiredViewAsType(source, R.id.imDismiss, "field 'imDismiss'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceInviteDialog target = this.target;
    // A second call to unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.imCode = null;
    target.llHaibao = null;
    target.llWechat = null;
    target.llCircle = null;
    target.llFace = null;
    target.imDismiss = null;
  }
}
