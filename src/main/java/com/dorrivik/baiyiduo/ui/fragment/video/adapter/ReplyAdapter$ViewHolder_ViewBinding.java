/*
 * Binds the twelve views of a reply row to the matching fields of ReplyAdapter.ViewHolder when
 * constructed, and clears those fields again in unbind. The holder's constructor creates it
 * through ButterKnife.bind, and it keeps the holder only so that unbind can find it.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.view.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ViewHolder target;

  public ReplyAdapter$ViewHolder_ViewBinding(ReplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class; Butter Knife
    // throws if the id is missing or the type does not match, and the quoted field name goes into
    // that error message.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.replyName = Utils.findRequiredViewAsType(source, R.id.replyName, "field 'replyName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.adtime = Utils.findRequiredViewAsType(source, R.id.adtime, "field 'adtime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tvGiveNum, "field 'tvGiveNum'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
    target.lvReply = Utils.findRequiredViewAsType(source, R.id.lvReply, "field 'lvReply'", MyListView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so the field clearing below
    // still has a reference to work on.
    ReplyAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.userIcon = null;
    target.nickName = null;
    target.replyName = null;
    target.content = null;
    target.adtime = null;
    target.tvReply = null;
    target.ivZan = null;
    target.tvGiveNum = null;
    target.llZan = null;
    target.lvReply = null;
    target.tvBottom = null;
    target.llItem = null;
  }
}
