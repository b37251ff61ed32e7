/*
 * Binds the views of ShopProductFra's layout, among them a tag flow layout, a MagicIndicator tab
 * strip, a ViewPager and an AppBarLayout, into that fragment's fields, and clears them on unbind.
 * All lookups happen in the constructor against the given root, so each id must exist with a
 * compatible type or ButterKnife throws IllegalStateException naming the field; unbind may be
 * called only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrivik.baiyiduo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopProductFra_ViewBinding implements Unbinder {
  private ShopProductFra target;

  /**
   * Lookups run top to bottom; if one fails, the fields assigned before it stay set.
   */
  public ShopProductFra_ViewBinding(ShopProductFra target, View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagFlowLayout.class);
    // The id here is magic_indicator while the field is magicIndicator, so a rename on either side
    // must keep this pairing.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imMore = Utils.findRequiredViewAsType(source, R.id.imMore, "field 'imMore'", ImageView.class);
    target.imErweima = Utils.findRequiredViewAsType(source, R.id.imErweima, "field 'imErweima'", ImageView.class);
    // Typed as a plain TextView here, so any TextView subclass, an EditText included, passes the
    // check for this id.
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.etSeach, "field 'etSeach'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.imQiye = Utils.findRequiredViewAsType(source, R.id.imQiye, "field 'imQiye'", ImageView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tvGuanzhu, "field 'tvGuanzhu'", TextView.class);
    target.tvZhuying = Utils.findRequiredViewAsType(source, R.id.tvZhuying, "field 'tvZhuying'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.tvDaohang = Utils.findRequiredViewAsType(source, R.id.tvDaohang, "field 'tvDaohang'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.llVisible = Utils.findRequiredViewAsType(source, R.id.llVisible, "field 'llVisible'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvZaixain = Utils.findRequiredViewAsType(source, R.id.tvZaixain, "field 'tvZaixain'", TextView.class);
    // The type check follows the class argument, so this view must be a ConstraintLayout despite
    // the field's prefix.
    target.llShopVisi = Utils.findRequiredViewAsType(source, R.id.llShopVisi, "field 'llShopVisi'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopProductFra target = this.target;
    // The first unbind sets target to null, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the fragment's fields no longer refer to the old views.
    target.tag = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.imMore = null;
    target.imErweima = null;
    target.etSeach = null;
    target.tvShopName = null;
    target.imQiye = null;
    target.tvGuanzhu = null;
    target.tvZhuying = null;
    target.tvSite = null;
    target.tvDaohang = null;
    target.tvRemarks = null;
    target.llVisible = null;
    target.appBarLayout = null;
    target.tvZaixain = null;
    target.llShopVisi = null;
  }
}
