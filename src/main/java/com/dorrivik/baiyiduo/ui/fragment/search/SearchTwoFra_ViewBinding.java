/*
 * Finds each view of the search screen in the inflated layout by resource id and stores it in the
 * matching field of a SearchTwoFra; unbind later sets those same fields back to null. The
 * constructor fills all nine fields at once, and unbind may run only once per binding.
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

public class SearchTwoFra_ViewBinding implements Unbinder {
  private SearchTwoFra target;

  public SearchTwoFra_ViewBinding(SearchTwoFra target, View source) {
    this.target = target;

    // The field etSearch is filled from the view with id etKeyWord, not from an id of the same
    // name; the quoted text only names the field in the error raised when a required view is
    // missing.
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
    SearchTwoFra target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind the same
    // binding twice.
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
