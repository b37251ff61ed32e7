/*
 * Binds OtherHomeFra's view fields from an inflated layout and clears them again. The constructor
 * looks up each id in source and assigns the typed view to the matching field. unbind nulls the
 * same fields and forgets the target, so it works once per binding.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OtherHomeFra_ViewBinding implements Unbinder {

    private OtherHomeFra target;

    public OtherHomeFra_ViewBinding(OtherHomeFra target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is absent, so
        // the layout must contain every one of these views with a matching type.
        target.ivUimg = Utils.findRequiredViewAsType(source, R.id.ivUimg, "field 'ivUimg'", RoundedImageView.class);
        target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", TextView.class);
        target.tvCustSign = Utils.findRequiredViewAsType(source, R.id.tvCustSign, "field 'tvCustSign'", TextView.class);
        target.tvAttend = Utils.findRequiredViewAsType(source, R.id.tvAttend, "field 'tvAttend'", TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
        target.tvSadd = Utils.findRequiredViewAsType(source, R.id.tvSadd, "field 'tvSadd'", TextView.class);
        target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tvGiveNum, "field 'tvGiveNum'", TextView.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", TextView.class);
        target.tvFenNum = Utils.findRequiredViewAsType(source, R.id.tvFenNum, "field 'tvFenNum'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OtherHomeFra target = this.target;
        // A second unbind throws, because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so the old view tree is
        // not held after unbinding.
        target.ivUimg = null;
        target.tvUname = null;
        target.tvCustSign = null;
        target.tvAttend = null;
        target.tvShop = null;
        target.tvSadd = null;
        target.tvGiveNum = null;
        target.tvFollowNum = null;
        target.tvFenNum = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
