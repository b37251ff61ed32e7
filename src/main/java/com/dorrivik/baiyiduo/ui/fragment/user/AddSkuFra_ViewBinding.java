/*
 * Binds eleven views from an AddSkuFra layout into that fragment's fields, and later clears them,
 * using ButterKnife's Unbinder contract. The constructor looks up each id in the given source view
 * and casts it to the field's type. After unbind the fragment's view fields are null, and unbind
 * may be called only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class AddSkuFra_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; setting it to null marks the bindings as cleared.
   */
  private AddSkuFra target;

  public AddSkuFra_ViewBinding(AddSkuFra target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout and field types must match.
    target.etSkuName = Utils.findRequiredViewAsType(source, R.id.etSkuName, "field 'etSkuName'", EditText.class);
    target.etDanjia = Utils.findRequiredViewAsType(source, R.id.etDanjia, "field 'etDanjia'", EditText.class);
    target.etQidingliang = Utils.findRequiredViewAsType(source, R.id.etQidingliang, "field 'etQidingliang'", EditText.class);
    target.rySku = Utils.findRequiredViewAsType(source, R.id.rySku, "field 'rySku'", RecyclerView.class);
    target.llZhankai = Utils.findRequiredViewAsType(source, R.id.llZhankai, "field 'llZhankai'", LinearLayout.class);
    target.llShouqi = Utils.findRequiredViewAsType(source, R.id.llShouqi, "field 'llShouqi'", LinearLayout.class);
    target.tvTianjia = Utils.findRequiredViewAsType(source, R.id.tvTianjia, "field 'tvTianjia'", TextView.class);
    target.ryShuxing = Utils.findRequiredViewAsType(source, R.id.ryShuxing, "field 'ryShuxing'", RecyclerView.class);
    target.imSkuImage = Utils.findRequiredViewAsType(source, R.id.imSkuImage, "field 'imSkuImage'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.llQidingliang = Utils.findRequiredViewAsType(source, R.id.llQidingliang, "field 'llQidingliang'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSkuFra target = this.target;
    // A second unbind throws instead of passing silently; this null check is the only guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old view hierarchy be released while the fragment object lives
    // on.
    target.etSkuName = null;
    target.etDanjia = null;
    target.etQidingliang = null;
    target.rySku = null;
    target.llZhankai = null;
    target.llShouqi = null;
    target.tvTianjia = null;
    target.ryShuxing = null;
    target.imSkuImage = null;
    target.tvSave = null;
    target.llQidingliang = null;
  }
}
