/*
 * Copies the views of ShopMessageFra's layout into that fragment's fields and clears them again,
 * as a ButterKnife Unbinder. The constructor does every lookup at once against the given root
 * view, so each listed id must exist in that layout with a compatible view type, or ButterKnife's
 * findRequiredViewAsType throws IllegalStateException naming the field. The instance keeps the
 * fragment until unbind, which clears the fields and its own reference, so unbind works once per
 * instance and a second call throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Each instance ties one fragment to one inflated view tree; the fields keep pointing at that tree
 * until unbind is called.
 */
public class ShopMessageFra_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, and that null is what rejects any later unbind.
   */
  private ShopMessageFra target;

  /**
   * source is the root searched by id; lookups run top to bottom, and the first missing or wrongly
   * typed view stops the constructor with an exception, leaving the fields assigned before it set.
   */
  public ShopMessageFra_ViewBinding(ShopMessageFra target, View source) {
    this.target = target;

    // The quoted text is only used in the error message, naming the field when the id is absent or
    // the view cannot be cast to RecyclerView.
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.tvBianji = Utils.findRequiredViewAsType(source, R.id.tvBianji, "field 'tvBianji'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.llAuth, "field 'llAuth'", LinearLayout.class);
    target.llBaozhengjin = Utils.findRequiredViewAsType(source, R.id.llBaozhengjin, "field 'llBaozhengjin'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
    target.llYingye = Utils.findRequiredViewAsType(source, R.id.llYingye, "field 'llYingye'", LinearLayout.class);
    target.llZizhi = Utils.findRequiredViewAsType(source, R.id.llZizhi, "field 'llZizhi'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llXy = Utils.findRequiredViewAsType(source, R.id.llXy, "field 'llXy'", LinearLayout.class);
    // The view with this id must be a RoundedImageView from the makeramen library; a plain
    // ImageView would fail the type check.
    target.riShopIcon = Utils.findRequiredViewAsType(source, R.id.riShopIcon, "field 'riShopIcon'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.tvZhuying = Utils.findRequiredViewAsType(source, R.id.tvZhuying, "field 'tvZhuying'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.tvRenzheng = Utils.findRequiredViewAsType(source, R.id.tvRenzheng, "field 'tvRenzheng'", TextView.class);
    target.tvBaozhengjin = Utils.findRequiredViewAsType(source, R.id.tvBaozhengjin, "field 'tvBaozhengjin'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.tvYingye = Utils.findRequiredViewAsType(source, R.id.tvYingye, "field 'tvYingye'", TextView.class);
    target.tvZizhi = Utils.findRequiredViewAsType(source, R.id.tvZizhi, "field 'tvZizhi'", TextView.class);
    target.im1 = Utils.findRequiredViewAsType(source, R.id.im1, "field 'im1'", ImageView.class);
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im2, "field 'im2'", ImageView.class);
    target.im3 = Utils.findRequiredViewAsType(source, R.id.im3, "field 'im3'", ImageView.class);
    target.imYingye = Utils.findRequiredViewAsType(source, R.id.imYingye, "field 'imYingye'", ImageView.class);
    target.imZizhi = Utils.findRequiredViewAsType(source, R.id.imZizhi, "field 'imZizhi'", ImageView.class);
    target.llShopImage = Utils.findRequiredViewAsType(source, R.id.llShopImage, "field 'llShopImage'", LinearLayout.class);
    target.tvShidi = Utils.findRequiredViewAsType(source, R.id.tvShidi, "field 'tvShidi'", TextView.class);
    target.im6 = Utils.findRequiredViewAsType(source, R.id.im6, "field 'im6'", ImageView.class);
    target.llShidi = Utils.findRequiredViewAsType(source, R.id.llShidi, "field 'llShidi'", LinearLayout.class);
    target.imShengji = Utils.findRequiredViewAsType(source, R.id.imShengji, "field 'imShengji'", ImageView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the instance's own reference is
    // dropped.
    ShopMessageFra target = this.target;
    // The first call leaves target null, so any repeat call ends here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the field resets, so this instance no longer holds the fragment.
    this.target = null;

    // From here on the fragment's fields read null until a new binding is made, releasing the old
    // view tree.
    target.ryImage = null;
    target.tvBianji = null;
    target.llAuth = null;
    target.llBaozhengjin = null;
    target.llVip = null;
    target.llYingye = null;
    target.llZizhi = null;
    target.llData = null;
    target.llXy = null;
    target.riShopIcon = null;
    target.tvShopName = null;
    target.tvId = null;
    target.tvXy = null;
    target.tvZhuying = null;
    target.tvSite = null;
    target.tvRenzheng = null;
    target.tvBaozhengjin = null;
    target.tvVip = null;
    target.tvYingye = null;
    target.tvZizhi = null;
    target.im1 = null;
    target.im2 = null;
    target.im3 = null;
    target.imYingye = null;
    target.imZizhi = null;
    target.llShopImage = null;
    target.tvShidi = null;
    target.im6 = null;
    target.llShidi = null;
    target.imShengji = null;
    target.tvRemarks = null;
  }
}
