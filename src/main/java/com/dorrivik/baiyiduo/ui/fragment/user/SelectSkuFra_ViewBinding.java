/*
 * Connects SelectSkuFra's six view fields to views in its inflated layout, then disconnects them.
 * Each id is looked up in source through findRequiredViewAsType, which throws if the view is
 * absent or of another type. unbind nulls the target reference first and then every field.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SelectSkuFra_ViewBinding implements Unbinder {
    private SelectSkuFra target;

    @UiThread
    public SelectSkuFra_ViewBinding(SelectSkuFra target, View source) {
        this.target = target;

        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        target.rySku = Utils.findRequiredViewAsType(source, R.id.rySku, "field 'rySku'", RecyclerView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.imRight, "field 'imRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectSkuFra target = this.target;
        // Reached on a second unbind, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;
        target.rySku = null;
        target.tvSave = null;
        target.imFinish = null;
        target.tvRight = null;
        target.imRight = null;
    }
}
