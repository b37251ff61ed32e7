/*
 * Holds the ButterKnife binding for EditKuaijieFra. The constructor fills the fragment's four view
 * fields from the inflated root, and unbind sets them back to null.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class EditKuaijieFra_ViewBinding implements Unbinder {
  private EditKuaijieFra target;

  public EditKuaijieFra_ViewBinding(EditKuaijieFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so a layout mismatch fails at bind time.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvShiyong = Utils.findRequiredViewAsType(source, R.id.tvShiyong, "field 'tvShiyong'", TextView.class);
    target.tvMuBan = Utils.findRequiredViewAsType(source, R.id.tvMuBan, "field 'tvMuBan'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    EditKuaijieFra target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvShiyong = null;
    target.tvMuBan = null;
    target.tvSave = null;
  }
}
