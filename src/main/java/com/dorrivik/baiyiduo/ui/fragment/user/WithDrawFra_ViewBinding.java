/*
 * Binds the views of a WithDrawFra layout to that fragment's fields and clears them again. The
 * constructor looks up nine views by id under source and casts each to its field type. unbind
 * nulls the same nine fields and may run only once per instance.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class WithDrawFra_ViewBinding implements Unbinder {
  private WithDrawFra target;

  public WithDrawFra_ViewBinding(WithDrawFra target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing under source or
    // the view has another class, so the layout and these fields must change together.
    target.llSelectBank = Utils.findRequiredViewAsType(source, R.id.llSelectBank, "field 'llSelectBank'", LinearLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvYinHangBank = Utils.findRequiredViewAsType(source, R.id.tvYinHangBank, "field 'tvYinHangBank'", TextView.class);
    target.tvAllTixian = Utils.findRequiredViewAsType(source, R.id.tvAllTixian, "field 'tvAllTixian'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tvTixian, "field 'tvTixian'", Button.class);
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tvGuize, "field 'tvGuize'", TextView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tvWeixin, "field 'tvWeixin'", TextView.class);
    target.tvAllWXTixian = Utils.findRequiredViewAsType(source, R.id.tvAllWXTixian, "field 'tvAllWXTixian'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawFra target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectBank = null;
    target.etMoney = null;
    target.tvMoney = null;
    target.tvYinHangBank = null;
    target.tvAllTixian = null;
    target.tvTixian = null;
    target.tvGuize = null;
    target.tvWeixin = null;
    target.tvAllWXTixian = null;
  }
}
