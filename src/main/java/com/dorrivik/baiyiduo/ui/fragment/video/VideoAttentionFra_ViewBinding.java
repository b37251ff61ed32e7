/*
 * Binds the fragment's views by id for ButterKnife: the constructor finds each required view in
 * the inflated layout, checks its type and stores it in the matching package-visible field of the
 * fragment. unbind later clears all of those fields so the fragment no longer holds its views.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoAttentionFra_ViewBinding implements Unbinder {
    private VideoAttentionFra target;

    public VideoAttentionFra_ViewBinding(VideoAttentionFra target, View source) {
        // Kept so unbind can clear the same fragment's fields.
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view has a
        // different type; the quoted text names the field in that failure message.
        target.rlTool = Utils.findRequiredViewAsType(source, R.id.rlTool, "field 'rlTool'", RelativeLayout.class);
        target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
        target.ryUser= Utils.findRequiredViewAsType(source, R.id.ryUser, "field 'ryUser'", RecyclerView.class);
        target.ryShipin = Utils.findRequiredViewAsType(source, R.id.ryShipin, "field 'ryShipin'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivNoData=Utils.findRequiredViewAsType(source,R.id.ivNoData,"field 'ivNoData'", ImageView.class);
        target.tvNoData=Utils.findRequiredViewAsType(source,R.id.tvNoData,"field 'tvNoData'", TextView.class);
        target.llNoData=Utils.findRequiredViewAsType(source,R.id.llNoData,"field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoAttentionFra target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail through the check above.
        this.target = null;
        target.rlTool=null;
        target.vitool=null;
        target.ryUser=null;
        target.ryShipin=null;
        target.refreshLayout=null;
        target.ivNoData=null;
        target.tvNoData=null;
        target.llNoData=null;
    }
}
