/*
 * Binds RechargeFra's view fields to views found by id in the inflated layout and clears them on
 * unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class RechargeFra_ViewBinding implements Unbinder {
  private RechargeFra target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must
   * contain all eight views.
   */
  public RechargeFra_ViewBinding(RechargeFra target, View source) {
    this.target = target;

    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rvMoney, "field 'rvMoney'", RecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.cbBalance = Utils.findRequiredViewAsType(source, R.id.cb_Balance, "field 'cbBalance'", CheckBox.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_WeChat, "field 'cbWeChat'", CheckBox.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeFra target = this.target;
    // A second unbind throws because the first one nulled target; after unbind the fragment's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoney = null;
    target.tvBalance = null;
    target.cbBalance = null;
    target.llBalance = null;
    target.cbAlipay = null;
    target.cbWeChat = null;
    target.etMoney = null;
    target.tvCharge = null;
  }
}
