/*
 * Connects EditZizhiFra's view fields to the views in its layout. The constructor looks up each id
 * in the source view as the expected type and fails when a required view is absent. unbind()
 * clears every field and detaches the target, so it works only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class EditZizhiFra_ViewBinding implements Unbinder {
  private EditZizhiFra target;

  /**
   * Each lookup uses the field name in its error text, so a failure names the field that could not
   * be bound.
   */
  public EditZizhiFra_ViewBinding(EditZizhiFra target, View source) {
    this.target = target;

    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.btQuxiao = Utils.findRequiredViewAsType(source, R.id.btQuxiao, "field 'btQuxiao'", Button.class);
    target.btEnter = Utils.findRequiredViewAsType(source, R.id.btEnter, "field 'btEnter'", Button.class);
  }

  @Override
  public void unbind() {
    EditZizhiFra target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inFinish = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.tvAdd = null;
    target.btQuxiao = null;
    target.btEnter = null;
  }
}
