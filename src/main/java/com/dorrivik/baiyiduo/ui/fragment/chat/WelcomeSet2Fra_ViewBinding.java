/*
 * Binds WelcomeSet2Fra's five annotated fields to views in its layout and clears them on unbind;
 * the constructor runs from ButterKnife.bind in onCreateView.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class WelcomeSet2Fra_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, which lets a second unbind be
   * detected.
   */
  private WelcomeSet2Fra target;

  @UiThread
  public WelcomeSet2Fra_ViewBinding(WelcomeSet2Fra target, View source) {
    this.target = target;

    target.llWelcome = Utils.findRequiredViewAsType(source, R.id.llWelcome, "field 'llWelcome'", LinearLayout.class);
    // The id llKuaijie is looked up as a TextView to match the field type, so the view with this
    // id in the layout must be a TextView or the lookup throws.
    target.llKuaijie = Utils.findRequiredViewAsType(source, R.id.llKuaijie, "field 'llKuaijie'", TextView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tvWelcome, "field 'tvWelcome'", TextView.class);
    target.ryShiyong = Utils.findRequiredViewAsType(source, R.id.ryShiyong, "field 'ryShiyong'", RecyclerView.class);
    target.tvZidongNum = Utils.findRequiredViewAsType(source, R.id.tvZidongNum, "field 'tvZidongNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeSet2Fra target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the views.
    target.llWelcome = null;
    target.llKuaijie = null;
    target.tvWelcome = null;
    target.ryShiyong = null;
    target.tvZidongNum = null;
  }
}
