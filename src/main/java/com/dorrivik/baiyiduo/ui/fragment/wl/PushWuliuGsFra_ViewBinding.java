/*
 * Connects each view field of PushWuliuGsFra to the view with the matching id inside the inflated
 * layout. The constructor looks up and casts every view, and a missing or wrongly typed view makes
 * the lookup throw. unbind then nulls each field so the fragment drops its views, and it can run
 * once per binding.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PushWuliuGsFra_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are active. unbind sets it to null.
   */
  private PushWuliuGsFra target;

  @UiThread
  public PushWuliuGsFra_ViewBinding(PushWuliuGsFra target, View source) {
    this.target = target;

    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.rbGjwl = Utils.findRequiredViewAsType(source, R.id.rbGjwl, "field 'rbGjwl'", RadioButton.class);
    target.rbGnwl = Utils.findRequiredViewAsType(source, R.id.rbGnwl, "field 'rbGnwl'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.etUname = Utils.findRequiredViewAsType(source, R.id.etUname, "field 'etUname'", EditText.class);
    target.etUphone = Utils.findRequiredViewAsType(source, R.id.etUphone, "field 'etUphone'", EditText.class);
    target.etGphone = Utils.findRequiredViewAsType(source, R.id.etGphone, "field 'etGphone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.llProvince, "field 'llProvince'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushWuliuGsFra target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast, before the views are cleared.
    this.target = null;

    target.inFinish = null;
    target.ryImage = null;
    target.rbGjwl = null;
    target.rbGnwl = null;
    target.rg = null;
    target.tvCompanyName = null;
    target.etUname = null;
    target.etUphone = null;
    target.etGphone = null;
    target.etEmail = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.etAddress = null;
    target.etDetail = null;
    target.tvPush = null;
  }
}
