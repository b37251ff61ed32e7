/*
 * Links UserPopularizeGuanggaoFra's tvOpen and imHaibao fields to views found by id in the
 * inflated layout, and clears them again on unbind; findRequiredViewAsType fails if an id is
 * absent or the view has another type.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class UserPopularizeGuanggaoFra_ViewBinding implements Unbinder {
    private UserPopularizeGuanggaoFra target;

    public UserPopularizeGuanggaoFra_ViewBinding(UserPopularizeGuanggaoFra target, View source) {
        this.target = target;

        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
        target.imHaibao = Utils.findRequiredViewAsType(source, R.id.imHaibao, "field 'imHaibao'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserPopularizeGuanggaoFra target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpen = null;
        target.imHaibao = null;
    }
}
