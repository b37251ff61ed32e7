/*
 * Connects the views of a layout to the view fields of a SelectSxFra and later clears them again.
 * The constructor looks up each view by its resource id in source and stores it in the target, and
 * unbind releases all of those references. The constructor must run before unbind, and unbind may
 * run only once per instance, because a second call finds the stored target already cleared and
 * throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SelectSxFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind, and is null afterwards, which is how
   * unbind detects a repeated call.
   */
  private SelectSxFra target;

  /**
   * Each lookup searches the given source view by id and casts the result to the stated widget
   * class. The quoted string names the field in the exception raised when the id is absent or the
   * view has another type, so a layout that lacks any one of these ids fails here rather than on
   * first use.
   */
  public SelectSxFra_ViewBinding(SelectSxFra target, View source) {
    this.target = target;

    target.rvParams = Utils.findRequiredViewAsType(source, R.id.rvParams, "field 'rvParams'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.etBeginMoney = Utils.findRequiredViewAsType(source, R.id.etBeginMoney, "field 'etBeginMoney'", EditText.class);
    target.etEndMoney = Utils.findRequiredViewAsType(source, R.id.etEndMoney, "field 'etEndMoney'", EditText.class);
    target.rbDate1 = Utils.findRequiredViewAsType(source, R.id.rbDate1, "field 'rbDate1'", RadioButton.class);
    target.rbDate2 = Utils.findRequiredViewAsType(source, R.id.rbDate2, "field 'rbDate2'", RadioButton.class);
    target.rbDate3 = Utils.findRequiredViewAsType(source, R.id.rbDate3, "field 'rbDate3'", RadioButton.class);
    target.rbDate4 = Utils.findRequiredViewAsType(source, R.id.rbDate4, "field 'rbDate4'", RadioButton.class);
    target.rgUpdDate = Utils.findRequiredViewAsType(source, R.id.rgUpdDate, "field 'rgUpdDate'", RadioGroup.class);
    target.cbServer1 = Utils.findRequiredViewAsType(source, R.id.cbServer1, "field 'cbServer1'", CheckBox.class);
    target.cbServer2 = Utils.findRequiredViewAsType(source, R.id.cbServer2, "field 'cbServer2'", CheckBox.class);
    target.cbServer3 = Utils.findRequiredViewAsType(source, R.id.cbServer3, "field 'cbServer3'", CheckBox.class);
    target.rbIsReal1 = Utils.findRequiredViewAsType(source, R.id.rbIsReal1, "field 'rbIsReal1'", RadioButton.class);
    target.rbIsReal2 = Utils.findRequiredViewAsType(source, R.id.rbIsReal2, "field 'rbIsReal2'", RadioButton.class);
    target.rgIsReal = Utils.findRequiredViewAsType(source, R.id.rgIsReal, "field 'rgIsReal'", RadioGroup.class);
    target.cbIsBondMoney = Utils.findRequiredViewAsType(source, R.id.cbIsBondMoney, "field 'cbIsBondMoney'", CheckBox.class);
    target.cbIsShidi = Utils.findRequiredViewAsType(source, R.id.cbIsShidi, "field 'cbIsShidi'", CheckBox.class);
    target.tvParams = Utils.findRequiredViewAsType(source, R.id.tvParams, "field 'tvParams'", TextView.class);
    target.llZhankai = Utils.findRequiredViewAsType(source, R.id.llZhankai, "field 'llZhankai'", LinearLayout.class);
    target.llShouqi = Utils.findRequiredViewAsType(source, R.id.llShouqi, "field 'llShouqi'", LinearLayout.class);
    target.cbServer0 = Utils.findRequiredViewAsType(source, R.id.cbServer0, "field 'cbServer0'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so that the instance field can be cleared before the
    // target's views are released.
    SelectSxFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views are nulled makes any second unbind call fail on the
    // check above.
    this.target = null;

    // The fields nulled here match the fields assigned in the constructor one for one, so after
    // unbind the target holds no reference to any bound view.
    target.rvParams = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.etBeginMoney = null;
    target.etEndMoney = null;
    target.rbDate1 = null;
    target.rbDate2 = null;
    target.rbDate3 = null;
    target.rbDate4 = null;
    target.rgUpdDate = null;
    target.cbServer1 = null;
    target.cbServer2 = null;
    target.cbServer3 = null;
    target.rbIsReal1 = null;
    target.rbIsReal2 = null;
    target.rgIsReal = null;
    target.cbIsBondMoney = null;
    target.cbIsShidi = null;
    target.tvParams = null;
    target.llZhankai = null;
    target.llShouqi = null;
    target.cbServer0 = null;
  }
}
