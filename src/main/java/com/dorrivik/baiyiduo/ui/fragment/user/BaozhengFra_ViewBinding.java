/*
 * Binds BaozhengFra's view fields to views in an inflated layout and later clears them. The
 * constructor finds each view by id under source, checks its type and stores it in the matching
 * field of target. unbind sets every one of those fields to null and makes the binder unusable.
 * Each target field has to match the id and type used here, or lookup fails.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class BaozhengFra_ViewBinding implements Unbinder {
  private BaozhengFra target;

  /**
   * findRequiredViewAsType throws when an id is absent or the view is of a different class. Its
   * error names the field given in the quoted string.
   */
  public BaozhengFra_ViewBinding(BaozhengFra target, View source) {
    this.target = target;

    target.imHaibao = Utils.findRequiredViewAsType(source, R.id.imHaibao, "field 'imHaibao'", ImageView.class);
    target.tvJine = Utils.findRequiredViewAsType(source, R.id.tvJine, "field 'tvJine'", TextView.class);
    target.ryPrice = Utils.findRequiredViewAsType(source, R.id.ryPrice, "field 'ryPrice'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.imWechat = Utils.findRequiredViewAsType(source, R.id.imWechat, "field 'imWechat'", ImageView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
    target.imAlipay = Utils.findRequiredViewAsType(source, R.id.imAlipay, "field 'imAlipay'", ImageView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.llAlipay, "field 'llAlipay'", LinearLayout.class);
    target.tvYijiaona = Utils.findRequiredViewAsType(source, R.id.tvYijiaona, "field 'tvYijiaona'", TextView.class);
    target.tvTuichu = Utils.findRequiredViewAsType(source, R.id.tvTuichu, "field 'tvTuichu'", TextView.class);
    target.llTuichu = Utils.findRequiredViewAsType(source, R.id.llTuichu, "field 'llTuichu'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tvXieyi, "field 'tvXieyi'", TextView.class);
    target.tvMx = Utils.findRequiredViewAsType(source, R.id.tvMx, "field 'tvMx'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tvYue, "field 'tvYue'", TextView.class);
    target.imYue = Utils.findRequiredViewAsType(source, R.id.imYue, "field 'imYue'", ImageView.class);
    target.llYue = Utils.findRequiredViewAsType(source, R.id.llYue, "field 'llYue'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaozhengFra target = this.target;
    // Unbinding twice throws. Clearing this.target first means the binder keeps no reference to
    // the fragment afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the views are nulled, the fragment must not touch them. Any later access sees null.
    target.imHaibao = null;
    target.tvJine = null;
    target.ryPrice = null;
    target.etMoney = null;
    target.imWechat = null;
    target.llWechat = null;
    target.imAlipay = null;
    target.llAlipay = null;
    target.tvYijiaona = null;
    target.tvTuichu = null;
    target.llTuichu = null;
    target.tvPay = null;
    target.tvXieyi = null;
    target.tvMx = null;
    target.tvYue = null;
    target.imYue = null;
    target.llYue = null;
  }
}
