/*
 * Connects the view fields of WuLiuAdapter.ViewHolder to the views of an inflated item_wuliu row
 * and later releases them. The constructor looks up each of the eight views by id and stores it in
 * the holder. unbind then nulls them all, and it can succeed only once.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class WuLiuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WuLiuAdapter.ViewHolder target;

  @UiThread
  public WuLiuAdapter$ViewHolder_ViewBinding(WuLiuAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name is used in that error message.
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
    WuLiuAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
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
