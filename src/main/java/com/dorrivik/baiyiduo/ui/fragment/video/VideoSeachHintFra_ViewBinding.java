/*
 * Connects VideoSeachHintFra to its layout: the constructor finds each of the fragment's eight
 * views by ID in the given root and stores it in the matching field, and unbind sets those fields
 * back to null.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VideoSeachHintFra_ViewBinding implements Unbinder {
    private VideoSeachHintFra target;

    public VideoSeachHintFra_ViewBinding(VideoSeachHintFra target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the ID is missing from the layout or
        // the view has a different type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etKeyWord, "field 'etSearch'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
        target.tvDo = Utils.findRequiredViewAsType(source, R.id.tvDo, "field 'tvDo'", TextView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
        target.flowLayoutHot = Utils.findRequiredViewAsType(source, R.id.flowLayoutHot, "field 'flowLayoutHot'", TagFlowLayout.class);


    }

    @Override
    public void unbind() {
        VideoSeachHintFra target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.ivCamera = null;
        target.tvDo = null;
        target.ivClear = null;
        target.flowLayout = null;
        target.llHistory = null;
        target.flowLayoutHot = null;

    }
}
