/*
 * Connects each @BindView field of YlrDetailFra to its view in the inflated layout, and clears
 * those fields again. The constructor looks up every id in source through
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls the same fields so the fragment no longer holds any views.
 */
package com.dorrivik.baiyiduo.ui.fragment.ylr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class YlrDetailFra_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private YlrDetailFra target;

  /**
   * source must be the inflated root that contains every id listed below; YlrDetailFra passes its
   * rootView.
   */
  public YlrDetailFra_ViewBinding(YlrDetailFra target, View source) {
    this.target = target;

    // The quoted text names the field, so a failed lookup reports which binding broke.
    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagFlowLayout.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.ivUimg = Utils.findRequiredViewAsType(source, R.id.ivUimg, "field 'ivUimg'", RoundedImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tvUpdateDate, "field 'tvUpdateDate'", TextView.class);
    target.tvXuel = Utils.findRequiredViewAsType(source, R.id.tvXuel, "field 'tvXuel'", TextView.class);
    target.tvZhuany = Utils.findRequiredViewAsType(source, R.id.tvZhuany, "field 'tvZhuany'", TextView.class);
    target.tvIsVerify = Utils.findRequiredViewAsType(source, R.id.tvIsVerify, "field 'tvIsVerify'", TextView.class);
    target.tvServerCate = Utils.findRequiredViewAsType(source, R.id.tvServerCate, "field 'tvServerCate'", TextView.class);
    target.tvUphone = Utils.findRequiredViewAsType(source, R.id.tvUphone, "field 'tvUphone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvSaddress = Utils.findRequiredViewAsType(source, R.id.tvSaddress, "field 'tvSaddress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivFimg = Utils.findRequiredViewAsType(source, R.id.ivFimg, "field 'ivFimg'", RoundedImageView.class);
    target.tvFname = Utils.findRequiredViewAsType(source, R.id.tvFname, "field 'tvFname'", TextView.class);
    target.btdDelete = Utils.findRequiredViewAsType(source, R.id.btdDelete, "field 'btdDelete'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.llXuel = Utils.findRequiredViewAsType(source, R.id.llXuel, "field 'llXuel'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.llSchool = Utils.findRequiredViewAsType(source, R.id.llSchool, "field 'llSchool'", LinearLayout.class);
    target.llZhuany = Utils.findRequiredViewAsType(source, R.id.llZhuany, "field 'llZhuany'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.llJj = Utils.findRequiredViewAsType(source, R.id.llJj, "field 'llJj'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YlrDetailFra target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    // These assignments mirror the constructor one for one; a new @BindView field needs a lookup
    // there and a null here.
    target.inFinish = null;
    target.tvShare = null;
    target.tag = null;
    target.ryImage = null;
    target.ivUimg = null;
    target.ivVip = null;
    target.tvUname = null;
    target.ivSex = null;
    target.tvUpdateDate = null;
    target.tvXuel = null;
    target.tvZhuany = null;
    target.tvIsVerify = null;
    target.tvServerCate = null;
    target.tvUphone = null;
    target.tvEmail = null;
    target.tvSaddress = null;
    target.tvDetail = null;
    target.ivFimg = null;
    target.tvFname = null;
    target.btdDelete = null;
    target.btnEdit = null;
    target.llItem = null;
    target.llXuel = null;
    target.tvSchool = null;
    target.llSchool = null;
    target.llZhuany = null;
    target.llEmail = null;
    target.llJj = null;
    target.llUser = null;
  }
}
