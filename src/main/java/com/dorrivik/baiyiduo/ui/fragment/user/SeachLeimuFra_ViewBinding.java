/*
 * Binds the six SeachLeimuFra view fields to views found by id, each lookup throwing if the view
 * is missing or of another type, and nulls them on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SeachLeimuFra_ViewBinding implements Unbinder {
  private SeachLeimuFra target;

  public SeachLeimuFra_ViewBinding(SeachLeimuFra target, View source) {
    this.target = target;

    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.imDelate = Utils.findRequiredViewAsType(source, R.id.imDelate, "field 'imDelate'", ImageView.class);
    target.ryClass = Utils.findRequiredViewAsType(source, R.id.ryClass, "field 'ryClass'", RecyclerView.class);
    target.ryClassTwo = Utils.findRequiredViewAsType(source, R.id.ryClassTwo, "field 'ryClassTwo'", RecyclerView.class);
    target.tvWei = Utils.findRequiredViewAsType(source, R.id.tvWei, "field 'tvWei'", TextView.class);
  }

  @Override
  public void unbind() {
    SeachLeimuFra target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imFinish = null;
    target.etContent = null;
    target.imDelate = null;
    target.ryClass = null;
    target.ryClassTwo = null;
    target.tvWei = null;
  }
}
