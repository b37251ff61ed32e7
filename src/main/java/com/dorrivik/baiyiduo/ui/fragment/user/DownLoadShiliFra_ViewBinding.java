/*
 * Binds DownLoadShiliFra's four view fields from the inflated layout by id, and clears them again
 * on unbind. The constructor fails at once through Utils when an id is missing or has the wrong
 * type. unbind nulls its target reference first, so a second call throws IllegalStateException
 * instead of clearing twice.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class DownLoadShiliFra_ViewBinding implements Unbinder {
  private DownLoadShiliFra target;

  public DownLoadShiliFra_ViewBinding(DownLoadShiliFra target, View source) {
    this.target = target;

    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.imTupian = Utils.findRequiredViewAsType(source, R.id.imTupian, "field 'imTupian'", ImageView.class);
    // Untyped lookup, because viTool is declared as a plain View.
    target.viTool = Utils.findRequiredView(source, R.id.viTool, "field 'viTool'");
    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownLoadShiliFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownload = null;
    target.imTupian = null;
    target.viTool = null;
    target.imFinish = null;
  }
}
