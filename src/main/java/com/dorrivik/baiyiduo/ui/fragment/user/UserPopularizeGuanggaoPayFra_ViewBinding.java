/*
 * Connects UserPopularizeGuanggaoPayFra's grid, pay button and poster image to views found by id
 * in its layout, checking each view's type, and sets those three fields back to null on unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class UserPopularizeGuanggaoPayFra_ViewBinding implements Unbinder {
    private UserPopularizeGuanggaoPayFra target;

    public UserPopularizeGuanggaoPayFra_ViewBinding(UserPopularizeGuanggaoPayFra target, View source) {
        this.target = target;

        target.rySelect = Utils.findRequiredViewAsType(source, R.id.rySelect, "field 'rySelect'", RecyclerView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
        target.imHaibao = Utils.findRequiredViewAsType(source, R.id.imHaibao, "field 'imHaibao'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserPopularizeGuanggaoPayFra target = this.target;
        // Unbinding twice throws, since the first call sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rySelect = null;
        target.tvPay = null;
        target.imHaibao = null;
    }
}
