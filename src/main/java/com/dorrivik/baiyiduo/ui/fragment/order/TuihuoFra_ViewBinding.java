/*
 * Connects TuihuoFra's view fields to views looked up by id under a given root view, and later
 * disconnects them. The constructor fills every field at once and fails on the first id that is
 * missing or has the wrong type. unbind sets the same fields to null and may run only once per
 * binding. A second call throws, so each binding instance pairs one construction with at most one
 * unbind.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class TuihuoFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null here means the bindings were already cleared.
   */
  private TuihuoFra target;

  public TuihuoFra_ViewBinding(TuihuoFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the given
    // class. The quoted field name identifies the failing field in that exception's message.
    target.tvXuzhi = Utils.findRequiredViewAsType(source, R.id.tvXuzhi, "field 'tvXuzhi'", TextView.class);
    target.etDanhao = Utils.findRequiredViewAsType(source, R.id.etDanhao, "field 'etDanhao'", EditText.class);
    target.imSaomiao = Utils.findRequiredViewAsType(source, R.id.imSaomiao, "field 'imSaomiao'", ImageView.class);
    target.tvTuihuoName = Utils.findRequiredViewAsType(source, R.id.tvTuihuoName, "field 'tvTuihuoName'", TextView.class);
    target.tvTuihuoSite = Utils.findRequiredViewAsType(source, R.id.tvTuihuoSite, "field 'tvTuihuoSite'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tvSongdaImage = Utils.findRequiredViewAsType(source, R.id.tvSongdaImage, "field 'tvSongdaImage'", TextView.class);
    target.ryJietu = Utils.findRequiredViewAsType(source, R.id.ryJietu, "field 'ryJietu'", RecyclerView.class);
    target.tvJietu = Utils.findRequiredViewAsType(source, R.id.tvJietu, "field 'tvJietu'", TextView.class);
    target.tvWuzhang = Utils.findRequiredViewAsType(source, R.id.tvWuzhang, "field 'tvWuzhang'", TextView.class);
    target.llYouji = Utils.findRequiredViewAsType(source, R.id.llYouji, "field 'llYouji'", LinearLayout.class);
    target.tvChexiao = Utils.findRequiredViewAsType(source, R.id.tvChexiao, "field 'tvChexiao'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.llDanhao = Utils.findRequiredViewAsType(source, R.id.llDanhao, "field 'llDanhao'", LinearLayout.class);
    target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tvWuliu, "field 'tvWuliu'", TextView.class);
    target.llWuliuGongsi = Utils.findRequiredViewAsType(source, R.id.llWuliuGongsi, "field 'llWuliuGongsi'", LinearLayout.class);
    target.llWuliu = Utils.findRequiredViewAsType(source, R.id.llWuliu, "field 'llWuliu'", LinearLayout.class);
    target.tvSelectYouji = Utils.findRequiredViewAsType(source, R.id.tvSelectYouji, "field 'tvSelectYouji'", TextView.class);
    target.tvSelectSonghui = Utils.findRequiredViewAsType(source, R.id.tvSelectSonghui, "field 'tvSelectSonghui'", TextView.class);
    target.tvSongdaTime = Utils.findRequiredViewAsType(source, R.id.tvSongdaTime, "field 'tvSongdaTime'", TextView.class);
    target.imDelateDanhao = Utils.findRequiredViewAsType(source, R.id.imDelateDanhao, "field 'imDelateDanhao'", ImageView.class);
    // llAll and llIAll are two distinct ids bound to two distinct fields. Do not merge them.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.llIAll = Utils.findRequiredViewAsType(source, R.id.llIAll, "field 'llIAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TuihuoFra target = this.target;
    // A repeated unbind is treated as a lifecycle error, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, so this binding no
    // longer keeps the fragment reachable.
    this.target = null;

    // Each field set to null here lets the destroyed view hierarchy be collected. Any fragment
    // code that runs after unbind must handle these null fields.
    target.tvXuzhi = null;
    target.etDanhao = null;
    target.imSaomiao = null;
    target.tvTuihuoName = null;
    target.tvTuihuoSite = null;
    target.tvCopy = null;
    target.llCopy = null;
    target.etRemark = null;
    target.tvSongdaImage = null;
    target.ryJietu = null;
    target.tvJietu = null;
    target.tvWuzhang = null;
    target.llYouji = null;
    target.tvChexiao = null;
    target.tvSubmit = null;
    target.llDanhao = null;
    target.tvWuliu = null;
    target.llWuliuGongsi = null;
    target.llWuliu = null;
    target.tvSelectYouji = null;
    target.tvSelectSonghui = null;
    target.tvSongdaTime = null;
    target.imDelateDanhao = null;
    target.llAll = null;
    target.llIAll = null;
  }
}
