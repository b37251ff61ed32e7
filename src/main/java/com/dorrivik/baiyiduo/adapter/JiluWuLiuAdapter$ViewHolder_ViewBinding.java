/*
 * Wires the view fields of JiluWuLiuAdapter.ViewHolder to the views in its item layout. The
 * constructor looks up each id in the source view and assigns it to the holder, and unbind
 * releases those references. ButterKnife.bind in the ViewHolder constructor creates this object,
 * so these field names and ids must match the @BindView annotations there.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class JiluWuLiuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JiluWuLiuAdapter.ViewHolder target;

  public JiluWuLiuAdapter$ViewHolder_ViewBinding(JiluWuLiuAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view is not of the given class, and
    // the quoted field name appears in that error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tvZhankai, "field 'tvZhankai'", TextView.class);
    target.imZhuangtai = Utils.findRequiredViewAsType(source, R.id.imZhuangtai, "field 'imZhuangtai'", ImageView.class);
    target.imZhankai = Utils.findRequiredViewAsType(source, R.id.imZhankai, "field 'imZhankai'", ImageView.class);
    target.tvAcceptStation = Utils.findRequiredViewAsType(source, R.id.tvAcceptStation, "field 'tvAcceptStation'", TextView.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tvAcceptTime, "field 'tvAcceptTime'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.llZhankai = Utils.findRequiredViewAsType(source, R.id.llZhankai, "field 'llZhankai'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JiluWuLiuAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently. After a successful call, neither
    // this binding nor the holder keeps any view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvZhankai = null;
    target.imZhuangtai = null;
    target.imZhankai = null;
    target.tvAcceptStation = null;
    target.tvAcceptTime = null;
    target.llAll = null;
    target.llZhankai = null;
  }
}
