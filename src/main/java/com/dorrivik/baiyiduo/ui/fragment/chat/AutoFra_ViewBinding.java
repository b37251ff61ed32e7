/*
 * Binds AutoFra's view fields for ButterKnife. The constructor looks up each of the eight
 * annotated ids in the inflated view and assigns it to the matching AutoFra field, throwing if an
 * id is missing or the view has another type. unbind nulls those same fields and drops the target,
 * so the pair must be used once each, in that order.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class AutoFra_ViewBinding implements Unbinder {
  private AutoFra target;

  public AutoFra_ViewBinding(AutoFra target, View source) {
    this.target = target;

    target.ryIssue = Utils.findRequiredViewAsType(source, R.id.ryIssue, "field 'ryIssue'", RecyclerView.class);
    target.etWenti = Utils.findRequiredViewAsType(source, R.id.etWenti, "field 'etWenti'", EditText.class);
    target.tvWenti = Utils.findRequiredViewAsType(source, R.id.tvWenti, "field 'tvWenti'", TextView.class);
    target.etHuiFu = Utils.findRequiredViewAsType(source, R.id.etHuiFu, "field 'etHuiFu'", EditText.class);
    target.tvHuifu = Utils.findRequiredViewAsType(source, R.id.tvHuifu, "field 'tvHuifu'", TextView.class);
    target.btDelate = Utils.findRequiredViewAsType(source, R.id.btDelate, "field 'btDelate'", Button.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", Button.class);
    target.imOpen = Utils.findRequiredViewAsType(source, R.id.imOpen, "field 'imOpen'", ImageView.class);
  }

  @Override
  public void unbind() {
    AutoFra target = this.target;
    // A second unbind throws, because the first call already cleared target; AutoFra calls it
    // once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be released, and any AutoFra callback that arrives
    // later sees null, which getUserInfo checks for.
    target.ryIssue = null;
    target.etWenti = null;
    target.tvWenti = null;
    target.etHuiFu = null;
    target.tvHuifu = null;
    target.btDelate = null;
    target.tvSave = null;
    target.imOpen = null;
  }
}
