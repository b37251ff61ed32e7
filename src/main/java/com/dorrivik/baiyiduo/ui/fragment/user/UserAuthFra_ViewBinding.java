/*
 * Wires UserAuthFra's annotated view fields. The constructor looks up each id in the inflated view
 * and assigns it directly to the fragment, and unbind nulls every field again. Because the fields
 * are assigned directly, they must stay non-private and this class must stay in the fragment's
 * package.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class UserAuthFra_ViewBinding implements Unbinder {
  private UserAuthFra target;

  public UserAuthFra_ViewBinding(UserAuthFra target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is absent or its view has the wrong type,
    // instead of leaving a null field.
    target.llShiming = Utils.findRequiredViewAsType(source, R.id.llShiming, "field 'llShiming'", LinearLayout.class);
    target.llQiye = Utils.findRequiredViewAsType(source, R.id.llQiye, "field 'llQiye'", LinearLayout.class);
    target.llBanzheng = Utils.findRequiredViewAsType(source, R.id.llBanzheng, "field 'llBanzheng'", LinearLayout.class);
    target.tvShiming = Utils.findRequiredViewAsType(source, R.id.tvShiming, "field 'tvShiming'", TextView.class);
    target.tvQiye = Utils.findRequiredViewAsType(source, R.id.tvQiye, "field 'tvQiye'", TextView.class);
    target.tvBaozhengjin = Utils.findRequiredViewAsType(source, R.id.tvBaozhengjin, "field 'tvBaozhengjin'", TextView.class);
    target.tvShidi = Utils.findRequiredViewAsType(source, R.id.tvShidi, "field 'tvShidi'", TextView.class);
    target.llShidi = Utils.findRequiredViewAsType(source, R.id.llShidi, "field 'llShidi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserAuthFra target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShiming = null;
    target.llQiye = null;
    target.llBanzheng = null;
    target.tvShiming = null;
    target.tvQiye = null;
    target.tvBaozhengjin = null;
    target.tvShidi = null;
    target.llShidi = null;
  }
}
