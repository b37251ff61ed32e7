/*
 * Connects ApplyFapiaoFra's view fields to a view tree and disconnects them again. The constructor
 * performs 30 lookups in source, each assigning a view of the required class to a target field.
 * unbind detaches the target and sets those same 30 fields back to null. The binding can be used
 * once: a second unbind throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ApplyFapiaoFra_ViewBinding implements Unbinder {
  /**
   * Keeps the fragment until unbind. A null value means the bindings have already been cleared.
   */
  private ApplyFapiaoFra target;

  /**
   * Every lookup is required, so the layout inflated for ApplyFapiaoFra must contain all of these
   * ids with matching view classes, or construction throws.
   */
  public ApplyFapiaoFra_ViewBinding(ApplyFapiaoFra target, View source) {
    this.target = target;

    // riIcon must be a RoundedImageView from the makeramen library, not a plain ImageView.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.tvGeren = Utils.findRequiredViewAsType(source, R.id.tvGeren, "field 'tvGeren'", TextView.class);
    // Unlike in AddTaitouFra, tvDanwei is bound here as a TextView, so the two fragments' layouts
    // can use different widget types for the same id.
    target.tvDanwei = Utils.findRequiredViewAsType(source, R.id.tvDanwei, "field 'tvDanwei'", TextView.class);
    target.etTaitou = Utils.findRequiredViewAsType(source, R.id.etTaitou, "field 'etTaitou'", EditText.class);
    target.tvTaitou = Utils.findRequiredViewAsType(source, R.id.tvTaitou, "field 'tvTaitou'", TextView.class);
    target.etShuihao = Utils.findRequiredViewAsType(source, R.id.etShuihao, "field 'etShuihao'", EditText.class);
    target.llShuihao = Utils.findRequiredViewAsType(source, R.id.llShuihao, "field 'llShuihao'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.etGerenTaitou = Utils.findRequiredViewAsType(source, R.id.etGerenTaitou, "field 'etGerenTaitou'", EditText.class);
    target.tvGerenTaitou = Utils.findRequiredViewAsType(source, R.id.tvGerenTaitou, "field 'tvGerenTaitou'", TextView.class);
    target.llGeren = Utils.findRequiredViewAsType(source, R.id.llGeren, "field 'llGeren'", LinearLayout.class);
    target.llDanwei = Utils.findRequiredViewAsType(source, R.id.llDanwei, "field 'llDanwei'", LinearLayout.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    // The field tvTitle is bound to the layout id R.id.title, so a search by id will not find it
    // under its field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // The short field ll is bound to the id R.id.ll; renaming either one requires keeping the
    // other in step.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tvZhankai, "field 'tvZhankai'", TextView.class);
    target.llZhankai = Utils.findRequiredViewAsType(source, R.id.llZhankai, "field 'llZhankai'", LinearLayout.class);
    target.etYinhang = Utils.findRequiredViewAsType(source, R.id.etYinhang, "field 'etYinhang'", EditText.class);
    target.etZhanghao = Utils.findRequiredViewAsType(source, R.id.etZhanghao, "field 'etZhanghao'", EditText.class);
    target.etDanweidizhi = Utils.findRequiredViewAsType(source, R.id.etDanweidizhi, "field 'etDanweidizhi'", EditText.class);
    target.etDanweidianhua = Utils.findRequiredViewAsType(source, R.id.etDanweidianhua, "field 'etDanweidianhua'", EditText.class);
    target.llZhankaiContent = Utils.findRequiredViewAsType(source, R.id.llZhankaiContent, "field 'llZhankaiContent'", LinearLayout.class);
    target.imZhankai = Utils.findRequiredViewAsType(source, R.id.imZhankai, "field 'imZhankai'", ImageView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    // llAllClick is bound as a separate LinearLayout from llAll, so they are two different views
    // in the layout.
    target.llAllClick = Utils.findRequiredViewAsType(source, R.id.llAllClick, "field 'llAllClick'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApplyFapiaoFra target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the target first means the binding no longer keeps the fragment reachable, even
    // while its fields are being cleared.
    this.target = null;

    // Once these assignments run, any ApplyFapiaoFra code that touches these views, such as
    // callbacks that finish later, will see null.
    target.riIcon = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.tvSku = null;
    target.tvGeren = null;
    target.tvDanwei = null;
    target.etTaitou = null;
    target.tvTaitou = null;
    target.etShuihao = null;
    target.llShuihao = null;
    target.tvSend = null;
    target.etGerenTaitou = null;
    target.tvGerenTaitou = null;
    target.llGeren = null;
    target.llDanwei = null;
    target.llProduct = null;
    target.tvTitle = null;
    target.ll = null;
    target.tvZhankai = null;
    target.llZhankai = null;
    target.etYinhang = null;
    target.etZhanghao = null;
    target.etDanweidizhi = null;
    target.etDanweidianhua = null;
    target.llZhankaiContent = null;
    target.imZhankai = null;
    target.llAll = null;
    target.tvCopy = null;
    target.llAllClick = null;
  }
}
