/*
 * Sets jzVideo to the view with id jzvd under the root view and sets it to null on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrivik.baiyiduo.R;

public class VideoPlayFra_ViewBinding implements Unbinder {
  private VideoPlayFra target;

  public VideoPlayFra_ViewBinding(VideoPlayFra target, View source) {
    this.target = target;

    // The id and the field name differ, so the error text names the field.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'jzVideo'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    VideoPlayFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzVideo = null;
  }
}
