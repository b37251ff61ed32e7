/*
 * Wires a TieHomeAdapter's view fields to views found under a source view and drops those
 * references again on unbind. The constructor fills every field in one pass; unbind may be called
 * only once.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TieHomeAdapter_ViewBinding implements Unbinder {
  private TieHomeAdapter target;

  /**
   * Each lookup passes the id and the expected class; a missing view or a wrong type makes
   * Utils.findRequiredViewAsType throw, with the field name in the message.
   */
  public TieHomeAdapter_ViewBinding(TieHomeAdapter target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAdtime = Utils.findRequiredViewAsType(source, R.id.tvAdtime, "field 'tvAdtime'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvCommnum = Utils.findRequiredViewAsType(source, R.id.tvCommnum, "field 'tvCommnum'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TieHomeAdapter target = this.target;
    // The stored target is cleared before the fields are, so a second unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the adapter no longer holds any of the views it was bound to.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvAdtime = null;
    target.ivMore = null;
    target.tvContent = null;
    target.rvImage = null;
    target.tvShare = null;
    target.tvCommnum = null;
    target.ivZan = null;
    target.tvZan = null;
    target.llZan = null;
  }
}
