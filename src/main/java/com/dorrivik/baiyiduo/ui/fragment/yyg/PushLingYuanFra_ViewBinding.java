/*
 * Looks up the two views of PushLingYuanFra by id when constructed and assigns them to its fields,
 * failing through Utils if either is missing; unbind clears both fields again.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PushLingYuanFra_ViewBinding implements Unbinder {
  private PushLingYuanFra target;

  public PushLingYuanFra_ViewBinding(PushLingYuanFra target, View source) {
    this.target = target;

    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PushLingYuanFra target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inFinish = null;
    target.ryImage = null;
  }
}
