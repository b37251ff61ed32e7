/*
 * Binds VideoMineFra's view fields to views looked up by id under a root view, and sets them back
 * to null on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the target only between construction and unbind; a null target marks that the bindings
 * have been cleared.
 */
public class VideoMineFra_ViewBinding implements Unbinder {
  private VideoMineFra target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes Butter Knife throw an
   * exception whose message names the field.
   */
  public VideoMineFra_ViewBinding(VideoMineFra target, View source) {
    this.target = target;

    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // vitool is declared as a plain View, so it is looked up without a type check.
    target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rlTool, "field 'rlTool'", RelativeLayout.class);
    target.ivUimg = Utils.findRequiredViewAsType(source, R.id.ivUimg, "field 'ivUimg'", RoundedImageView.class);
    target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", TextView.class);
    target.tvCustSign = Utils.findRequiredViewAsType(source, R.id.tvCustSign, "field 'tvCustSign'", TextView.class);
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tvGiveNum, "field 'tvGiveNum'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", TextView.class);
    target.tvFenNum = Utils.findRequiredViewAsType(source, R.id.tvFenNum, "field 'tvFenNum'", TextView.class);
    target.llGz = Utils.findRequiredViewAsType(source, R.id.llGz, "field 'llGz'", LinearLayout.class);
    target.llFs = Utils.findRequiredViewAsType(source, R.id.llFs, "field 'llFs'", LinearLayout.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoMineFra target = this.target;
    // A second unbind call finds the target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the binding no longer holds the fragment.
    this.target = null;

    // Setting every bound field to null releases the views held by the fragment once its view is
    // gone.
    target.tvShop = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.vitool = null;
    target.rlTool = null;
    target.ivUimg = null;
    target.tvUname = null;
    target.tvCustSign = null;
    target.tvGiveNum = null;
    target.tvFollowNum = null;
    target.tvFenNum = null;
    target.llGz = null;
    target.llFs = null;
    target.ivEdit = null;
    target.ivVip = null;
  }
}
