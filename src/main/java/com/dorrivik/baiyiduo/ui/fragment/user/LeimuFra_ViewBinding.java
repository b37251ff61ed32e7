/*
 * Copies each of the eight views that LeimuFra marks with @BindView from the inflated root into
 * the fragment's fields, with Utils.findRequiredViewAsType failing if an id is missing or has the
 * wrong type. unbind nulls those fields again and refuses a second call.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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

public class LeimuFra_ViewBinding implements Unbinder {
  private LeimuFra target;

  public LeimuFra_ViewBinding(LeimuFra target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagFlowLayout.class);
    target.imDelate = Utils.findRequiredViewAsType(source, R.id.imDelate, "field 'imDelate'", ImageView.class);
    target.ryClass = Utils.findRequiredViewAsType(source, R.id.ryClass, "field 'ryClass'", RecyclerView.class);
    target.ryClassTwo = Utils.findRequiredViewAsType(source, R.id.ryClassTwo, "field 'ryClassTwo'", RecyclerView.class);
    target.tvWei = Utils.findRequiredViewAsType(source, R.id.tvWei, "field 'tvWei'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.llChangyong = Utils.findRequiredViewAsType(source, R.id.llChangyong, "field 'llChangyong'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeimuFra target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.etContent = null;
    target.tag = null;
    target.imDelate = null;
    target.ryClass = null;
    target.ryClassTwo = null;
    target.tvWei = null;
    target.llAll = null;
    target.llChangyong = null;
  }
}
