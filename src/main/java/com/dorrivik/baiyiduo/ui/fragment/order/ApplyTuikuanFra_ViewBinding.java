/*
 * Connects an ApplyTuikuanFra instance to the views of an inflated layout, and later breaks that
 * link. The constructor looks up each required view by id inside source and stores it, already
 * typed, in the matching fragment field. unbind nulls those same fields. The constructor must run
 * before the fragment uses any of these fields, and unbind may be called only once per binding.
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

public class ApplyTuikuanFra_ViewBinding implements Unbinder {
  private ApplyTuikuanFra target;

  /**
   * Every lookup is required. Butter Knife throws if the id is missing from source or the view is
   * not of the given class, and the quoted field name appears in that error.
   */
  public ApplyTuikuanFra_ViewBinding(ApplyTuikuanFra target, View source) {
    this.target = target;

    target.tvShouhuo = Utils.findRequiredViewAsType(source, R.id.tvShouhuo, "field 'tvShouhuo'", TextView.class);
    target.llShouhuoState = Utils.findRequiredViewAsType(source, R.id.llShouhuoState, "field 'llShouhuoState'", LinearLayout.class);
    target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tvYuanyin, "field 'tvYuanyin'", TextView.class);
    target.llYuanyin = Utils.findRequiredViewAsType(source, R.id.llYuanyin, "field 'llYuanyin'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    target.etShuoming = Utils.findRequiredViewAsType(source, R.id.etShuoming, "field 'etShuoming'", EditText.class);
    target.tvShuomingNum = Utils.findRequiredViewAsType(source, R.id.tvShuomingNum, "field 'tvShuomingNum'", TextView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.imDelataPhone = Utils.findRequiredViewAsType(source, R.id.imDelataPhone, "field 'imDelataPhone'", ImageView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of quietly running again.
    ApplyTuikuanFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShouhuo = null;
    target.llShouhuoState = null;
    target.tvYuanyin = null;
    target.llYuanyin = null;
    target.tvPrice = null;
    target.tvSelect = null;
    target.etShuoming = null;
    target.tvShuomingNum = null;
    target.ryImage = null;
    target.etPhone = null;
    target.imDelataPhone = null;
    target.tvPush = null;
  }
}
