/*
 * Binds and clears PayOrderFra's nine view fields. The constructor looks up each id in source as a
 * required view of the given type and assigns it to the target, and unbind sets them all back to
 * null. Each binding can be unbound only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PayOrderFra_ViewBinding implements Unbinder {
  private PayOrderFra target;

  public PayOrderFra_ViewBinding(PayOrderFra target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    target.cbBalance = Utils.findRequiredViewAsType(source, R.id.cb_Balance, "field 'cbBalance'", CheckBox.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_WeChat, "field 'cbWeChat'", CheckBox.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.cbJf = Utils.findRequiredViewAsType(source, R.id.cb_Jf, "field 'cbJf'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PayOrderFra target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    target.tvMoney = null;
    target.tvBalance = null;
    target.tvCharge = null;
    target.cbBalance = null;
    target.llBalance = null;
    target.cbAlipay = null;
    target.cbWeChat = null;
    target.tvPay = null;
    target.cbJf = null;
  }
}
