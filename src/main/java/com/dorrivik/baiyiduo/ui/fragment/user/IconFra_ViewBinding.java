/*
 * Binds IconFra's imIcon field to the ImageView with id imIcon inside the given root view;
 * ButterKnife throws if that view is missing or has another type. unbind nulls the field, and a
 * second unbind throws IllegalStateException.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class IconFra_ViewBinding implements Unbinder {
  private IconFra target;

  public IconFra_ViewBinding(IconFra target, View source) {
    this.target = target;

    target.imIcon = Utils.findRequiredViewAsType(source, R.id.imIcon, "field 'imIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    IconFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIcon = null;
  }
}
