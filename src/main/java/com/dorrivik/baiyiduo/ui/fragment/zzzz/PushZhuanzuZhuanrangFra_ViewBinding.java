/*
 * Connects PushZhuanzuZhuanrangFra's view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each view by id in source and assigns it to the matching
 * field. unbind nulls those same fields and may run only once per instance.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PushZhuanzuZhuanrangFra_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which marks the binding as
     * cleared.
     */
    private PushZhuanzuZhuanrangFra target;

    public PushZhuanzuZhuanrangFra_ViewBinding(PushZhuanzuZhuanrangFra target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the stated view type.
        // findRequiredViewAsType throws otherwise, with the field name in its message, so a layout
        // without any of these ids fails at bind time.
        target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
        target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
        target.btMineZzzz = Utils.findRequiredViewAsType(source, R.id.btMineZzzz, "field 'btMineZzzz'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.tvItype = Utils.findRequiredViewAsType(source, R.id.tvItype, "field 'tvItype'", TextView.class);
        target.llItype = Utils.findRequiredViewAsType(source, R.id.llItype, "field 'llItype'", LinearLayout.class);
        target.etMainBusiness = Utils.findRequiredViewAsType(source, R.id.etMainBusiness, "field 'etMainBusiness'", EditText.class);
        target.etMianj = Utils.findRequiredViewAsType(source, R.id.etMianj, "field 'etMianj'", EditText.class);
        target.etUname = Utils.findRequiredViewAsType(source, R.id.etUname, "field 'etUname'", EditText.class);
        target.etUphone = Utils.findRequiredViewAsType(source, R.id.etUphone, "field 'etUphone'", EditText.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
        target.llProvince = Utils.findRequiredViewAsType(source, R.id.llProvince, "field 'llProvince'", LinearLayout.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
    }

    @Override
    public void unbind() {
        PushZhuanzuZhuanrangFra target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references to these views, so its code must not use
        // them until it binds again.
        target.inFinish = null;
        target.ryImage = null;
        target.btMineZzzz = null;
        target.etTitle = null;
        target.tvItype = null;
        target.llItype = null;
        target.etMainBusiness = null;
        target.etMianj = null;
        target.etUname = null;
        target.etUphone = null;
        target.tvProvince = null;
        target.llProvince = null;
        target.etDetail = null;
        target.etRemark = null;
        target.tvPush = null;
    }
}
