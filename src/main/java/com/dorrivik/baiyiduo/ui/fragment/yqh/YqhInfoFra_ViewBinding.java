/*
 * Connects YqhInfoFra's view fields to the views in an inflated layout and releases them again.
 * The constructor looks up each id in the source view and casts the result to the field's type.
 * unbind clears the same fields so the fragment no longer holds the views.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class YqhInfoFra_ViewBinding implements Unbinder {
  private YqhInfoFra target;

  /**
   * Each lookup is required: a missing id or a wrong view type fails here, and the quoted field
   * name appears in the error.
   */
  public YqhInfoFra_ViewBinding(YqhInfoFra target, View source) {
    this.target = target;

    target.tvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tvMainBusiness, "field 'tvMainBusiness'", TextView.class);
    target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", TextView.class);
    target.tvUphone = Utils.findRequiredViewAsType(source, R.id.tvUphone, "field 'tvUphone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tvDh, "field 'tvDh'", TextView.class);
    target.tvYyzz = Utils.findRequiredViewAsType(source, R.id.tvYyzz, "field 'tvYyzz'", TextView.class);
    target.ivFimg = Utils.findRequiredViewAsType(source, R.id.ivFimg, "field 'ivFimg'", CircleImageView.class);
    target.tvFname = Utils.findRequiredViewAsType(source, R.id.tvFname, "field 'tvFname'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YqhInfoFra target = this.target;
    // unbind can run only once per binding; a second call throws IllegalStateException because
    // target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainBusiness = null;
    target.tvUname = null;
    target.tvUphone = null;
    target.tvAddress = null;
    target.tvDh = null;
    target.tvYyzz = null;
    target.ivFimg = null;
    target.tvFname = null;
    target.ivPhone = null;
    target.llUser = null;
  }
}
