/*
 * Connects the seven TextView fields of HhscOkFra to their views in an inflated layout and later
 * disconnects them. The constructor looks each view up by id, and unbind clears the same fields so
 * the fragment no longer holds views after teardown.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class HhscOkFra_ViewBinding implements Unbinder {
  private HhscOkFra target;

  public HhscOkFra_ViewBinding(HhscOkFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view there is not a TextView; the
    // quoted field name goes into that error message.
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tvMarketName, "field 'tvMarketName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvFrName = Utils.findRequiredViewAsType(source, R.id.tvFrName, "field 'tvFrName'", TextView.class);
    target.tvLxrName = Utils.findRequiredViewAsType(source, R.id.tvLxrName, "field 'tvLxrName'", TextView.class);
    target.tvLxrPhone = Utils.findRequiredViewAsType(source, R.id.tvLxrPhone, "field 'tvLxrPhone'", TextView.class);
    target.toKefu = Utils.findRequiredViewAsType(source, R.id.toKefu, "field 'toKefu'", TextView.class);
  }

  @Override
  public void unbind() {
    HhscOkFra target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarketName = null;
    target.tvAddress = null;
    target.tvCompanyName = null;
    target.tvFrName = null;
    target.tvLxrName = null;
    target.tvLxrPhone = null;
    target.toKefu = null;
  }
}
