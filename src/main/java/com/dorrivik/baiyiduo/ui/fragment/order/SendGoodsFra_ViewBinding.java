/*
 * ButterKnife view binding for SendGoodsFra. The constructor looks up six views by id in the
 * source view and assigns them to the fragment's fields. unbind() nulls those same fields and can
 * run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SendGoodsFra_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks the bindings as already cleared.
   */
  private SendGoodsFra target;

  public SendGoodsFra_ViewBinding(SendGoodsFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name goes into that error message.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvusername = Utils.findRequiredViewAsType(source, R.id.tvusername, "field 'tvusername'", TextView.class);
    target.tvuserphone = Utils.findRequiredViewAsType(source, R.id.tvuserphone, "field 'tvuserphone'", TextView.class);
    target.tvaddress = Utils.findRequiredViewAsType(source, R.id.tvaddress, "field 'tvaddress'", TextView.class);
    target.etlogisticsnum = Utils.findRequiredViewAsType(source, R.id.etlogisticsnum, "field 'etlogisticsnum'", EditText.class);
    target.tvLogisticstype = Utils.findRequiredViewAsType(source, R.id.tvLogisticstype, "field 'tvLogisticstype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodsFra target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.tvSubmit = null;
    target.tvusername = null;
    target.tvuserphone = null;
    target.tvaddress = null;
    target.etlogisticsnum = null;
    target.tvLogisticstype = null;
  }
}
