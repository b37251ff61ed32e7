/*
 * Binds the twenty views of ShopDataFra to its fields from a root view and clears them again. The
 * constructor looks up each view by id and checks its type. unbind then leaves the fragment with
 * null fields, and the null check in ShopDataFra's success handler relies on that.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ShopDataFra_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; held until unbind, then null.
   */
  private ShopDataFra target;

  public ShopDataFra_ViewBinding(ShopDataFra target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view has another type; the
    // quoted field name is used in that error message.
    target.tvLiulan = Utils.findRequiredViewAsType(source, R.id.tvLiulan, "field 'tvLiulan'", TextView.class);
    target.tvLiulanpeople = Utils.findRequiredViewAsType(source, R.id.tvLiulanpeople, "field 'tvLiulanpeople'", TextView.class);
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.tvZixun, "field 'tvZixun'", TextView.class);
    target.tvFensi = Utils.findRequiredViewAsType(source, R.id.tvFensi, "field 'tvFensi'", TextView.class);
    target.tvHaoping = Utils.findRequiredViewAsType(source, R.id.tvHaoping, "field 'tvHaoping'", TextView.class);
    target.tvXiaoshouOrder = Utils.findRequiredViewAsType(source, R.id.tvXiaoshouOrder, "field 'tvXiaoshouOrder'", TextView.class);
    target.tvXiaoshouE = Utils.findRequiredViewAsType(source, R.id.tvXiaoshouE, "field 'tvXiaoshouE'", TextView.class);
    target.tvShouhouOrder = Utils.findRequiredViewAsType(source, R.id.tvShouhouOrder, "field 'tvShouhouOrder'", TextView.class);
    target.tvShimingTime = Utils.findRequiredViewAsType(source, R.id.tvShimingTime, "field 'tvShimingTime'", TextView.class);
    target.llShiming = Utils.findRequiredViewAsType(source, R.id.llShiming, "field 'llShiming'", LinearLayout.class);
    target.tvQiyeTime = Utils.findRequiredViewAsType(source, R.id.tvQiyeTime, "field 'tvQiyeTime'", TextView.class);
    target.llQiye = Utils.findRequiredViewAsType(source, R.id.llQiye, "field 'llQiye'", LinearLayout.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
    target.tvBaozhengTime = Utils.findRequiredViewAsType(source, R.id.tvBaozhengTime, "field 'tvBaozhengTime'", TextView.class);
    target.llBaozhengjin = Utils.findRequiredViewAsType(source, R.id.llBaozhengjin, "field 'llBaozhengjin'", LinearLayout.class);
    target.llRenzheng = Utils.findRequiredViewAsType(source, R.id.llRenzheng, "field 'llRenzheng'", LinearLayout.class);
    target.tvBondMoney = Utils.findRequiredViewAsType(source, R.id.tvBondMoney, "field 'tvBondMoney'", TextView.class);
    target.tvShidiTime = Utils.findRequiredViewAsType(source, R.id.tvShidiTime, "field 'tvShidiTime'", TextView.class);
    target.llShidi = Utils.findRequiredViewAsType(source, R.id.llShidi, "field 'llShidi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the fields below can still be
    // cleared; a second call finds null and throws IllegalStateException.
    ShopDataFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing tvLiulan is what makes a late asset reply return early in ShopDataFra.
    target.tvLiulan = null;
    target.tvLiulanpeople = null;
    target.tvZixun = null;
    target.tvFensi = null;
    target.tvHaoping = null;
    target.tvXiaoshouOrder = null;
    target.tvXiaoshouE = null;
    target.tvShouhouOrder = null;
    target.tvShimingTime = null;
    target.llShiming = null;
    target.tvQiyeTime = null;
    target.llQiye = null;
    target.tvVipTime = null;
    target.llVip = null;
    target.tvBaozhengTime = null;
    target.llBaozhengjin = null;
    target.llRenzheng = null;
    target.tvBondMoney = null;
    target.tvShidiTime = null;
    target.llShidi = null;
  }
}
