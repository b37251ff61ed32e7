/*
 * Fills ShuaxinDialogFra's three bound view fields from the inflated root view, and clears them on
 * unbind. The fragment creates this binding through ButterKnife.bind and unbinds it in
 * onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ShuaxinDialogFra_ViewBinding implements Unbinder {
  private ShuaxinDialogFra target;

  @UiThread
  public ShuaxinDialogFra_ViewBinding(ShuaxinDialogFra target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing from the layout or the view is of a
    // different type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.imDismiss = Utils.findRequiredViewAsType(source, R.id.imDismiss, "field 'imDismiss'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuaxinDialogFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above. Setting the fields to null lets the
    // fragment detect that its view has been destroyed.
    this.target = null;

    target.tvRight = null;
    target.webView = null;
    target.imDismiss = null;
  }
}
