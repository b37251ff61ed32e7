/*
 * Binds the search screen's views from an inflated layout into the fields of a SearchFra and
 * clears them again. The constructor looks up each view by id, checks its type and stores it on
 * the target. unbind nulls those same fields and drops the target reference, so the fragment no
 * longer holds the views. Calling unbind a second time throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFra_ViewBinding implements Unbinder {
  private SearchFra target;

  public SearchFra_ViewBinding(SearchFra target, View source) {
    this.target = target;

    // The etSearch field is filled from the view with id etKeyWord, not from an id named etSearch.
    // The quoted string names the field in the exception ButterKnife raises when the view is
    // missing or has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etKeyWord, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.tvDo = Utils.findRequiredViewAsType(source, R.id.tvDo, "field 'tvDo'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.flowLayoutHot = Utils.findRequiredViewAsType(source, R.id.flowLayoutHot, "field 'flowLayoutHot'", TagFlowLayout.class);
    target.rvHint = Utils.findRequiredViewAsType(source, R.id.rvHint, "field 'rvHint'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchFra target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // the fields of a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
    target.ivCamera = null;
    target.tvDo = null;
    target.ivClear = null;
    target.flowLayout = null;
    target.llHistory = null;
    target.flowLayoutHot = null;
    target.rvHint = null;
  }
}
