/*
 * Assigns FuwuFra's list and confirm-button fields from views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class FuwuFra_ViewBinding implements Unbinder {
  private FuwuFra target;

  public FuwuFra_ViewBinding(FuwuFra target, View source) {
    this.target = target;

    target.ryFuwu = Utils.findRequiredViewAsType(source, R.id.ryFuwu, "field 'ryFuwu'", RecyclerView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tvEnter, "field 'tvEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    FuwuFra target = this.target;
    // A second unbind throws, because target is cleared to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryFuwu = null;
    target.tvEnter = null;
  }
}
