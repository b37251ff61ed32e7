/*
 * Connects MessageFra's @BindView fields to the views of its inflated layout, and clears them
 * again in unbind. Note that searchBtn and searchEdit map to the ids search_button and
 * search_edit.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class MessageFra_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private MessageFra target;

  public MessageFra_ViewBinding(MessageFra target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of another class throws
    // an exception naming the field.
    target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
    target.imTongxun = Utils.findRequiredViewAsType(source, R.id.imTongxun, "field 'imTongxun'", ImageView.class);
    target.imSet = Utils.findRequiredViewAsType(source, R.id.imSet, "field 'imSet'", ImageView.class);
    target.ryMessage = Utils.findRequiredViewAsType(source, R.id.ryMessage, "field 'ryMessage'", RecyclerView.class);
    target.frg = Utils.findRequiredViewAsType(source, R.id.frg, "field 'frg'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchBtn'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageFra target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment holding no references to the destroyed view
    // hierarchy.
    target.vitool = null;
    target.imTongxun = null;
    target.imSet = null;
    target.ryMessage = null;
    target.frg = null;
    target.searchBtn = null;
    target.searchEdit = null;
    target.ivDelete = null;
  }
}
