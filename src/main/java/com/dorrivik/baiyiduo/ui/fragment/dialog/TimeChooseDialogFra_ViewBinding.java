/*
 * Binds the views of the time range chooser dialog's layout onto the fields of a
 * TimeChooseDialogFra, and later clears them. The constructor looks up each id in the given root
 * view and writes the result into the fragment. unbind drops those references once, so the
 * fragment holds no views after its view is torn down.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.dorrivik.baiyiduo.R;

public class TimeChooseDialogFra_ViewBinding implements Unbinder {
  private TimeChooseDialogFra target;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which fail when the id is absent from
   * source or the view has a different type. The quoted field name only labels that failure
   * message. startView and endView are kept as plain View with no cast.
   */
  public TimeChooseDialogFra_ViewBinding(TimeChooseDialogFra target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvStartTimeShow = Utils.findRequiredViewAsType(source, R.id.tvStartTimeShow, "field 'tvStartTimeShow'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.llStartTime, "field 'llStartTime'", LinearLayout.class);
    target.tvEndTimeShow = Utils.findRequiredViewAsType(source, R.id.tvEndTimeShow, "field 'tvEndTimeShow'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.llEndTime, "field 'llEndTime'", LinearLayout.class);
    target.wheelViewYear = Utils.findRequiredViewAsType(source, R.id.wheelViewYear, "field 'wheelViewYear'", WheelView.class);
    target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.wheelMonth, "field 'wheelMonth'", WheelView.class);
    target.wheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheelViewDay, "field 'wheelViewDay'", WheelView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.startView = Utils.findRequiredView(source, R.id.startView, "field 'startView'");
    target.endView = Utils.findRequiredView(source, R.id.endView, "field 'endView'");
  }

  @Override
  public void unbind() {
    TimeChooseDialogFra target = this.target;
    // A second unbind call finds target already null and throws here, so each binding is cleared
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvStartTimeShow = null;
    target.llStartTime = null;
    target.tvEndTimeShow = null;
    target.llEndTime = null;
    target.wheelViewYear = null;
    target.wheelMonth = null;
    target.wheelViewDay = null;
    target.tvReset = null;
    target.tvDone = null;
    target.startView = null;
    target.endView = null;
  }
}
