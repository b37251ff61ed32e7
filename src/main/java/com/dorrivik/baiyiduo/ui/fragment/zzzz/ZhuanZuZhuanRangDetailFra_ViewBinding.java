/*
 * Fills the fragment's view fields from a root view and clears them again. ButterKnife.bind(this,
 * rootView) in onCreateView builds this object. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which fails and names the field if a view is missing or has the
 * wrong type, so the inflated layout must contain every listed id. unbind sets the same fields to
 * null and drops the target.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ZhuanZuZhuanRangDetailFra_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private ZhuanZuZhuanRangDetailFra target;

  public ZhuanZuZhuanRangDetailFra_ViewBinding(ZhuanZuZhuanRangDetailFra target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvItype = Utils.findRequiredViewAsType(source, R.id.tvItype, "field 'tvItype'", TextView.class);
    target.tvIsAdmin = Utils.findRequiredViewAsType(source, R.id.tvIsAdmin, "field 'tvIsAdmin'", TextView.class);
    target.tvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tvMainBusiness, "field 'tvMainBusiness'", TextView.class);
    target.tvMinaj = Utils.findRequiredViewAsType(source, R.id.tvMinaj, "field 'tvMinaj'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvUphone = Utils.findRequiredViewAsType(source, R.id.tvUphone, "field 'tvUphone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tvDh, "field 'tvDh'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.ivFimg = Utils.findRequiredViewAsType(source, R.id.ivFimg, "field 'ivFimg'", RoundedImageView.class);
    target.tvFname = Utils.findRequiredViewAsType(source, R.id.tvFname, "field 'tvFname'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhuanZuZhuanRangDetailFra target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so any new binding needs a matching
    // line in both places.
    target.tvTitle = null;
    target.tvDate = null;
    target.tvItype = null;
    target.tvIsAdmin = null;
    target.tvMainBusiness = null;
    target.tvMinaj = null;
    target.tvName = null;
    target.tvUphone = null;
    target.tvAddress = null;
    target.tvDh = null;
    target.tvRemarks = null;
    target.ryImage = null;
    target.ivFimg = null;
    target.tvFname = null;
    target.llUser = null;
    target.llRemark = null;
    target.llImage = null;
  }
}
