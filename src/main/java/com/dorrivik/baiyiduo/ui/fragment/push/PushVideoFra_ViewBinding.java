/*
 * Binds the views of PushVideoFra's layout to its fields and clears them again. The constructor
 * looks up each id in the given root view and assigns it to the field of the same name, and
 * ButterKnife.bind in onCreateView creates it. unbind nulls every field and drops the fragment
 * reference, so it may only run once.
 */
package com.dorrivik.baiyiduo.ui.fragment.push;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PushVideoFra_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null on unbind to mark the binding as
   * cleared.
   */
  private PushVideoFra target;

  public PushVideoFra_ViewBinding(PushVideoFra target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes ButterKnife throw, and the quoted field
    // description names it in the error message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.ivDeleteVideo = Utils.findRequiredViewAsType(source, R.id.ivDeleteVideo, "field 'ivDeleteVideo'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.switchAddress = Utils.findRequiredViewAsType(source, R.id.switchAddress, "field 'switchAddress'", Switch.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tvGoods, "field 'tvGoods'", TextView.class);
    target.cbSave = Utils.findRequiredViewAsType(source, R.id.cbSave, "field 'cbSave'", CheckBox.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
    target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.tvNumHint, "field 'tvNumHint'", TextView.class);
    target.ivProdImg = Utils.findRequiredViewAsType(source, R.id.ivProdImg, "field 'ivProdImg'", RoundedImageView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.upImg = Utils.findRequiredViewAsType(source, R.id.upImg, "field 'upImg'", TextView.class);
    target.imStart = Utils.findRequiredViewAsType(source, R.id.imStart, "field 'imStart'", ImageView.class);
    // viZhanwei is only used as a plain View, so it is looked up without a type check.
    target.viZhanwei = Utils.findRequiredView(source, R.id.viZhanwei, "field 'viZhanwei'");
  }

  @Override
  public void unbind() {
    PushVideoFra target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivVideo = null;
    target.ivDeleteVideo = null;
    target.tvAddress = null;
    target.switchAddress = null;
    target.tvGoods = null;
    target.cbSave = null;
    target.tvPush = null;
    target.tvNumHint = null;
    target.ivProdImg = null;
    target.tvProdName = null;
    target.tvPrice = null;
    target.llGoods = null;
    target.upImg = null;
    target.imStart = null;
    target.viZhanwei = null;
  }
}
