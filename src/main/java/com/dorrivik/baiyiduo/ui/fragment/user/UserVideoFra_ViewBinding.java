/*
 * Looks up each view of the fragment's layout by resource id and stores it in the matching field
 * of a UserVideoFra, then clears those fields again on request. The constructor does all lookups
 * at once from the given root view, and unbind hands back the references. The two calls form a
 * pair: one construction, then at most one unbind, since the held target is what unbind checks and
 * clears. Any field added to the fragment needs a lookup in the constructor and a matching null
 * assignment in unbind, or its view stays referenced after unbinding.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements the ButterKnife Unbinder interface, so the fragment can keep this object and release
 * all bound views through one call.
 */
public class UserVideoFra_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null afterwards marks the bindings as already
     * cleared.
     */
    private UserVideoFra target;

    /**
     * The source must be the inflated root that contains every id below, and the fields are
     * written directly, so they cannot be private in UserVideoFra. A missing id or a view of
     * another class makes the lookup throw IllegalStateException, leaving later fields unset.
     */
    public UserVideoFra_ViewBinding(UserVideoFra target, View source) {
        this.target = target;

        // The quoted description only goes into the exception message, naming which field failed,
        // for example "field 'riIcon'" when R.id.riIcon is absent.
        target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
        target.imVip = Utils.findRequiredViewAsType(source, R.id.imVip, "field 'imVip'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.imBianji = Utils.findRequiredViewAsType(source, R.id.imBianji, "field 'imBianji'", ImageView.class);
        target.tvQianming = Utils.findRequiredViewAsType(source, R.id.tvQianming, "field 'tvQianming'", TextView.class);
        target.tvAttend = Utils.findRequiredViewAsType(source, R.id.tvAttend, "field 'tvAttend'", TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
        target.tvHuozan = Utils.findRequiredViewAsType(source, R.id.tvHuozan, "field 'tvHuozan'", TextView.class);
        target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tvGuanzhu, "field 'tvGuanzhu'", TextView.class);
        target.llGuanzhu = Utils.findRequiredViewAsType(source, R.id.llGuanzhu, "field 'llGuanzhu'", LinearLayout.class);
        target.tvFensi = Utils.findRequiredViewAsType(source, R.id.tvFensi, "field 'tvFensi'", TextView.class);
        target.llFensi = Utils.findRequiredViewAsType(source, R.id.llFensi, "field 'llFensi'", LinearLayout.class);
        target.tvZp = Utils.findRequiredViewAsType(source, R.id.tvZp, "field 'tvZp'", TextView.class);
        // Only a plain View is needed here, so findRequiredView does no cast and only fails when
        // the id is missing.
        target.viZp = Utils.findRequiredView(source, R.id.viZp, "field 'viZp'");
        target.llZp = Utils.findRequiredViewAsType(source, R.id.llZp, "field 'llZp'", LinearLayout.class);
        target.tvYc = Utils.findRequiredViewAsType(source, R.id.tvYc, "field 'tvYc'", TextView.class);
        target.viYc = Utils.findRequiredView(source, R.id.viYc, "field 'viYc'");
        target.llYc = Utils.findRequiredViewAsType(source, R.id.llYc, "field 'llYc'", LinearLayout.class);
        target.tvDz = Utils.findRequiredViewAsType(source, R.id.tvDz, "field 'tvDz'", TextView.class);
        target.viDz = Utils.findRequiredView(source, R.id.viDz, "field 'viDz'");
        target.llDz = Utils.findRequiredViewAsType(source, R.id.llDz, "field 'llDz'", LinearLayout.class);
        // The id must resolve to the androidx ViewPager class; a view of any other class fails the
        // typed lookup.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Bound as RelativeLayout, so changing that view's class in the layout makes this lookup
        // throw.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.llVisible = Utils.findRequiredViewAsType(source, R.id.llVisible, "field 'llVisible'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.riTitle = Utils.findRequiredViewAsType(source, R.id.riTitle, "field 'riTitle'", RoundedImageView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
        target.llTopUser = Utils.findRequiredViewAsType(source, R.id.llTopUser, "field 'llTopUser'", LinearLayout.class);
        target.imTopVip = Utils.findRequiredViewAsType(source, R.id.imTopVip, "field 'imTopVip'", ImageView.class);
        // Bound separately from tvAttend, from its own id, so each needs its own text and
        // listeners.
        target.tvAttend1 = Utils.findRequiredViewAsType(source, R.id.tvAttend1, "field 'tvAttend1'", TextView.class);
        target.llUserVisi = Utils.findRequiredViewAsType(source, R.id.llUserVisi, "field 'llUserVisi'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first, so the fields can still be cleared after the instance reference
        // is nulled.
        UserVideoFra target = this.target;
        // A second unbind reaches here with a null target and fails loudly instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the fragment even though its
        // fields are being reset.
        this.target = null;

        // Each field bound in the constructor is set back to null, so the fragment no longer holds
        // those views after its view is gone; code reading them afterwards sees null.
        target.riIcon = null;
        target.imVip = null;
        target.tvName = null;
        target.imBianji = null;
        target.tvQianming = null;
        target.tvAttend = null;
        target.tvShop = null;
        target.tvHuozan = null;
        target.tvGuanzhu = null;
        target.llGuanzhu = null;
        target.tvFensi = null;
        target.llFensi = null;
        target.tvZp = null;
        target.viZp = null;
        target.llZp = null;
        target.tvYc = null;
        target.viYc = null;
        target.llYc = null;
        target.tvDz = null;
        target.viDz = null;
        target.llDz = null;
        target.viewPager = null;
        target.rl = null;
        target.ll2 = null;
        target.appBarLayout = null;
        target.llVisible = null;
        target.titleTv = null;
        target.imFinish = null;
        target.right = null;
        target.riTitle = null;
        target.tvTitleName = null;
        target.llTopUser = null;
        target.imTopVip = null;
        target.tvAttend1 = null;
        target.llUserVisi = null;
    }
}
