/*
 * Fills ImageAdapter4.ViewHolder's ivImage and ivVideo fields from a row view in the constructor,
 * in ButterKnife's binding pattern, and clears them in unbind.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ImageAdapter4$ViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter4.ViewHolder target;

  public ImageAdapter4$ViewHolder_ViewBinding(ImageAdapter4.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout without these ids fails at bind time.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ImageAdapter4.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivVideo = null;
  }
}
