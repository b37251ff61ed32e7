/*
 * Connects the views of a TGFapiaoDetailFra to its fields and later releases them. The constructor
 * looks up each view by id inside the given root view and writes it straight into the target's
 * field, so the fragment's fields can be used only after this object is built. unbind() nulls all
 * those fields and the stored target, and a binding can be released only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class TGFapiaoDetailFra_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so it knows which fragment to clear; null afterwards marks the binding as
   * released.
   */
  private TGFapiaoDetailFra target;

  /**
   * Precondition: source must be the inflated layout that contains every id below. Each lookup is
   * required, and ButterKnife's Utils throws an IllegalStateException naming the field when an id
   * is absent or its view has the wrong class.
   */
  public TGFapiaoDetailFra_ViewBinding(TGFapiaoDetailFra target, View source) {
    this.target = target;

    // The quoted text only describes the field in that error message, for example "field
    // 'tvState'", so a missing view can be traced to its field.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.imFapiao = Utils.findRequiredViewAsType(source, R.id.imFapiao, "field 'imFapiao'", ImageView.class);
    target.tvBaocun = Utils.findRequiredViewAsType(source, R.id.tvBaocun, "field 'tvBaocun'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tvLeixing, "field 'tvLeixing'", TextView.class);
    target.tvXiugai = Utils.findRequiredViewAsType(source, R.id.tvXiugai, "field 'tvXiugai'", TextView.class);
    target.tvTaitou = Utils.findRequiredViewAsType(source, R.id.tvTaitou, "field 'tvTaitou'", TextView.class);
    target.tvTaitouName = Utils.findRequiredViewAsType(source, R.id.tvTaitouName, "field 'tvTaitouName'", TextView.class);
    target.tvShuihao = Utils.findRequiredViewAsType(source, R.id.tvShuihao, "field 'tvShuihao'", TextView.class);
    target.llShuihao = Utils.findRequiredViewAsType(source, R.id.llShuihao, "field 'llShuihao'", LinearLayout.class);
    target.tvShenqingTime = Utils.findRequiredViewAsType(source, R.id.tvShenqingTime, "field 'tvShenqingTime'", TextView.class);
    target.tvKaipiaoTime = Utils.findRequiredViewAsType(source, R.id.tvKaipiaoTime, "field 'tvKaipiaoTime'", TextView.class);
    target.llKiapiao = Utils.findRequiredViewAsType(source, R.id.llKiapiao, "field 'llKiapiao'", LinearLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    // viLine is taken as a plain View with no class check, unlike the other fields, which are cast
    // to TextView, ImageView or LinearLayout.
    target.viLine = Utils.findRequiredView(source, R.id.viLine, "field 'viLine'");
    target.tvKaihuYinhang = Utils.findRequiredViewAsType(source, R.id.tvKaihuYinhang, "field 'tvKaihuYinhang'", TextView.class);
    target.llKaihuyinhang = Utils.findRequiredViewAsType(source, R.id.llKaihuyinhang, "field 'llKaihuyinhang'", LinearLayout.class);
    target.tvYinhangzhanghao = Utils.findRequiredViewAsType(source, R.id.tvYinhangzhanghao, "field 'tvYinhangzhanghao'", TextView.class);
    target.llYinhangzhanghao = Utils.findRequiredViewAsType(source, R.id.llYinhangzhanghao, "field 'llYinhangzhanghao'", LinearLayout.class);
    target.tvDanweidizhi = Utils.findRequiredViewAsType(source, R.id.tvDanweidizhi, "field 'tvDanweidizhi'", TextView.class);
    target.llDanweidizhi = Utils.findRequiredViewAsType(source, R.id.llDanweidizhi, "field 'llDanweidizhi'", LinearLayout.class);
    target.tvDanweidianhua = Utils.findRequiredViewAsType(source, R.id.tvDanweidianhua, "field 'tvDanweidianhua'", TextView.class);
    target.llDanweidianhua = Utils.findRequiredViewAsType(source, R.id.llDanweidianhua, "field 'llDanweidianhua'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared, so the fields below can still be reached
    // through it.
    TGFapiaoDetailFra target = this.target;
    // A second unbind() finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer holds its old views after they
    // are gone; any read of these fields from here on yields null.
    target.tvState = null;
    target.imFapiao = null;
    target.tvBaocun = null;
    target.tvProductName = null;
    target.tvOrderNum = null;
    target.llProduct = null;
    target.tvLeixing = null;
    target.tvXiugai = null;
    target.tvTaitou = null;
    target.tvTaitouName = null;
    target.tvShuihao = null;
    target.llShuihao = null;
    target.tvShenqingTime = null;
    target.tvKaipiaoTime = null;
    target.llKiapiao = null;
    target.tvChat = null;
    target.viLine = null;
    target.tvKaihuYinhang = null;
    target.llKaihuyinhang = null;
    target.tvYinhangzhanghao = null;
    target.llYinhangzhanghao = null;
    target.tvDanweidizhi = null;
    target.llDanweidizhi = null;
    target.tvDanweidianhua = null;
    target.llDanweidianhua = null;
  }
}
