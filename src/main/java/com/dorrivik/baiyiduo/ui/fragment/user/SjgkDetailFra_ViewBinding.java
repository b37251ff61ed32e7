/*
 * Connects the fields of SjgkDetailFra to views found by id in the inflated layout and releases
 * them again in unbind. findRequiredViewAsType throws when an id is missing or has the wrong view
 * type.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class SjgkDetailFra_ViewBinding implements Unbinder {
  private SjgkDetailFra target;

  public SjgkDetailFra_ViewBinding(SjgkDetailFra target, View source) {
    // The target is kept so unbind can clear the same fragment's fields.
    this.target = target;

    target.tvordernum = Utils.findRequiredViewAsType(source, R.id.tvordernum, "field 'tvordernum'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tvphone, "field 'tvphone'", TextView.class);
    target.tvadtime = Utils.findRequiredViewAsType(source, R.id.tvadtime, "field 'tvadtime'", TextView.class);
    target.tvmessage = Utils.findRequiredViewAsType(source, R.id.tvmessage, "field 'tvmessage'", TextView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tvImage, "field 'tvImage'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SjgkDetailFra target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views once they are released.
    target.tvordernum = null;
    target.tvname = null;
    target.tvphone = null;
    target.tvadtime = null;
    target.tvmessage = null;
    target.tvImage = null;
    target.ivImage = null;
  }
}
