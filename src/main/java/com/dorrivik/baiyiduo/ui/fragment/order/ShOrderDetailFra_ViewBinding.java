/*
 * Connects ShOrderDetailFra's annotated fields to views in its inflated layout and clears them
 * again on unbind. Each binding object is used once, from construction to a single unbind call.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShOrderDetailFra_ViewBinding implements Unbinder {
  private ShOrderDetailFra target;

  public ShOrderDetailFra_ViewBinding(ShOrderDetailFra target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, so the layout must contain all ten ids.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.ivPImage = Utils.findRequiredViewAsType(source, R.id.ivPImage, "field 'ivPImage'", RoundedImageView.class);
    target.tvPname = Utils.findRequiredViewAsType(source, R.id.tvPname, "field 'tvPname'", TagTextView.class);
    target.tvSkuname = Utils.findRequiredViewAsType(source, R.id.tvSkuname, "field 'tvSkuname'", TextView.class);
    target.tvSkuprice = Utils.findRequiredViewAsType(source, R.id.tvSkuprice, "field 'tvSkuprice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvBackReason = Utils.findRequiredViewAsType(source, R.id.tvBackReason, "field 'tvBackReason'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShOrderDetailFra target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.tvState = null;
    target.ivPImage = null;
    target.tvPname = null;
    target.tvSkuname = null;
    target.tvSkuprice = null;
    target.tvAmount = null;
    target.tvBackReason = null;
    target.tvMoney = null;
    target.tvBottom = null;
    target.ivState = null;
  }
}
