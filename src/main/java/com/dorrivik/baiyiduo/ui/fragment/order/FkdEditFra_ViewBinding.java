/*
 * Ties each bound view field of `FkdEditFra` to the view with the matching id inside the given
 * root, and clears them again on `unbind`. The constructor looks up each of the fifteen views by
 * id with the expected type. The description string passed with each lookup names the field in
 * ButterKnife's error when a required view is absent. `unbind` is allowed once per binding.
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

public class FkdEditFra_ViewBinding implements Unbinder {
  private FkdEditFra target;

  /**
   * All views are resolved eagerly here, so a layout lacking any of these ids fails at bind time
   * rather than when the view is first used.
   */
  public FkdEditFra_ViewBinding(FkdEditFra target, View source) {
    this.target = target;

    target.ivProdImg = Utils.findRequiredViewAsType(source, R.id.ivProdImg, "field 'ivProdImg'", RoundedImageView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.llSelectGg = Utils.findRequiredViewAsType(source, R.id.llSelectGg, "field 'llSelectGg'", LinearLayout.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.tvSkuname = Utils.findRequiredViewAsType(source, R.id.tvSkuname, "field 'tvSkuname'", TextView.class);
    target.etYfMoney = Utils.findRequiredViewAsType(source, R.id.etYfMoney, "field 'etYfMoney'", EditText.class);
    target.etYhMoney = Utils.findRequiredViewAsType(source, R.id.etYhMoney, "field 'etYhMoney'", EditText.class);
    target.tvYfMoney = Utils.findRequiredViewAsType(source, R.id.tvYfMoney, "field 'tvYfMoney'", TextView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tvSpecName, "field 'tvSpecName'", TextView.class);
    target.tvParams = Utils.findRequiredViewAsType(source, R.id.tvParams, "field 'tvParams'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    FkdEditFra target = this.target;
    // A second `unbind` finds `target` already null and throws, instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    // Nulling every field releases the fragment's references to views from the old layout.
    target.ivProdImg = null;
    target.tvProdName = null;
    target.llSelectGg = null;
    target.ivReduce = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.tvAllPrice = null;
    target.tvSend = null;
    target.tvSkuname = null;
    target.etYfMoney = null;
    target.etYhMoney = null;
    target.tvYfMoney = null;
    target.tvSpecName = null;
    target.tvParams = null;
    target.tvPrice = null;
  }
}
