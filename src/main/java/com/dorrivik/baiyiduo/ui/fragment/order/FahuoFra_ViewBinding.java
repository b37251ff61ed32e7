/*
 * Connects the fragment FahuoFra to the views of its inflated layout and later disconnects them.
 * The constructor looks up 25 views by resource id with ButterKnife's Utils.findRequiredViewAsType
 * and stores each in a field of the fragment. unbind sets those same fields back to null. The
 * binding is built once, after the layout exists, and unbind may run only once.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class FahuoFra_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it becomes null on the first unbind, which marks
   * this binding as used up.
   */
  private FahuoFra target;

  /**
   * The source view must contain every id below. Each lookup throws if its view is absent or not
   * of the requested class. The quoted field name is used only in that error message. Because of
   * this, a constructor that returns leaves none of these fields null.
   */
  public FahuoFra_ViewBinding(FahuoFra target, View source) {
    this.target = target;

    target.imWuliu = Utils.findRequiredViewAsType(source, R.id.imWuliu, "field 'imWuliu'", ImageView.class);
    target.llWuliu = Utils.findRequiredViewAsType(source, R.id.llWuliu, "field 'llWuliu'", LinearLayout.class);
    target.imPeisong = Utils.findRequiredViewAsType(source, R.id.imPeisong, "field 'imPeisong'", ImageView.class);
    target.llPeiSong = Utils.findRequiredViewAsType(source, R.id.llPeiSong, "field 'llPeiSong'", LinearLayout.class);
    target.etDanhao = Utils.findRequiredViewAsType(source, R.id.etDanhao, "field 'etDanhao'", EditText.class);
    target.imSaomiao = Utils.findRequiredViewAsType(source, R.id.imSaomiao, "field 'imSaomiao'", ImageView.class);
    target.llWuliuCode = Utils.findRequiredViewAsType(source, R.id.llWuliuCode, "field 'llWuliuCode'", LinearLayout.class);
    target.ryFahuo = Utils.findRequiredViewAsType(source, R.id.ryFahuo, "field 'ryFahuo'", RecyclerView.class);
    target.rySongda = Utils.findRequiredViewAsType(source, R.id.rySongda, "field 'rySongda'", RecyclerView.class);
    target.llPeiSongImage = Utils.findRequiredViewAsType(source, R.id.llPeiSongImage, "field 'llPeiSongImage'", LinearLayout.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tvEnter, "field 'tvEnter'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tvWuliu, "field 'tvWuliu'", TextView.class);
    target.llWuliuGongsi = Utils.findRequiredViewAsType(source, R.id.llWuliuGongsi, "field 'llWuliuGongsi'", LinearLayout.class);
    target.llSongda = Utils.findRequiredViewAsType(source, R.id.llSongda, "field 'llSongda'", LinearLayout.class);
    target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tvTitleHint, "field 'tvTitleHint'", TextView.class);
    target.tvSongHint = Utils.findRequiredViewAsType(source, R.id.tvSongHint, "field 'tvSongHint'", TextView.class);
    target.tvAddHint = Utils.findRequiredViewAsType(source, R.id.tvAddHint, "field 'tvAddHint'", TextView.class);
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvFahuoTime, "field 'tvFahuoTime'", TextView.class);
    target.imDelateDanhao = Utils.findRequiredViewAsType(source, R.id.imDelateDanhao, "field 'imDelateDanhao'", ImageView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.tvSong, "field 'tvSong'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.tvFahuoHint = Utils.findRequiredViewAsType(source, R.id.tvFahuoHint, "field 'tvFahuoHint'", TextView.class);
    // This is the last of 25 lookups, and unbind clears the same 25 fields. A new view field needs
    // a line both here and in unbind, or it stays set after unbinding.
    target.tvSongdaHint = Utils.findRequiredViewAsType(source, R.id.tvSongdaHint, "field 'tvSongdaHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after this.target has
    // already been set to null.
    FahuoFra target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference stops the fragment from holding views after unbinding; code that
    // reads these fields after this point gets null.
    target.imWuliu = null;
    target.llWuliu = null;
    target.imPeisong = null;
    target.llPeiSong = null;
    target.etDanhao = null;
    target.imSaomiao = null;
    target.llWuliuCode = null;
    target.ryFahuo = null;
    target.rySongda = null;
    target.llPeiSongImage = null;
    target.tvEnter = null;
    target.etRemark = null;
    target.tvWuliu = null;
    target.llWuliuGongsi = null;
    target.llSongda = null;
    target.tvTitleHint = null;
    target.tvSongHint = null;
    target.tvAddHint = null;
    target.tvFahuoTime = null;
    target.imDelateDanhao = null;
    target.tvSong = null;
    target.rlAll = null;
    target.llAll = null;
    target.tvFahuoHint = null;
    // This is the final field cleared, matching the final lookup in the constructor one for one.
    target.tvSongdaHint = null;
  }
}
