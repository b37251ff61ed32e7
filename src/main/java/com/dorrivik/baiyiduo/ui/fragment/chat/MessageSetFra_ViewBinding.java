/*
 * Attaches MessageSetFra's two row views by id when the fragment binds, and clears them again on
 * unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class MessageSetFra_ViewBinding implements Unbinder {
  private MessageSetFra target;

  @UiThread
  public MessageSetFra_ViewBinding(MessageSetFra target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not a LinearLayout.
    target.llWelcome = Utils.findRequiredViewAsType(source, R.id.llWelcome, "field 'llWelcome'", LinearLayout.class);
    target.llKuaijie = Utils.findRequiredViewAsType(source, R.id.llKuaijie, "field 'llKuaijie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSetFra target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWelcome = null;
    target.llKuaijie = null;
  }
}
