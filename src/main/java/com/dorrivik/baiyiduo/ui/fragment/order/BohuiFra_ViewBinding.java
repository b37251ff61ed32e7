/*
 * Connects a BohuiFra instance to the views of its inflated layout and later releases them. The
 * constructor finds each view by id in source and assigns it to the matching fragment field, and
 * unbind nulls those fields.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class BohuiFra_ViewBinding implements Unbinder {
  private BohuiFra target;

  /**
   * A missing id or a view of the wrong class makes the lookup throw, and the field name appears
   * in the message.
   */
  public BohuiFra_ViewBinding(BohuiFra target, View source) {
    this.target = target;

    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tvYuanyin, "field 'tvYuanyin'", TextView.class);
    target.llYuanyin = Utils.findRequiredViewAsType(source, R.id.llYuanyin, "field 'llYuanyin'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tvEnter, "field 'tvEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind a one-time call; calling it again throws.
    BohuiFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryImage = null;
    target.tvYuanyin = null;
    target.llYuanyin = null;
    target.etRemark = null;
    target.tvEnter = null;
  }
}
