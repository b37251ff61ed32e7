/*
 * Connects SeachProductHintFra's eight view fields to views in its inflated layout, then
 * disconnects them. The constructor looks up each id in source through findRequiredViewAsType,
 * which throws if a view is absent or of another type. unbind nulls the target reference and then
 * the same fields.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SeachProductHintFra_ViewBinding implements Unbinder {
    private SeachProductHintFra target;

    @UiThread
    public SeachProductHintFra_ViewBinding(SeachProductHintFra target, View source) {
        this.target = target;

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
        SeachProductHintFra target = this.target;
        // The target is cleared on the first unbind, so a second call fails here instead of
        // silently doing nothing.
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
