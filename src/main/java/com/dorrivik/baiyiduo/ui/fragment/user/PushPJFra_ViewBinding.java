/*
 * Binds PushPJFra's eight view fields to the views with matching ids in its inflated root.
 * ButterKnife.bind returns this object, and unbind later clears those fields along with the stored
 * target.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PushPJFra_ViewBinding implements Unbinder {
  private PushPJFra target;

  public PushPJFra_ViewBinding(PushPJFra target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name is only used
    // to describe a failure.
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", RatingBar.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tvGuige, "field 'tvGuige'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.etPingjia = Utils.findRequiredViewAsType(source, R.id.etPingjia, "field 'etPingjia'", EditText.class);
  }

  @Override
  public void unbind() {
    PushPJFra target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star = null;
    target.ryImage = null;
    target.tvSubmit = null;
    target.riIcon = null;
    target.tvName = null;
    target.tvGuige = null;
    target.tvStar = null;
    target.etPingjia = null;
  }
}
