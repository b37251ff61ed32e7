/*
 * Binds MoreInviteActivity's annotated view fields: the constructor finds each view by id under a
 * root view and assigns it to the target, and unbind sets those fields back to null.
 */
package com.dorrivik.baiyiduo.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreInviteActivity_ViewBinding implements Unbinder {
  private MoreInviteActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's view
   * hierarchy.
   */
  public MoreInviteActivity_ViewBinding(MoreInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreInviteActivity_ViewBinding(MoreInviteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the quoted field when the id is
    // missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    // vitool is declared as a plain View, so it is bound without a type check.
    target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
    target.tvHongbao = Utils.findRequiredViewAsType(source, R.id.tvHongbao, "field 'tvHongbao'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tvTixian, "field 'tvTixian'", TextView.class);
    target.tvYaoqing = Utils.findRequiredViewAsType(source, R.id.tvYaoqing, "field 'tvYaoqing'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.llState, "field 'llState'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    MoreInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.vitool = null;
    target.imFinish = null;
    target.tvHongbao = null;
    target.tvTixian = null;
    target.tvYaoqing = null;
    target.tvState = null;
    target.llState = null;
    target.refreshLayout = null;
  }
}
