/*
 * Butter Knife binding for ShopItemEvaluateFra, created through ButterKnife.bind in the fragment's
 * onCreateView. The constructor looks up each required view by id in the inflated layout, checks
 * its type, and writes it into the fragment's fields. unbind nulls those same fields and drops the
 * target, which the fragment's null checks on smart then see.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopItemEvaluateFra_ViewBinding implements Unbinder {
    private ShopItemEvaluateFra target;

    public ShopItemEvaluateFra_ViewBinding(ShopItemEvaluateFra target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails at bind time, naming the quoted field.
        target.ryEvaluate = Utils.findRequiredViewAsType(source, R.id.ryEvaluate, "field 'ryEvaluate'", RecyclerView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
        target.tvJiaoyi = Utils.findRequiredViewAsType(source, R.id.tvJiaoyi, "field 'tvJiaoyi'", TextView.class);
        target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tvPingjia, "field 'tvPingjia'", TextView.class);
        target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tvPingfen, "field 'tvPingfen'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopItemEvaluateFra target = this.target;
        // Guards against double unbind: after the first call target is null, so any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryEvaluate = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.smart = null;
        target.tvJiaoyi = null;
        target.tvPingjia = null;
        target.tvPingfen = null;
    }
}
