/*
 * Ties SkuImageFra's view fields to the views with matching ids under source, and clears them
 * again on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.baiyiduo.R;

public class SkuImageFra_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind nulls it, which is how a second unbind is detected and rejected.
   */
  private SkuImageFra target;

  /**
   * Each lookup is required: a missing id or a view of another type throws, naming the field in
   * the message.
   */
  public SkuImageFra_ViewBinding(SkuImageFra target, View source) {
    this.target = target;

    // vitool is a plain View, so only its presence is checked.
    target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SkuImageFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    target.vitool = null;
    target.imFinish = null;
    target.tvNum = null;
    target.banner = null;
    target.viewPager = null;
    target.tvLeft = null;
    target.tvName = null;
    target.tvRight = null;
    target.tvPrice = null;
  }
}
