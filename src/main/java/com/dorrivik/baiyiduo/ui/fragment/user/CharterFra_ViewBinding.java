/*
 * Connects a CharterFra instance to the views of its inflated layout, and later disconnects them.
 * The constructor looks up twenty-one views in the given root by resource id, casts each one to
 * the declared widget type and stores it straight into the fragment's fields. unbind reverses this
 * by nulling the same fields. The constructor must run before the fragment reads those fields, and
 * unbind may succeed only once per binding.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class CharterFra_ViewBinding implements Unbinder {
  /**
   * Held so unbind knows which fragment to clear; it is set to null on unbinding, which is also
   * how a second unbind is detected.
   */
  private CharterFra target;

  public CharterFra_ViewBinding(CharterFra target, View source) {
    this.target = target;

    // Every lookup is required: if source has no view with this id, or the view is not of the
    // given class, ButterKnife throws with the quoted field description in the message, so the
    // layout and these fields must change together.
    target.imHaibao = Utils.findRequiredViewAsType(source, R.id.imHaibao, "field 'imHaibao'", ImageView.class);
    target.llLookShili = Utils.findRequiredViewAsType(source, R.id.llLookShili, "field 'llLookShili'", LinearLayout.class);
    target.imZhizhao = Utils.findRequiredViewAsType(source, R.id.imZhizhao, "field 'imZhizhao'", ImageView.class);
    target.llShanchuan = Utils.findRequiredViewAsType(source, R.id.llShanchuan, "field 'llShanchuan'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.llLookFaren = Utils.findRequiredViewAsType(source, R.id.llLookFaren, "field 'llLookFaren'", LinearLayout.class);
    target.imFaren = Utils.findRequiredViewAsType(source, R.id.imFaren, "field 'imFaren'", ImageView.class);
    target.llFarenShangchuan = Utils.findRequiredViewAsType(source, R.id.llFarenShangchuan, "field 'llFarenShangchuan'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.llFaren = Utils.findRequiredViewAsType(source, R.id.llFaren, "field 'llFaren'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.llPriview = Utils.findRequiredViewAsType(source, R.id.llPriview, "field 'llPriview'", LinearLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.tvQiyeName = Utils.findRequiredViewAsType(source, R.id.tvQiyeName, "field 'tvQiyeName'", TextView.class);
    target.llYirenzheng = Utils.findRequiredViewAsType(source, R.id.llYirenzheng, "field 'llYirenzheng'", LinearLayout.class);
    target.llWeirenzheng = Utils.findRequiredViewAsType(source, R.id.llWeirenzheng, "field 'llWeirenzheng'", LinearLayout.class);
    target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tvYuanyin, "field 'tvYuanyin'", TextView.class);
    target.tvChongxin = Utils.findRequiredViewAsType(source, R.id.tvChongxin, "field 'tvChongxin'", TextView.class);
    target.llRenzhengShibai = Utils.findRequiredViewAsType(source, R.id.llRenzhengShibai, "field 'llRenzhengShibai'", LinearLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CharterFra target = this.target;
    // A second call finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment even while the
    // fields are being nulled.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree; any code that
    // reads these fields after unbind gets null.
    target.imHaibao = null;
    target.llLookShili = null;
    target.imZhizhao = null;
    target.llShanchuan = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llLookFaren = null;
    target.imFaren = null;
    target.llFarenShangchuan = null;
    target.tvSubmit = null;
    target.llFaren = null;
    target.tvHint = null;
    target.llPriview = null;
    target.tvDownload = null;
    target.tvQiyeName = null;
    target.llYirenzheng = null;
    target.llWeirenzheng = null;
    target.tvYuanyin = null;
    target.tvChongxin = null;
    target.llRenzhengShibai = null;
    target.llUserInfo = null;
  }
}
