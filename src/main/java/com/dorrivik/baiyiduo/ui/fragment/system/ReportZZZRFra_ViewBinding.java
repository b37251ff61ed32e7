/*
 * Connects ReportZZZRFra's five annotated view fields to the views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ReportZZZRFra_ViewBinding implements Unbinder {
  private ReportZZZRFra target;

  @UiThread
  public ReportZZZRFra_ViewBinding(ReportZZZRFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout must provide all five.
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.etFankui = Utils.findRequiredViewAsType(source, R.id.etFankui, "field 'etFankui'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportZZZRFra target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryImage = null;
    target.etFankui = null;
    target.tvNum = null;
    target.tvSave = null;
    target.tvHint = null;
  }
}
