/*
 * Butter Knife binding for ShopHbFra, created through ButterKnife.bind in the fragment's
 * onCreateView. The constructor looks up each required view by id in the inflated layout, checks
 * its type, and writes it into the fragment's package-visible fields. unbind reverses this by
 * nulling those fields and dropping the target, so it can run only once per binding.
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

public class ShopHbFra_ViewBinding implements Unbinder {
    private ShopHbFra target;

    public ShopHbFra_ViewBinding(ShopHbFra target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or has a different
        // view type; the quoted field name is used in that failure message.
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.riUser = Utils.findRequiredViewAsType(source, R.id.riUser, "field 'riUser'", RoundedImageView.class);
        target.imCode = Utils.findRequiredViewAsType(source, R.id.imCode, "field 'imCode'", ImageView.class);
        target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
        target.tvZhuying = Utils.findRequiredViewAsType(source, R.id.tvZhuying, "field 'tvZhuying'", TextView.class);
        target.llHaibao = Utils.findRequiredViewAsType(source, R.id.llHaibao, "field 'llHaibao'", LinearLayout.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tvWechat, "field 'tvWechat'", TextView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopHbFra target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShopName = null;
        target.riUser = null;
        target.imCode = null;
        target.tvSite = null;
        target.tvZhuying = null;
        target.llHaibao = null;
        target.tvWechat = null;
        target.tvCircle = null;
        target.tvSave = null;
    }
}
