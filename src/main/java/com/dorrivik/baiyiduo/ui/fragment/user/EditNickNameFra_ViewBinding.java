/*
 * Stores EditNickNameFra's etContent and imDelate from the inflated root by id, failing if either
 * is absent or of the wrong type. unbind, called from the fragment's onDestroyView, nulls the
 * target before the fields, so a second call throws IllegalStateException.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class EditNickNameFra_ViewBinding implements Unbinder {
  private EditNickNameFra target;

  public EditNickNameFra_ViewBinding(EditNickNameFra target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.imDelate = Utils.findRequiredViewAsType(source, R.id.imDelate, "field 'imDelate'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditNickNameFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.imDelate = null;
  }
}
