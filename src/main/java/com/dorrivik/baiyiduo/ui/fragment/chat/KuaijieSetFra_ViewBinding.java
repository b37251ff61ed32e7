/*
 * Connects KuaijieSetFra's six annotated fields to views in its inflated layout and later releases
 * them. The constructor runs from ButterKnife.bind in onCreateView, and unbind runs from
 * onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class KuaijieSetFra_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, so a second unbind can be detected.
   */
  private KuaijieSetFra target;

  @UiThread
  public KuaijieSetFra_ViewBinding(KuaijieSetFra target, View source) {
    this.target = target;

    // The quoted field name goes into the exception thrown when the layout lacks this id or the
    // view has another type.
    target.ryXitong = Utils.findRequiredViewAsType(source, R.id.ryXitong, "field 'ryXitong'", RecyclerView.class);
    target.ryDuanyu = Utils.findRequiredViewAsType(source, R.id.ryDuanyu, "field 'ryDuanyu'", RecyclerView.class);
    target.ckSwitch = Utils.findRequiredViewAsType(source, R.id.ckSwitch, "field 'ckSwitch'", CheckBox.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tvTuijian, "field 'tvTuijian'", TextView.class);
    target.tvWodeHint = Utils.findRequiredViewAsType(source, R.id.tvWodeHint, "field 'tvWodeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KuaijieSetFra target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's checks on ckSwitch and tvWodeHint are what stop late
    // network replies from touching released views.
    target.ryXitong = null;
    target.ryDuanyu = null;
    target.ckSwitch = null;
    target.tvAdd = null;
    target.tvTuijian = null;
    target.tvWodeHint = null;
  }
}
