/*
 * Assigns twenty view fields of SetFra from views found by id in the given layout root, and unbind
 * sets the same twenty fields and its own target back to null. Each lookup names the expected
 * class, so the layout must hold a view of that class under each id or binding fails with an
 * exception. Most fields are TextViews; ivIcon is a CircleImageView, and llHead, tvAddress and
 * llOpenShop are LinearLayouts.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SetFra_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null marks the bindings as already released.
   */
  private SetFra target;

  @UiThread
  public SetFra_ViewBinding(SetFra target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", CircleImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
    // tvAddress is looked up as a LinearLayout, so the view under R.id.tvAddress must be one.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", LinearLayout.class);
    target.tvBbgx = Utils.findRequiredViewAsType(source, R.id.tvBbgx, "field 'tvBbgx'", TextView.class);
    target.tvZxzh = Utils.findRequiredViewAsType(source, R.id.tvZxzh, "field 'tvZxzh'", TextView.class);
    target.tvTcdl = Utils.findRequiredViewAsType(source, R.id.tvTcdl, "field 'tvTcdl'", TextView.class);
    target.tvYszc = Utils.findRequiredViewAsType(source, R.id.tvYszc, "field 'tvYszc'", TextView.class);
    target.tvYhxy = Utils.findRequiredViewAsType(source, R.id.tvYhxy, "field 'tvYhxy'", TextView.class);
    target.tvGywm = Utils.findRequiredViewAsType(source, R.id.tvGywm, "field 'tvGywm'", TextView.class);
    target.tvZhanghu = Utils.findRequiredViewAsType(source, R.id.tvZhanghu, "field 'tvZhanghu'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tvYunfei, "field 'tvYunfei'", TextView.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tvTuijian, "field 'tvTuijian'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tvGuize, "field 'tvGuize'", TextView.class);
    target.tvOpenShopState = Utils.findRequiredViewAsType(source, R.id.tvOpenShopState, "field 'tvOpenShopState'", TextView.class);
    target.llOpenShop = Utils.findRequiredViewAsType(source, R.id.llOpenShop, "field 'llOpenShop'", LinearLayout.class);
    target.tvOpenShopTitle = Utils.findRequiredViewAsType(source, R.id.tvOpenShopTitle, "field 'tvOpenShopTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SetFra target = this.target;
    // Throws IllegalStateException on a second call, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field reads null, so SetFra code that touches these views must not
    // run once unbind has been called.
    target.ivIcon = null;
    target.llHead = null;
    target.tvAddress = null;
    target.tvBbgx = null;
    target.tvZxzh = null;
    target.tvTcdl = null;
    target.tvYszc = null;
    target.tvYhxy = null;
    target.tvGywm = null;
    target.tvZhanghu = null;
    target.tvYunfei = null;
    target.tvTuijian = null;
    target.tvMessage = null;
    target.tvName = null;
    target.tvHelp = null;
    target.tvClear = null;
    target.tvGuize = null;
    target.tvOpenShopState = null;
    target.llOpenShop = null;
    target.tvOpenShopTitle = null;
  }
}
