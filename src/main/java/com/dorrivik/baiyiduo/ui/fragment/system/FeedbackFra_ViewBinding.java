/*
 * Attaches a FeedbackFra to its layout: the constructor finds five required views by id and stores
 * them in the fragment's fields, and unbind nulls those fields and drops the target.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class FeedbackFra_ViewBinding implements Unbinder {
  private FeedbackFra target;

  public FeedbackFra_ViewBinding(FeedbackFra target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type.
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.etFankui = Utils.findRequiredViewAsType(source, R.id.etFankui, "field 'etFankui'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFra target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryImage = null;
    target.etFankui = null;
    target.tvNum = null;
    target.tvSave = null;
    target.tvHint = null;
  }
}
