/*
 * Connects ShopItemHomeFra's annotated view fields to the views of its inflated layout: the
 * constructor looks up each id under the given root view and stores the result in the matching
 * field, and unbind sets every one of those fields back to null. ButterKnife.bind creates this
 * object and returns it as the Unbinder the fragment keeps, and unbind may run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopItemHomeFra_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is null after unbind, which is how a second unbind
     * is detected.
     */
    private ShopItemHomeFra target;

    public ShopItemHomeFra_ViewBinding(ShopItemHomeFra target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type under source; the description string
        // names the field in the exception raised when it is missing.
        target.ryCoupon = Utils.findRequiredViewAsType(source, R.id.ryCoupon, "field 'ryCoupon'", RecyclerView.class);
        target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.imLaba = Utils.findRequiredViewAsType(source, R.id.imLaba, "field 'imLaba'", ImageView.class);
        target.llLun=Utils.findRequiredViewAsType(source, R.id.llLun, "field 'llLun'", LinearLayout.class);
        target.marqueeTv=Utils.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", TextView.class);

    }

    @Override
    public void unbind() {
        ShopItemHomeFra target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding no longer holds the fragment.
        this.target = null;

        target.ryCoupon = null;
        target.ryProduct = null;
        target.smart = null;
        target.mViewFlipper = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.imLaba = null;
        target.llLun=null;
        target.marqueeTv=null;
    }
}
