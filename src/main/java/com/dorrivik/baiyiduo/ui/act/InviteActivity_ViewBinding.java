/*
 * Butter Knife binding for InviteActivity. The constructor looks up each annotated view under the
 * given root and assigns it to the activity's fields, and unbind clears them again. The
 * one-argument form uses the window's decor view as root, so it can only find views once
 * setContentView has run.
 */
package com.dorrivik.baiyiduo.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type, so the layout and these fields must stay in step.
    target.imHuodongBg = Utils.findRequiredViewAsType(source, R.id.imHuodongBg, "field 'imHuodongBg'", ImageView.class);
    target.llYaoqingGuize = Utils.findRequiredViewAsType(source, R.id.llYaoqingGuize, "field 'llYaoqingGuize'", LinearLayout.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    target.tvZhanghu = Utils.findRequiredViewAsType(source, R.id.tvZhanghu, "field 'tvZhanghu'", TextView.class);
    target.tvHongbao = Utils.findRequiredViewAsType(source, R.id.tvHongbao, "field 'tvHongbao'", TextView.class);
    target.tvYaoqing = Utils.findRequiredViewAsType(source, R.id.tvYaoqing, "field 'tvYaoqing'", TextView.class);
    target.llChenggong = Utils.findRequiredViewAsType(source, R.id.llChenggong, "field 'llChenggong'", LinearLayout.class);
    target.tvLushang = Utils.findRequiredViewAsType(source, R.id.tvLushang, "field 'tvLushang'", TextView.class);
    target.llLushang = Utils.findRequiredViewAsType(source, R.id.llLushang, "field 'llLushang'", LinearLayout.class);
    target.llYaoqing = Utils.findRequiredViewAsType(source, R.id.llYaoqing, "field 'llYaoqing'", LinearLayout.class);
    // vitool is bound as a plain View, so no type check applies to it.
    target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the activity object lives on; any use of them
    // after unbind will meet null.
    target.imHuodongBg = null;
    target.llYaoqingGuize = null;
    target.tvInvite = null;
    target.tvZhanghu = null;
    target.tvHongbao = null;
    target.tvYaoqing = null;
    target.llChenggong = null;
    target.tvLushang = null;
    target.llLushang = null;
    target.llYaoqing = null;
    target.vitool = null;
    target.imFinish = null;
  }
}
