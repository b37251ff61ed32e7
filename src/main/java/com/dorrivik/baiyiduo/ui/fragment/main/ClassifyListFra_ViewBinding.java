/*
 * Connects the seven views of a ClassifyListFra to its fields by id, checking each view's class,
 * and clears all of them on unbind. These are the back icon, the search bar, the two RecyclerViews
 * and the ivNoData, tvNoData and llNoData views. The fragment cannot use these fields after
 * unbind, since they are null by then.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ClassifyListFra_ViewBinding implements Unbinder {
  private ClassifyListFra target;

  public ClassifyListFra_ViewBinding(ClassifyListFra target, View source) {
    this.target = target;

    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // The typed lookup expects androidx RecyclerView instances under these ids and throws if the
    // layout holds any other class.
    target.ryLeft = Utils.findRequiredViewAsType(source, R.id.ryLeft, "field 'ryLeft'", RecyclerView.class);
    target.ryRight = Utils.findRequiredViewAsType(source, R.id.ryRight, "field 'ryRight'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyListFra target = this.target;
    // Clearing the target before nulling the fields makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imFinish = null;
    target.llSearch = null;
    target.ryLeft = null;
    target.ryRight = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
