/*
 * ButterKnife binding for ChengNuoDialogFra. The constructor looks up the close icon and five
 * promise rows in the inflated view and assigns them to the dialog's fields, and unbind nulls them
 * again. The dialog creates it through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ChengNuoDialogFra_ViewBinding implements Unbinder {
  private ChengNuoDialogFra target;

  /**
   * Each lookup is required: a view missing from the layout, or one of another type, makes
   * findRequiredViewAsType fail when the dialog binds.
   */
  public ChengNuoDialogFra_ViewBinding(ChengNuoDialogFra target, View source) {
    this.target = target;

    target.imDissmiss = Utils.findRequiredViewAsType(source, R.id.imDissmiss, "field 'imDissmiss'", ImageView.class);
    target.llFapiao = Utils.findRequiredViewAsType(source, R.id.llFapiao, "field 'llFapiao'", LinearLayout.class);
    target.llTongcheng = Utils.findRequiredViewAsType(source, R.id.llTongcheng, "field 'llTongcheng'", LinearLayout.class);
    target.llQitian = Utils.findRequiredViewAsType(source, R.id.llQitian, "field 'llQitian'", LinearLayout.class);
    target.llJiaoyi = Utils.findRequiredViewAsType(source, R.id.llJiaoyi, "field 'llJiaoyi'", LinearLayout.class);
    target.llZaixian = Utils.findRequiredViewAsType(source, R.id.llZaixian, "field 'llZaixian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChengNuoDialogFra target = this.target;
    // A second unbind after the first has cleared the target throws IllegalStateException rather
    // than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imDissmiss = null;
    target.llFapiao = null;
    target.llTongcheng = null;
    target.llQitian = null;
    target.llJiaoyi = null;
    target.llZaixian = null;
  }
}
