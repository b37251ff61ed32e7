/*
 * Attaches each bound field of WuliuXxDetailFra to the view with the matching id inside the
 * inflated layout, and unbind later sets all of them back to null so the fragment can tell its
 * view is gone.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 物流详情
 */
public class WuliuXxDetailFra_ViewBinding implements Unbinder {
    private WuliuXxDetailFra target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or the view has a
     * different type, so the layout must contain all eleven views.
     */
    public WuliuXxDetailFra_ViewBinding(WuliuXxDetailFra target, View source) {
        this.target = target;

        target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
        target.tvCartType = Utils.findRequiredViewAsType(source, R.id.tvCartType, "field 'tvCartType'", TextView.class);
        target.tvCartLength = Utils.findRequiredViewAsType(source, R.id.tvCartLength, "field 'tvCartLength'", TextView.class);
        target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", TextView.class);
        target.tvUphone = Utils.findRequiredViewAsType(source, R.id.tvUphone, "field 'tvUphone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvPlateNo = Utils.findRequiredViewAsType(source, R.id.tvPlateNo, "field 'tvPlateNo'", TextView.class);
        target.ivFimg = Utils.findRequiredViewAsType(source, R.id.ivFimg, "field 'ivFimg'", RoundedImageView.class);
        target.tvFName = Utils.findRequiredViewAsType(source, R.id.tvFName, "field 'tvFName'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WuliuXxDetailFra target = this.target;
        // A second unbind call fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls are what the fragment's own null checks rely on after onDestroyView.
        target.ryImage = null;
        target.tvCartType = null;
        target.tvCartLength = null;
        target.tvUname = null;
        target.tvUphone = null;
        target.tvAddress = null;
        target.tvPlateNo = null;
        target.ivFimg = null;
        target.tvFName = null;
        target.llAddress = null;
        target.llUser = null;
    }
}
