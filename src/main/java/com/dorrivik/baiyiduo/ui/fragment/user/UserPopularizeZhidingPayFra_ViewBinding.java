/*
 * ButterKnife binding for UserPopularizeZhidingPayFra. The constructor finds each view by id in
 * the inflated layout and assigns it to the fragment's matching field, and unbind sets those same
 * fields back to null. The ButterKnife.bind call in the fragment's onCreateView yields this
 * object, which the fragment keeps as unbinder.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserPopularizeZhidingPayFra_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private UserPopularizeZhidingPayFra target;

    /**
     * findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
     * text names the field in that error.
     */
    public UserPopularizeZhidingPayFra_ViewBinding(UserPopularizeZhidingPayFra target, View source) {
        this.target = target;

        target.rySelect = Utils.findRequiredViewAsType(source, R.id.rySelect, "field 'rySelect'", RecyclerView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
        target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvGenghuan = Utils.findRequiredViewAsType(source, R.id.tvGenghuan, "field 'tvGenghuan'", TextView.class);
        target.tvNoVip = Utils.findRequiredViewAsType(source, R.id.tvNoVip, "field 'tvNoVip'", TextView.class);
        target.llNoVip = Utils.findRequiredViewAsType(source, R.id.llNoVip, "field 'llNoVip'", LinearLayout.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.imHaibao = Utils.findRequiredViewAsType(source, R.id.imHaibao, "field 'imHaibao'", ImageView.class);
        target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserPopularizeZhidingPayFra target = this.target;
        // Target is cleared before the fields, so repeating unbind fails fast instead of touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment stops holding
        // views once its view is gone.
        target.rySelect = null;
        target.tvPay = null;
        target.riIcon = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvGenghuan = null;
        target.tvNoVip = null;
        target.llNoVip = null;
        target.tvVip = null;
        target.llVip = null;
        target.tvMoney = null;
        target.imHaibao = null;
        target.llProduct = null;
    }
}
