/*
 * Connects each view field of a comment row's holder to its view in the inflated row, and later
 * disconnects them. The constructor looks up every id inside `source` and casts the view to the
 * field's type, failing at once if a required view is absent. `unbind` sets all twelve fields to
 * null and drops the target, so views are no longer held once the row is gone.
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

public class VideoCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first `unbind`, which is how a repeated `unbind` is
   * detected.
   */
  private VideoCommentAdapter.ViewHolder target;

  public VideoCommentAdapter$ViewHolder_ViewBinding(VideoCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.adtime = Utils.findRequiredViewAsType(source, R.id.adtime, "field 'adtime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tvGiveNum, "field 'tvGiveNum'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
    target.lvReply = Utils.findRequiredViewAsType(source, R.id.lvReply, "field 'lvReply'", MyListView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.llHuifu = Utils.findRequiredViewAsType(source, R.id.llHuifu, "field 'llHuifu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoCommentAdapter.ViewHolder target = this.target;
    // The target is cleared on the first call, so a second call throws instead of quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.nickName = null;
    target.content = null;
    target.adtime = null;
    target.tvReply = null;
    target.ivZan = null;
    target.tvGiveNum = null;
    target.llZan = null;
    target.lvReply = null;
    target.tvBottom = null;
    target.llItem = null;
    target.llHuifu = null;
  }
}
