/*
 * ButterKnife binding for SingleChooseDialog3Fra. The constructor finds the hint text, close icon,
 * list and confirm button in the inflated view by id and assigns them to the fragment's fields,
 * and unbind sets those fields back to null. It is created by ButterKnife.bind in the fragment's
 * onCreateView, and onDestroyView calls its unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

public class SingleChooseDialog3Fra_ViewBinding implements Unbinder {
  private SingleChooseDialog3Fra target;

  public SingleChooseDialog3Fra_ViewBinding(SingleChooseDialog3Fra target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", MaxHeightRecyclerview.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleChooseDialog3Fra target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.ivClose = null;
    target.rvItem = null;
    target.tvConfirm = null;
  }
}
