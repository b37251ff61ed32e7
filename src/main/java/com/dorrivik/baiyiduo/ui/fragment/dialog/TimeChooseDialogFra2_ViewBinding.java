/*
 * ButterKnife binding for TimeChooseDialogFra2. The constructor finds the two wheels and the Done
 * label in the inflated view and assigns them to the dialog's fields, failing if a view is missing
 * or has the wrong type. unbind sets those fields back to null.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.dorrivik.baiyiduo.R;

public class TimeChooseDialogFra2_ViewBinding implements Unbinder {
  private TimeChooseDialogFra2 target;

  public TimeChooseDialogFra2_ViewBinding(TimeChooseDialogFra2 target, View source) {
    this.target = target;

    target.wheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheelViewDay, "field 'wheelViewDay'", WheelView.class);
    target.wheelViewTime = Utils.findRequiredViewAsType(source, R.id.wheelViewTime, "field 'wheelViewTime'", WheelView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeChooseDialogFra2 target = this.target;
    // Clearing target on the first unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds on to the dialog.
    this.target = null;

    target.wheelViewDay = null;
    target.wheelViewTime = null;
    target.tvDone = null;
  }
}
