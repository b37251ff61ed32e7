/*
 * Connects the fragment's four view fields to views found by id in the inflated layout, failing at
 * once if any is missing or of the wrong type. unbind clears those fields and may run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class VideoReportFra_ViewBinding implements Unbinder {
  private VideoReportFra target;

  public VideoReportFra_ViewBinding(VideoReportFra target, View source) {
    this.target = target;

    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rvReason, "field 'rvReason'", RecyclerView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoReportFra target = this.target;
    // A second unbind call throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReason = null;
    target.etDetail = null;
    target.tvReport = null;
    target.rvImages = null;
  }
}
