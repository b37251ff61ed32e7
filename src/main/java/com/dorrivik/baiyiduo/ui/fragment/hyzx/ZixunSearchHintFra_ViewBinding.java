/*
 * Binds the fragment's view fields from the inflated root view and releases them again. The
 * constructor looks up each field by id and casts it to its declared type. unbind sets every field
 * back to null and drops the target.
 */
package com.dorrivik.baiyiduo.ui.fragment.hyzx;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ZixunSearchHintFra_ViewBinding implements Unbinder {
  private ZixunSearchHintFra target;

  /**
   * source is the root view inflated in onCreateView. findRequiredViewAsType fails with a message
   * naming the field if the id is missing or has another type.
   */
  public ZixunSearchHintFra_ViewBinding(ZixunSearchHintFra target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etKeyWord, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.tvDo = Utils.findRequiredViewAsType(source, R.id.tvDo, "field 'tvDo'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.flowLayoutHot = Utils.findRequiredViewAsType(source, R.id.flowLayoutHot, "field 'flowLayoutHot'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ZixunSearchHintFra target = this.target;
    // unbind can succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
    target.ivCamera = null;
    target.tvDo = null;
    target.ivClear = null;
    target.flowLayout = null;
    target.llHistory = null;
    target.flowLayoutHot = null;
  }
}
