/*
 * Assigns each bound view field of HomeClassifyFra from the inflated layout by id when
 * constructed, and nulls them all again on unbind. unbind may run only once; a second call throws
 * because target has already been cleared.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeClassifyFra_ViewBinding implements Unbinder {
  private HomeClassifyFra target;

  /**
   * Each lookup requires a view with that id and type in source; the quoted string names the field
   * when the lookup fails.
   */
  public HomeClassifyFra_ViewBinding(HomeClassifyFra target, View source) {
    this.target = target;

    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rvClassify, "field 'rvClassify'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rbZh = Utils.findRequiredViewAsType(source, R.id.rbZh, "field 'rbZh'", RadioButton.class);
    target.rbZx = Utils.findRequiredViewAsType(source, R.id.rbZx, "field 'rbZx'", RadioButton.class);
    target.rbRq = Utils.findRequiredViewAsType(source, R.id.rbRq, "field 'rbRq'", RadioButton.class);
    target.rbJl = Utils.findRequiredViewAsType(source, R.id.rbJl, "field 'rbJl'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.bannerClassify = Utils.findRequiredViewAsType(source, R.id.bannerClassify, "field 'bannerClassify'", BGABanner.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    HomeClassifyFra target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching a fragment whose
    // views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding its views after they are released.
    target.rvClassify = null;
    target.rvGoods = null;
    target.refreshLayout = null;
    target.rbZh = null;
    target.rbZx = null;
    target.rbRq = null;
    target.rbJl = null;
    target.rg = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.bannerClassify = null;
    target.ivTop = null;
    target.scrollView = null;
  }
}
