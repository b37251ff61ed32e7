/*
 * Binds the views of the fragment's layout to its fields, in the ButterKnife style. The
 * constructor looks up each id once in the given root view and stores the typed result on the
 * target fragment. unbind later drops every reference, including the target itself, so the binding
 * can be undone exactly once. Between the two calls the fragment can use the fields freely. After
 * unbind they are all null.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PushYiYuanFra_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the binding as already cleared.
   */
  private PushYiYuanFra target;

  /**
   * Each lookup is a required one. An id missing from source, or a view of another type, makes
   * findRequiredViewAsType fail here, and the quoted field description names the field in the
   * error message.
   */
  public PushYiYuanFra_ViewBinding(PushYiYuanFra target, View source) {
    this.target = target;

    target.etProdName = Utils.findRequiredViewAsType(source, R.id.etProdName, "field 'etProdName'", EditText.class);
    target.tvCate = Utils.findRequiredViewAsType(source, R.id.tvCate, "field 'tvCate'", TextView.class);
    target.llCate = Utils.findRequiredViewAsType(source, R.id.llCate, "field 'llCate'", LinearLayout.class);
    // The field is named ryImgs but is bound to the layout id ryImage.
    target.ryImgs = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImgs'", RecyclerView.class);
    target.tvParams = Utils.findRequiredViewAsType(source, R.id.tvParams, "field 'tvParams'", TextView.class);
    target.llParams = Utils.findRequiredViewAsType(source, R.id.llParams, "field 'llParams'", LinearLayout.class);
    target.etStocks = Utils.findRequiredViewAsType(source, R.id.etStocks, "field 'etStocks'", EditText.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tvLimitNum, "field 'tvLimitNum'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvZtAdd = Utils.findRequiredViewAsType(source, R.id.tvZtAdd, "field 'tvZtAdd'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    target.llZtAddress = Utils.findRequiredViewAsType(source, R.id.llZtAddress, "field 'llZtAddress'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.llStartTime, "field 'llStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.llEndTime, "field 'llEndTime'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PushYiYuanFra target = this.target;
    // A second call to unbind throws instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding object no longer keeps the fragment reachable.
    this.target = null;

    // Nulling every field lets the views be collected while the fragment instance itself lives on.
    target.etProdName = null;
    target.tvCate = null;
    target.llCate = null;
    target.ryImgs = null;
    target.tvParams = null;
    target.llParams = null;
    target.etStocks = null;
    target.ivReduce = null;
    target.tvLimitNum = null;
    target.ivAdd = null;
    target.tvZtAdd = null;
    target.etAddress = null;
    target.tvPush = null;
    target.etRemarks = null;
    target.llZtAddress = null;
    target.tvPrice = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.llTime = null;
  }
}
