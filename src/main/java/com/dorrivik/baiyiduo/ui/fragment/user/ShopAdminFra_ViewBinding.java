/*
 * Wires ShopAdminFra's view fields to a given root view and clears them again. The constructor
 * looks up each id in the source view and stores the view, cast to the expected widget type, on
 * the target. unbind() sets every one of those fields back to null and drops the target reference.
 * The two calls must happen in that order and unbind() only once, because a second call finds the
 * target already cleared and throws.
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

public class ShopAdminFra_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is what marks the bindings as
   * cleared.
   */
  private ShopAdminFra target;

  /**
   * The layout must contain every id looked up here. findRequiredViewAsType fails with an
   * exception that names the field when an id is missing or when the view is not of the requested
   * class.
   */
  public ShopAdminFra_ViewBinding(ShopAdminFra target, View source) {
    this.target = target;

    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    // tvZhuying is cast to EditText, so the view with this id must be an EditText despite its
    // prefix.
    target.tvZhuying = Utils.findRequiredViewAsType(source, R.id.tvZhuying, "field 'tvZhuying'", EditText.class);
    target.tvSelectHuahui = Utils.findRequiredViewAsType(source, R.id.tvSelectHuahui, "field 'tvSelectHuahui'", TextView.class);
    target.tvSelectJiefang = Utils.findRequiredViewAsType(source, R.id.tvSelectJiefang, "field 'tvSelectJiefang'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llSite = Utils.findRequiredViewAsType(source, R.id.llSite, "field 'llSite'", LinearLayout.class);
    target.tvHuahui = Utils.findRequiredViewAsType(source, R.id.tvHuahui, "field 'tvHuahui'", TextView.class);
    target.llHuahuishichang = Utils.findRequiredViewAsType(source, R.id.llHuahuishichang, "field 'llHuahuishichang'", LinearLayout.class);
    target.etXiangxiSite = Utils.findRequiredViewAsType(source, R.id.etXiangxiSite, "field 'etXiangxiSite'", EditText.class);
    // tvSite is also cast to EditText, so its layout view must be an EditText as well.
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", EditText.class);
    target.llSelectSite = Utils.findRequiredViewAsType(source, R.id.llSelectSite, "field 'llSelectSite'", LinearLayout.class);
    target.tvYingye = Utils.findRequiredViewAsType(source, R.id.tvYingye, "field 'tvYingye'", TextView.class);
    target.llYingye = Utils.findRequiredViewAsType(source, R.id.llYingye, "field 'llYingye'", LinearLayout.class);
    target.tvZizhi = Utils.findRequiredViewAsType(source, R.id.tvZizhi, "field 'tvZizhi'", TextView.class);
    target.llZizhi = Utils.findRequiredViewAsType(source, R.id.llZizhi, "field 'llZizhi'", LinearLayout.class);
    target.tvShiming = Utils.findRequiredViewAsType(source, R.id.tvShiming, "field 'tvShiming'", TextView.class);
    target.tvQiye = Utils.findRequiredViewAsType(source, R.id.tvQiye, "field 'tvQiye'", TextView.class);
    target.tvBaozheng = Utils.findRequiredViewAsType(source, R.id.tvBaozheng, "field 'tvBaozheng'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.llAuth, "field 'llAuth'", LinearLayout.class);
    target.tvHuiYuan = Utils.findRequiredViewAsType(source, R.id.tvHuiYuan, "field 'tvHuiYuan'", TextView.class);
    target.imShengji = Utils.findRequiredViewAsType(source, R.id.imShengji, "field 'imShengji'", ImageView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
    target.etGonggao = Utils.findRequiredViewAsType(source, R.id.etGonggao, "field 'etGonggao'", EditText.class);
    target.etJianjie = Utils.findRequiredViewAsType(source, R.id.etJianjie, "field 'etJianjie'", EditText.class);
    target.tvJianjieNum = Utils.findRequiredViewAsType(source, R.id.tvJianjieNum, "field 'tvJianjieNum'", TextView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.imSite = Utils.findRequiredViewAsType(source, R.id.imSite, "field 'imSite'", ImageView.class);
    target.imAddress = Utils.findRequiredViewAsType(source, R.id.imAddress, "field 'imAddress'", ImageView.class);
    target.tvShidi = Utils.findRequiredViewAsType(source, R.id.tvShidi, "field 'tvShidi'", TextView.class);
    target.tvEditAddress = Utils.findRequiredViewAsType(source, R.id.tvEditAddress, "field 'tvEditAddress'", TextView.class);
    target.llEditSite = Utils.findRequiredViewAsType(source, R.id.llEditSite, "field 'llEditSite'", LinearLayout.class);
    target.llAuthItem = Utils.findRequiredViewAsType(source, R.id.llAuthItem, "field 'llAuthItem'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    // viZhan is fetched with findRequiredView and no cast, so any View type satisfies it.
    target.viZhan = Utils.findRequiredView(source, R.id.viZhan, "field 'viZhan'");
    target.tvQurenzheng = Utils.findRequiredViewAsType(source, R.id.tvQurenzheng, "field 'tvQurenzheng'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopAdminFra target = this.target;
    // A second unbind() ends here with IllegalStateException, because the target reference was set
    // to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the check above catches any
    // repeat call.
    this.target = null;

    // Every field set in the constructor is set back to null here, so a field added there needs a
    // matching line here.
    target.etShopName = null;
    target.tvZhuying = null;
    target.tvSelectHuahui = null;
    target.tvSelectJiefang = null;
    target.tvAddress = null;
    target.llSite = null;
    target.tvHuahui = null;
    target.llHuahuishichang = null;
    target.etXiangxiSite = null;
    target.tvSite = null;
    target.llSelectSite = null;
    target.tvYingye = null;
    target.llYingye = null;
    target.tvZizhi = null;
    target.llZizhi = null;
    target.tvShiming = null;
    target.tvQiye = null;
    target.tvBaozheng = null;
    target.llAuth = null;
    target.tvHuiYuan = null;
    target.imShengji = null;
    target.llVip = null;
    target.etGonggao = null;
    target.etJianjie = null;
    target.tvJianjieNum = null;
    target.ryImage = null;
    target.tvAdd = null;
    target.imSite = null;
    target.imAddress = null;
    target.tvShidi = null;
    target.tvEditAddress = null;
    target.llEditSite = null;
    target.llAuthItem = null;
    target.tvHint = null;
    target.viZhan = null;
    target.tvQurenzheng = null;
  }
}
