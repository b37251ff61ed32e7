/*
 * Binds GoodsHbFra's ten view fields to views found by id in the given root, and clears them again
 * on unbind. The constructor runs when ButterKnife.bind is called on the fragment.
 * findRequiredViewAsType fails if an id is absent or the view has another type.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GoodsHbFra_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException instead of clearing
   * twice.
   */
  private GoodsHbFra target;

  public GoodsHbFra_ViewBinding(GoodsHbFra target, View source) {
    this.target = target;

    target.ivProdImgs = Utils.findRequiredViewAsType(source, R.id.ivProdImgs, "field 'ivProdImgs'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.ivEwm, "field 'ivEwm'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tvWechat, "field 'tvWechat'", TextView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.tvQi = Utils.findRequiredViewAsType(source, R.id.tvQi, "field 'tvQi'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsHbFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.ivProdImgs = null;
    target.tvShopName = null;
    target.tvProdName = null;
    target.tvPrice = null;
    target.ivEwm = null;
    target.tvWechat = null;
    target.tvCircle = null;
    target.tvSave = null;
    target.llGoods = null;
    target.tvQi = null;
  }
}
