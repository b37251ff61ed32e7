/*
 * Binds the ten view fields of ApplyTuihuoFra from its inflated layout, and clears them again. The
 * constructor finds each id inside source and casts it to the field's type, failing with a message
 * naming the field if the view is missing or of another type. unbind nulls the same fields and may
 * run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ApplyTuihuoFra_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private ApplyTuihuoFra target;

  public ApplyTuihuoFra_ViewBinding(ApplyTuihuoFra target, View source) {
    this.target = target;

    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tvYuanyin, "field 'tvYuanyin'", TextView.class);
    target.llYuanyin = Utils.findRequiredViewAsType(source, R.id.llYuanyin, "field 'llYuanyin'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.etShuoming = Utils.findRequiredViewAsType(source, R.id.etShuoming, "field 'etShuoming'", EditText.class);
    target.tvShuomingNum = Utils.findRequiredViewAsType(source, R.id.tvShuomingNum, "field 'tvShuomingNum'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.imDelataPhone = Utils.findRequiredViewAsType(source, R.id.imDelataPhone, "field 'imDelataPhone'", ImageView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyTuihuoFra target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views so the fragment no longer holds onto the destroyed layout.
    target.ryImage = null;
    target.tvYuanyin = null;
    target.llYuanyin = null;
    target.tvPrice = null;
    target.tvEdit = null;
    target.etShuoming = null;
    target.tvShuomingNum = null;
    target.etPhone = null;
    target.imDelataPhone = null;
    target.tvPush = null;
  }
}
