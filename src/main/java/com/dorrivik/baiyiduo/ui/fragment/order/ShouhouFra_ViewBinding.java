/*
 * Binds the seven views of ShouhouFra's layout into its fields by id and type, and unbind() nulls
 * them so the fragment no longer holds them.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShouhouFra_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared by the first unbind(). Because of that, a second unbind()
   * throws IllegalStateException.
   */
  private ShouhouFra target;

  public ShouhouFra_ViewBinding(ShouhouFra target, View source) {
    this.target = target;

    // The binding order differs from the order of the fields in the fragment. Each lookup is
    // independent, so this has no effect.
    target.llTuihuo = Utils.findRequiredViewAsType(source, R.id.llTuihuo, "field 'llTuihuo'", LinearLayout.class);
    target.llTuikuan = Utils.findRequiredViewAsType(source, R.id.llTuikuan, "field 'llTuikuan'", LinearLayout.class);
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llGuize = Utils.findRequiredViewAsType(source, R.id.llGuize, "field 'llGuize'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target before nulling any fields, so a repeated unbind() fails at the
    // null check.
    ShouhouFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTuihuo = null;
    target.llTuikuan = null;
    target.riIcon = null;
    target.tvName = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.llGuize = null;
  }
}
