/*
 * Connects the views of a ShohouXianshiFra to its fields and later releases them, following Butter
 * Knife's Unbinder contract. The constructor finds twenty-six views by resource id inside the
 * given source view and casts each one to its field's type. unbind then drops the target reference
 * and sets those same fields to null. The constructor must run before unbind, and unbind works
 * only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

/**
 * Holds the bound object until unbind runs; a null value here means the bindings have already been
 * released.
 */
public class ShohouXianshiFra_ViewBinding implements Unbinder {
  private ShohouXianshiFra target;

  /**
   * Each lookup is required. Butter Knife throws an exception naming the quoted field when the id
   * is missing from source or the view has a different type. So the layout passed in must contain
   * every id listed below, with matching view classes.
   */
  public ShohouXianshiFra_ViewBinding(ShohouXianshiFra target, View source) {
    this.target = target;

    target.tvPeisong = Utils.findRequiredViewAsType(source, R.id.tvPeisong, "field 'tvPeisong'", TextView.class);
    target.tvFahuo = Utils.findRequiredViewAsType(source, R.id.tvFahuo, "field 'tvFahuo'", TextView.class);
    target.ryFahuoImage = Utils.findRequiredViewAsType(source, R.id.ryFahuoImage, "field 'ryFahuoImage'", RecyclerView.class);
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvFahuoTime, "field 'tvFahuoTime'", TextView.class);
    target.tvSongda = Utils.findRequiredViewAsType(source, R.id.tvSongda, "field 'tvSongda'", TextView.class);
    target.rySongdaImage = Utils.findRequiredViewAsType(source, R.id.rySongdaImage, "field 'rySongdaImage'", RecyclerView.class);
    target.tvSongtaTime = Utils.findRequiredViewAsType(source, R.id.tvSongtaTime, "field 'tvSongtaTime'", TextView.class);
    target.llZipeisong = Utils.findRequiredViewAsType(source, R.id.llZipeisong, "field 'llZipeisong'", LinearLayout.class);
    target.tvWuliuType = Utils.findRequiredViewAsType(source, R.id.tvWuliuType, "field 'tvWuliuType'", TextView.class);
    target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tvKdName, "field 'tvKdName'", TextView.class);
    target.tvDanhao = Utils.findRequiredViewAsType(source, R.id.tvDanhao, "field 'tvDanhao'", TextView.class);
    target.imCopyWuliu = Utils.findRequiredViewAsType(source, R.id.imCopyWuliu, "field 'imCopyWuliu'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.ryWuliu = Utils.findRequiredViewAsType(source, R.id.ryWuliu, "field 'ryWuliu'", RecyclerView.class);
    target.llWuliu = Utils.findRequiredViewAsType(source, R.id.llWuliu, "field 'llWuliu'", LinearLayout.class);
    target.tvKuaidiName = Utils.findRequiredViewAsType(source, R.id.tvKuaidiName, "field 'tvKuaidiName'", TextView.class);
    target.tvKuaidiSite = Utils.findRequiredViewAsType(source, R.id.tvKuaidiSite, "field 'tvKuaidiSite'", TextView.class);
    target.llKuaidi = Utils.findRequiredViewAsType(source, R.id.llKuaidi, "field 'llKuaidi'", LinearLayout.class);
    target.tvZitiShop = Utils.findRequiredViewAsType(source, R.id.tvZitiShop, "field 'tvZitiShop'", TextView.class);
    target.tvZitiPhone = Utils.findRequiredViewAsType(source, R.id.tvZitiPhone, "field 'tvZitiPhone'", TextView.class);
    target.tvZitiSite = Utils.findRequiredViewAsType(source, R.id.tvZitiSite, "field 'tvZitiSite'", TextView.class);
    target.tvDaohang = Utils.findRequiredViewAsType(source, R.id.tvDaohang, "field 'tvDaohang'", TextView.class);
    target.tvYuyueSite = Utils.findRequiredViewAsType(source, R.id.tvYuyueSite, "field 'tvYuyueSite'", TextView.class);
    target.tvZitijiezhiSite = Utils.findRequiredViewAsType(source, R.id.tvZitijiezhiSite, "field 'tvZitijiezhiSite'", TextView.class);
    target.tvZitiTime = Utils.findRequiredViewAsType(source, R.id.tvZitiTime, "field 'tvZitiTime'", TextView.class);
    target.llZiti = Utils.findRequiredViewAsType(source, R.id.llZiti, "field 'llZiti'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the method still reach the views
    // after this.target is gone.
    ShohouXianshiFra target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the target from holding on to a destroyed view tree. Code
    // that reads these fields after unbind sees null, which is why callers check a view for null
    // before use.
    target.tvPeisong = null;
    target.tvFahuo = null;
    target.ryFahuoImage = null;
    target.tvFahuoTime = null;
    target.tvSongda = null;
    target.rySongdaImage = null;
    target.tvSongtaTime = null;
    target.llZipeisong = null;
    target.tvWuliuType = null;
    target.tvKdName = null;
    target.tvDanhao = null;
    target.imCopyWuliu = null;
    target.tvCopy = null;
    target.ryWuliu = null;
    target.llWuliu = null;
    target.tvKuaidiName = null;
    target.tvKuaidiSite = null;
    target.llKuaidi = null;
    target.tvZitiShop = null;
    target.tvZitiPhone = null;
    target.tvZitiSite = null;
    target.tvDaohang = null;
    target.tvYuyueSite = null;
    target.tvZitijiezhiSite = null;
    target.tvZitiTime = null;
    target.llZiti = null;
  }
}
