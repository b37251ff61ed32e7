/*
 * Attaches the five text views of a ZhuxiaoshibaiFra to its fields by id and nulls them again on
 * unbind. Each lookup throws as soon as its id is missing or is not a TextView.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class ZhuxiaoshibaiFra_ViewBinding implements Unbinder {
  private ZhuxiaoshibaiFra target;

  public ZhuxiaoshibaiFra_ViewBinding(ZhuxiaoshibaiFra target, View source) {
    this.target = target;

    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tvEnter, "field 'tvEnter'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws rather than clearing again.
    ZhuxiaoshibaiFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnter = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
