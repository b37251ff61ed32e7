/*
 * Wires the views of an inflated layout into FapiaoDetailFra's fields and later clears them. The
 * constructor looks up each view by its resource id in source and assigns it to the matching field
 * on target. A lookup that finds no view, or a view of the wrong type, ends the constructor with
 * an exception. unbind() nulls the same fields and the stored target, so it belongs after
 * construction and may run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FapiaoDetailFra_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the fragment's fields; null here marks a binding that has already
   * been cleared.
   */
  private FapiaoDetailFra target;

  /**
   * source must be the root of a layout that holds every id below, so this must run after
   * inflation and before the fragment reads any of these fields.
   */
  public FapiaoDetailFra_ViewBinding(FapiaoDetailFra target, View source) {
    this.target = target;

    // The quoted third argument only names the field in the error message when the lookup fails;
    // it does not affect which view is found.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.imFapiao = Utils.findRequiredViewAsType(source, R.id.imFapiao, "field 'imFapiao'", ImageView.class);
    target.tvBaocun = Utils.findRequiredViewAsType(source, R.id.tvBaocun, "field 'tvBaocun'", TextView.class);
    // The view is cast to the library's RoundedImageView, so the layout must declare that class
    // for this id or binding fails.
    target.riProductIcon = Utils.findRequiredViewAsType(source, R.id.riProductIcon, "field 'riProductIcon'", RoundedImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tvLeixing, "field 'tvLeixing'", TextView.class);
    target.tvXiugai = Utils.findRequiredViewAsType(source, R.id.tvXiugai, "field 'tvXiugai'", TextView.class);
    target.tvTaitou = Utils.findRequiredViewAsType(source, R.id.tvTaitou, "field 'tvTaitou'", TextView.class);
    target.tvTaitouName = Utils.findRequiredViewAsType(source, R.id.tvTaitouName, "field 'tvTaitouName'", TextView.class);
    target.tvShuihao = Utils.findRequiredViewAsType(source, R.id.tvShuihao, "field 'tvShuihao'", TextView.class);
    target.tvShenqingTime = Utils.findRequiredViewAsType(source, R.id.tvShenqingTime, "field 'tvShenqingTime'", TextView.class);
    target.tvKaipiaoTime = Utils.findRequiredViewAsType(source, R.id.tvKaipiaoTime, "field 'tvKaipiaoTime'", TextView.class);
    target.llKiapiao = Utils.findRequiredViewAsType(source, R.id.llKiapiao, "field 'llKiapiao'", LinearLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    target.llShuihao = Utils.findRequiredViewAsType(source, R.id.llShuihao, "field 'llShuihao'", LinearLayout.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    // This lookup has no type argument, so no cast is applied and any view type in the layout is
    // accepted for this id.
    target.viLine = Utils.findRequiredView(source, R.id.viLine, "field 'viLine'");
    target.tvShuohaoName = Utils.findRequiredViewAsType(source, R.id.tvShuohaoName, "field 'tvShuohaoName'", TextView.class);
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
    // The target is copied to a local before the field is cleared so that the nulling below can
    // still reach the fragment.
    FapiaoDetailFra target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the destroyed view tree be collected; fragment code that can
    // run after this, such as late network callbacks, must null-check these fields.
    target.tvState = null;
    target.imFapiao = null;
    target.tvBaocun = null;
    target.riProductIcon = null;
    target.tvProductName = null;
    target.tvOrderNum = null;
    target.tvCopy = null;
    target.tvLeixing = null;
    target.tvXiugai = null;
    target.tvTaitou = null;
    target.tvTaitouName = null;
    target.tvShuihao = null;
    target.tvShenqingTime = null;
    target.tvKaipiaoTime = null;
    target.llKiapiao = null;
    target.tvChat = null;
    target.llShuihao = null;
    target.llProduct = null;
    target.tvHint = null;
    target.viLine = null;
    target.tvShuohaoName = null;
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
