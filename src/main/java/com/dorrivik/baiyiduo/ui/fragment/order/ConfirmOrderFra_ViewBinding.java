/*
 * Connects the view fields of a ConfirmOrderFra to the views of an inflated layout, and later
 * disconnects them. The constructor resolves every field from the source view by resource id in
 * one pass. unbind releases them all and may succeed only once per instance. The two methods must
 * stay in step: a field assigned in the constructor has to be nulled in unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ConfirmOrderFra_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ConfirmOrderFra target;

  /**
   * Each required lookup fails if its id is missing from source or the view has another type. The
   * quoted text names the field for that failure message. A failure stops the constructor, so
   * fields before the failing one stay assigned and later ones do not.
   */
  public ConfirmOrderFra_ViewBinding(ConfirmOrderFra target, View source) {
    this.target = target;

    // Every lookup here is independent of the others, so this order has no effect on the result
    // unless a lookup fails.
    target.rbWl = Utils.findRequiredViewAsType(source, R.id.rbWl, "field 'rbWl'", RadioButton.class);
    target.rbZt = Utils.findRequiredViewAsType(source, R.id.rbZt, "field 'rbZt'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSprovinces = Utils.findRequiredViewAsType(source, R.id.tvSprovinces, "field 'tvSprovinces'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.ivSpecImg = Utils.findRequiredViewAsType(source, R.id.ivSpecImg, "field 'ivSpecImg'", RoundedImageView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tvSpecName, "field 'tvSpecName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvParams = Utils.findRequiredViewAsType(source, R.id.tvParams, "field 'tvParams'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tvBuyNum, "field 'tvBuyNum'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    // This field is the only one whose layout id differs from its name: the layout must use ll_num
    // for llNum.
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.tvYf = Utils.findRequiredViewAsType(source, R.id.tvYf, "field 'tvYf'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.tvGjPrice = Utils.findRequiredViewAsType(source, R.id.tvGjPrice, "field 'tvGjPrice'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.llWlAddress = Utils.findRequiredViewAsType(source, R.id.llWlAddress, "field 'llWlAddress'", LinearLayout.class);
    target.tvYyTime = Utils.findRequiredViewAsType(source, R.id.tvYyTime, "field 'tvYyTime'", TextView.class);
    target.llZtAddress = Utils.findRequiredViewAsType(source, R.id.llZtAddress, "field 'llZtAddress'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tvDh, "field 'tvDh'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvShopDiscount = Utils.findRequiredViewAsType(source, R.id.tvShopDiscount, "field 'tvShopDiscount'", TextView.class);
    target.llShopDiscount = Utils.findRequiredViewAsType(source, R.id.llShopDiscount, "field 'llShopDiscount'", LinearLayout.class);
    target.llShType = Utils.findRequiredViewAsType(source, R.id.llShType, "field 'llShType'", LinearLayout.class);
    target.llYf = Utils.findRequiredViewAsType(source, R.id.llYf, "field 'llYf'", LinearLayout.class);
    target.tvYfRmb = Utils.findRequiredViewAsType(source, R.id.tvYfRmb, "field 'tvYfRmb'", TextView.class);
    target.tvBaozhang = Utils.findRequiredViewAsType(source, R.id.tvBaozhang, "field 'tvBaozhang'", TextView.class);
    // These two use the untyped lookup, so no cast is checked and any View subclass in the layout
    // is accepted.
    target.viLeft = Utils.findRequiredView(source, R.id.viLeft, "field 'viLeft'");
    target.viRight = Utils.findRequiredView(source, R.id.viRight, "field 'viRight'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the views can still be cleared after this.target is set to
    // null. Because of that, a second call finds null and throws IllegalStateException.
    ConfirmOrderFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view keeps the fragment from holding views after its layout is discarded. This
    // list has to mirror every assignment in the constructor.
    target.rbWl = null;
    target.rbZt = null;
    target.rg = null;
    target.tvUserName = null;
    target.tvSprovinces = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.ivSpecImg = null;
    target.tvSpecName = null;
    target.tvPrice = null;
    target.tvParams = null;
    target.tvBuyNum = null;
    target.ivReduce = null;
    target.etNum = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.llNum = null;
    target.tvYf = null;
    target.tvCouponPrice = null;
    target.tvGjPrice = null;
    target.tv = null;
    target.tvOrderPrice = null;
    target.tvSubmit = null;
    target.etRemark = null;
    target.llWlAddress = null;
    target.tvYyTime = null;
    target.llZtAddress = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvDh = null;
    target.llCoupon = null;
    target.tvShopDiscount = null;
    target.llShopDiscount = null;
    target.llShType = null;
    target.llYf = null;
    target.tvYfRmb = null;
    target.tvBaozhang = null;
    // The untyped views are cleared as well, just like the typed ones.
    target.viLeft = null;
    target.viRight = null;
  }
}
