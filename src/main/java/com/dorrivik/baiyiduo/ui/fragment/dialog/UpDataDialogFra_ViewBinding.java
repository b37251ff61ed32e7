/*
 * Binds the five views of the profile edit dialog's layout onto UpDataDialogFra's fields by id,
 * and clears them again on unbind. The constructor fails if an id is missing or the view has a
 * different type. unbind throws on a second call because target is already null, so each binding
 * is released once.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UpDataDialogFra_ViewBinding implements Unbinder {
  private UpDataDialogFra target;

  public UpDataDialogFra_ViewBinding(UpDataDialogFra target, View source) {
    this.target = target;

    target.imDismiss = Utils.findRequiredViewAsType(source, R.id.imDismiss, "field 'imDismiss'", ImageView.class);
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rlIcon, "field 'rlIcon'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpDataDialogFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as spent before the fragment's fields are cleared.
    this.target = null;

    target.imDismiss = null;
    target.riIcon = null;
    target.etName = null;
    target.tvSave = null;
    target.rlIcon = null;
  }
}
