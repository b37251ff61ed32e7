/*
 * Binds four views of a WelcomeSetFra to its fields by looking each one up by id in the given root
 * view, and clears them again on unbind. The constructor does every lookup at once; unbind may run
 * only once, since it nulls the stored target.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class WelcomeSetFra_ViewBinding implements Unbinder {
  private WelcomeSetFra target;

  public WelcomeSetFra_ViewBinding(WelcomeSetFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and names the
    // field in the message.
    target.llWelcome = Utils.findRequiredViewAsType(source, R.id.llWelcome, "field 'llWelcome'", LinearLayout.class);
    target.llKuaijie = Utils.findRequiredViewAsType(source, R.id.llKuaijie, "field 'llKuaijie'", LinearLayout.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tvWelcome, "field 'tvWelcome'", TextView.class);
    target.ryShiyong = Utils.findRequiredViewAsType(source, R.id.ryShiyong, "field 'ryShiyong'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WelcomeSetFra target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWelcome = null;
    target.llKuaijie = null;
    target.tvWelcome = null;
    target.ryShiyong = null;
  }
}
