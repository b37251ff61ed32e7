/*
 * Binds the five clickable views of PushProductOkFra by id and releases them again. The
 * constructor throws if any id is missing from source or has the wrong type. unbind() clears the
 * held target first, so a second call throws IllegalStateException, and then nulls each of the
 * five fields so the fragment drops its view references.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PushProductOkFra_ViewBinding implements Unbinder {
  private PushProductOkFra target;

  public PushProductOkFra_ViewBinding(PushProductOkFra target, View source) {
    this.target = target;

    target.btChakan = Utils.findRequiredViewAsType(source, R.id.btChakan, "field 'btChakan'", Button.class);
    target.btGuanli = Utils.findRequiredViewAsType(source, R.id.btGuanli, "field 'btGuanli'", Button.class);
    target.btJixu = Utils.findRequiredViewAsType(source, R.id.btJixu, "field 'btJixu'", Button.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
    target.llPyq= Utils.findRequiredViewAsType(source, R.id.llPyq, "field 'llPyq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PushProductOkFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btChakan = null;
    target.btGuanli = null;
    target.btJixu = null;
    target.llWechat= null;
    target.llPyq= null;
  }
}
