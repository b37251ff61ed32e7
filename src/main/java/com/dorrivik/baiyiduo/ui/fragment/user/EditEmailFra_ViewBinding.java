/*
 * Looks up etContent and imDelate by id in the given root view and stores them on an EditEmailFra,
 * failing if either is absent or of the wrong type. unbind drops the target reference before
 * nulling the two fields, so a repeated unbind throws IllegalStateException rather than running
 * again.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class EditEmailFra_ViewBinding implements Unbinder {
  private EditEmailFra target;

  public EditEmailFra_ViewBinding(EditEmailFra target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.imDelate = Utils.findRequiredViewAsType(source, R.id.imDelate, "field 'imDelate'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditEmailFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.imDelate = null;
  }
}
