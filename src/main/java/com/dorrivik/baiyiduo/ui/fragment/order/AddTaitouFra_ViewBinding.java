/*
 * Connects AddTaitouFra's view fields to a view tree and disconnects them again. The constructor
 * looks up each layout id in source and assigns the typed view to the matching field of target.
 * unbind drops the target reference and then sets each of those fields back to null, and it may be
 * called only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class AddTaitouFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind. A null value marks the bindings as already
   * cleared.
   */
  private AddTaitouFra target;

  public AddTaitouFra_ViewBinding(AddTaitouFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.imGeren = Utils.findRequiredViewAsType(source, R.id.imGeren, "field 'imGeren'", ImageView.class);
    target.llGeren = Utils.findRequiredViewAsType(source, R.id.llGeren, "field 'llGeren'", LinearLayout.class);
    target.imDanwei = Utils.findRequiredViewAsType(source, R.id.imDanwei, "field 'imDanwei'", ImageView.class);
    target.llDanwei = Utils.findRequiredViewAsType(source, R.id.llDanwei, "field 'llDanwei'", LinearLayout.class);
    target.etGeren = Utils.findRequiredViewAsType(source, R.id.etGeren, "field 'etGeren'", EditText.class);
    target.llEtGren = Utils.findRequiredViewAsType(source, R.id.llEtGren, "field 'llEtGren'", LinearLayout.class);
    // This field is bound as an EditText because the fragment declares it that way, even though
    // its name starts with "tv".
    target.tvDanwei = Utils.findRequiredViewAsType(source, R.id.tvDanwei, "field 'tvDanwei'", EditText.class);
    target.etShibie = Utils.findRequiredViewAsType(source, R.id.etShibie, "field 'etShibie'", EditText.class);
    target.etKiahu = Utils.findRequiredViewAsType(source, R.id.etKiahu, "field 'etKiahu'", EditText.class);
    target.etYinhang = Utils.findRequiredViewAsType(source, R.id.etYinhang, "field 'etYinhang'", EditText.class);
    target.etSite = Utils.findRequiredViewAsType(source, R.id.etSite, "field 'etSite'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.llEtDanwei = Utils.findRequiredViewAsType(source, R.id.llEtDanwei, "field 'llEtDanwei'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tvZhankai, "field 'tvZhankai'", TextView.class);
    target.imZhankai = Utils.findRequiredViewAsType(source, R.id.imZhankai, "field 'imZhankai'", ImageView.class);
    target.llZhankai = Utils.findRequiredViewAsType(source, R.id.llZhankai, "field 'llZhankai'", LinearLayout.class);
    target.llZhankaiContent = Utils.findRequiredViewAsType(source, R.id.llZhankaiContent, "field 'llZhankaiContent'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddTaitouFra target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer keeps the fragment
    // reachable.
    this.target = null;

    // After this point, any access to these fields in AddTaitouFra finds null. That is why its
    // async callbacks check getView() first.
    target.imGeren = null;
    target.llGeren = null;
    target.imDanwei = null;
    target.llDanwei = null;
    target.etGeren = null;
    target.llEtGren = null;
    target.tvDanwei = null;
    target.etShibie = null;
    target.etKiahu = null;
    target.etYinhang = null;
    target.etSite = null;
    target.etPhone = null;
    target.llEtDanwei = null;
    target.tvSave = null;
    target.tvZhankai = null;
    target.imZhankai = null;
    target.llZhankai = null;
    target.llZhankaiContent = null;
    target.llAll = null;
  }
}
