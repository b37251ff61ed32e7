/*
 * Connects a ShopCardFra to the views in a layout and clears those references again. The
 * constructor looks up each field's view by id under the given root and checks its type. unbind
 * nulls the same fields and may run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShopCardFra_ViewBinding implements Unbinder {
  private ShopCardFra target;

  public ShopCardFra_ViewBinding(ShopCardFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout missing any of these seven ids fails at bind time.
    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    target.riUser = Utils.findRequiredViewAsType(source, R.id.riUser, "field 'riUser'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.imCode = Utils.findRequiredViewAsType(source, R.id.imCode, "field 'imCode'", ImageView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.tvZhuying = Utils.findRequiredViewAsType(source, R.id.tvZhuying, "field 'tvZhuying'", TextView.class);
    target.llHaibao = Utils.findRequiredViewAsType(source, R.id.llHaibao, "field 'llHaibao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopCardFra target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inFinish = null;
    target.riUser = null;
    target.tvShopName = null;
    target.imCode = null;
    target.tvSite = null;
    target.tvZhuying = null;
    target.llHaibao = null;
  }
}
