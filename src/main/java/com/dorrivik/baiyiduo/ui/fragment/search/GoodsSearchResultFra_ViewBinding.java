/*
 * Binds the search fragment's view fields to views found by id in the given root view and clears
 * them again on unbind. The constructor looks up each required view, checks its class and assigns
 * it to the matching field of target. unbind nulls the same fields and forgets target, so a second
 * call throws IllegalStateException.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsSearchResultFra_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GoodsSearchResultFra target;

  public GoodsSearchResultFra_ViewBinding(GoodsSearchResultFra target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another class; the quoted string
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llSx = Utils.findRequiredViewAsType(source, R.id.llSx, "field 'llSx'", LinearLayout.class);
    target.rbZh = Utils.findRequiredViewAsType(source, R.id.rbZh, "field 'rbZh'", RadioButton.class);
    target.rbXs = Utils.findRequiredViewAsType(source, R.id.rbXs, "field 'rbXs'", RadioButton.class);
    target.rbRq = Utils.findRequiredViewAsType(source, R.id.rbRq, "field 'rbRq'", RadioButton.class);
    target.rbJl = Utils.findRequiredViewAsType(source, R.id.rbJl, "field 'rbJl'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.llHint, "field 'llHint'", LinearLayout.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tvTuijian, "field 'tvTuijian'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GoodsSearchResultFra target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the fragment holds no views after unbind.
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.refreshLayout = null;
    target.llSx = null;
    target.rbZh = null;
    target.rbXs = null;
    target.rbRq = null;
    target.rbJl = null;
    target.rg = null;
    target.tvHint = null;
    target.flowLayout = null;
    target.llHint = null;
    target.tvTuijian = null;
  }
}
