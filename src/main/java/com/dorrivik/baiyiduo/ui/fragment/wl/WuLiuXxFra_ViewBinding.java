/*
 * Connects the views of an inflated layout to the view fields of a WuLiuXxFra, and later
 * disconnects them, under the Butter Knife Unbinder contract. The constructor looks up each id
 * under the given source view, checks the view's type and stores it in the matching field of the
 * target. unbind sets those same fields to null and drops the target reference, so each binding
 * can be cleared only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WuLiuXxFra_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings have already been cleared.
   */
  private WuLiuXxFra target;

  public WuLiuXxFra_ViewBinding(WuLiuXxFra target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found under source or the
    // view is not of the stated class, so binding stops at the first view that is missing or of
    // the wrong type.
    target.rbZh = Utils.findRequiredViewAsType(source, R.id.rbZh, "field 'rbZh'", RadioButton.class);
    target.rbSj = Utils.findRequiredViewAsType(source, R.id.rbSj, "field 'rbSj'", RadioButton.class);
    target.rbJl = Utils.findRequiredViewAsType(source, R.id.rbJl, "field 'rbJl'", RadioButton.class);
    target.llCartType = Utils.findRequiredViewAsType(source, R.id.llCartType, "field 'llCartType'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imPush = Utils.findRequiredViewAsType(source, R.id.imPush, "field 'imPush'", RelativeLayout.class);
    target.tvCartType = Utils.findRequiredViewAsType(source, R.id.tvCartType, "field 'tvCartType'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.cbTc = Utils.findRequiredViewAsType(source, R.id.cbTc, "field 'cbTc'", CheckBox.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.etKeyWord, "field 'etKeyWord'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WuLiuXxFra target = this.target;
    // A second call to unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds none of these views, so its code must not use these fields
    // until it is bound again.
    target.rbZh = null;
    target.rbSj = null;
    target.rbJl = null;
    target.llCartType = null;
    target.rg = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.refreshLayout = null;
    target.imPush = null;
    target.tvCartType = null;
    target.tvCity = null;
    target.cbTc = null;
    target.etKeyWord = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.llSearch = null;
  }
}
