/*
 * Connects the fourteen views of the YunfeiFra layout to that fragment's fields and later releases
 * them. The constructor resolves each view by id under source and writes it into the target.
 * unbind clears the target reference and then those fourteen fields, so the fragment holds no
 * views after unbinding.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class YunfeiFra_ViewBinding implements Unbinder {
  private YunfeiFra target;

  public YunfeiFra_ViewBinding(YunfeiFra target, View source) {
    this.target = target;

    // Field names, ids and classes here must match the layout. A missing id or a view of another
    // class makes the lookup throw, with the field named in the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.imJianshu = Utils.findRequiredViewAsType(source, R.id.imJianshu, "field 'imJianshu'", ImageView.class);
    target.llJianshu = Utils.findRequiredViewAsType(source, R.id.llJianshu, "field 'llJianshu'", LinearLayout.class);
    target.imMian = Utils.findRequiredViewAsType(source, R.id.imMian, "field 'imMian'", ImageView.class);
    target.llMian = Utils.findRequiredViewAsType(source, R.id.llMian, "field 'llMian'", LinearLayout.class);
    target.etMinNum = Utils.findRequiredViewAsType(source, R.id.etMinNum, "field 'etMinNum'", EditText.class);
    target.etMinYunfei = Utils.findRequiredViewAsType(source, R.id.etMinYunfei, "field 'etMinYunfei'", EditText.class);
    target.etZengNum = Utils.findRequiredViewAsType(source, R.id.etZengNum, "field 'etZengNum'", EditText.class);
    target.etZengYunfei = Utils.findRequiredViewAsType(source, R.id.etZengYunfei, "field 'etZengYunfei'", EditText.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.llOne, "field 'llOne'", LinearLayout.class);
    target.etManMinYunfei = Utils.findRequiredViewAsType(source, R.id.etManMinYunfei, "field 'etManMinYunfei'", EditText.class);
    target.etManYunfei = Utils.findRequiredViewAsType(source, R.id.etManYunfei, "field 'etManYunfei'", EditText.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
    // tvSave is bound as a TextView to match its field type in YunfeiFra, so any TextView subclass
    // in the layout, such as a Button, passes the type check.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    YunfeiFra target = this.target;
    // Calling unbind twice throws, because the first call nulls target before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.imJianshu = null;
    target.llJianshu = null;
    target.imMian = null;
    target.llMian = null;
    target.etMinNum = null;
    target.etMinYunfei = null;
    target.etZengNum = null;
    target.etZengYunfei = null;
    target.llOne = null;
    target.etManMinYunfei = null;
    target.etManYunfei = null;
    target.llTwo = null;
    target.tvSave = null;
  }
}
