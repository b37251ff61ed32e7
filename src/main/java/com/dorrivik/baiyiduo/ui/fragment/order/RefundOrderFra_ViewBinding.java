/*
 * Binds RefundOrderFra's view fields and later clears them. The constructor looks up each bound id
 * under the given root view and assigns the view, cast to the field's type, while unbind sets
 * those fields back to null. ButterKnife.bind in RefundOrderFra returns an instance of this class,
 * which the fragment keeps as its Unbinder.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class RefundOrderFra_ViewBinding implements Unbinder {
  private RefundOrderFra target;

  @UiThread
  public RefundOrderFra_ViewBinding(RefundOrderFra target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is not found under source, so the layout
    // must contain every bound view.
    target.ivPImage = Utils.findRequiredViewAsType(source, R.id.ivPImage, "field 'ivPImage'", RoundedImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvPname = Utils.findRequiredViewAsType(source, R.id.tvPname, "field 'tvPname'", TagTextView.class);
    target.tvSkuname = Utils.findRequiredViewAsType(source, R.id.tvSkuname, "field 'tvSkuname'", TextView.class);
    target.tvSkuprice = Utils.findRequiredViewAsType(source, R.id.tvSkuprice, "field 'tvSkuprice'", TextView.class);
    target.tvMdPrice = Utils.findRequiredViewAsType(source, R.id.tvMdPrice, "field 'tvMdPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.llGoodsSp = Utils.findRequiredViewAsType(source, R.id.llGoodsSp, "field 'llGoodsSp'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'llReason'", LinearLayout.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'submitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderFra target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding drops its reference to the fragment even
    // though the fields are nulled through the local copy.
    this.target = null;

    target.ivPImage = null;
    target.ivType = null;
    target.tvPname = null;
    target.tvSkuname = null;
    target.tvSkuprice = null;
    target.tvMdPrice = null;
    target.tvAmount = null;
    target.llGoodsSp = null;
    target.tvReason = null;
    target.llReason = null;
    target.submitTv = null;
  }
}
