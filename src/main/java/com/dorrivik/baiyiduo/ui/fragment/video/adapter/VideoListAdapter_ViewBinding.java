/*
 * Binds `VideoListAdapter`'s `tvViewNum` field to that view inside `source`, failing if it is
 * absent; `unbind` nulls it and throws when called a second time.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class VideoListAdapter_ViewBinding implements Unbinder {
  private VideoListAdapter target;

  public VideoListAdapter_ViewBinding(VideoListAdapter target, View source) {
    this.target = target;

    target.tvViewNum = Utils.findRequiredViewAsType(source, R.id.tvViewNum, "field 'tvViewNum'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewNum = null;
  }
}
