/*
 * Connects MineFra's view fields to its inflated layout and clears them again. The constructor
 * fills the fields in one pass over the layout, and unbind nulls the same fields and forgets the
 * target. Each field is found by the resource id of the same name.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFra_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it stays set between construction and unbind, and null means unbind
   * has already run.
   */
  private MineFra target;

  /**
   * The source view must contain every id listed here. Each call is required, so a missing id
   * stops construction with an exception naming the field, and the fields before it stay assigned.
   */
  public MineFra_ViewBinding(MineFra target, View source) {
    this.target = target;

    // vitool is bound as a plain View without a type check, so any view class under that id is
    // accepted.
    target.vitool = Utils.findRequiredView(source, R.id.vitool, "field 'vitool'");
    // This and every later call checks the view's class, so changing a widget's type in the
    // layout, for example llUser from LinearLayout to FrameLayout, throws here unless the field
    // type changes too.
    target.ryTool = Utils.findRequiredViewAsType(source, R.id.ryTool, "field 'ryTool'", RecyclerView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llZuji = Utils.findRequiredViewAsType(source, R.id.llZuji, "field 'llZuji'", LinearLayout.class);
    target.llGuanzhu = Utils.findRequiredViewAsType(source, R.id.llGuanzhu, "field 'llGuanzhu'", LinearLayout.class);
    target.llFensi = Utils.findRequiredViewAsType(source, R.id.llFensi, "field 'llFensi'", LinearLayout.class);
    // btShop is the only Button in this binding; the other clickable rows are LinearLayouts.
    target.btShop = Utils.findRequiredViewAsType(source, R.id.btShop, "field 'btShop'", Button.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.llIdea, "field 'llIdea'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.llSet = Utils.findRequiredViewAsType(source, R.id.llSet, "field 'llSet'", LinearLayout.class);
    target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.tvAllOrder, "field 'tvAllOrder'", TextView.class);
    // riIcon comes from the makeramen RoundedImageView library, so the layout must use that class
    // under this id.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.imVip = Utils.findRequiredViewAsType(source, R.id.imVip, "field 'imVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
    target.imShiming = Utils.findRequiredViewAsType(source, R.id.imShiming, "field 'imShiming'", ImageView.class);
    target.tvBaozheng = Utils.findRequiredViewAsType(source, R.id.tvBaozheng, "field 'tvBaozheng'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    // The eight TextViews from tvShoucangNum to tvTkNum are looked up one after another; they are
    // bound as plain TextViews with no formatting applied here.
    target.tvShoucangNum = Utils.findRequiredViewAsType(source, R.id.tvShoucangNum, "field 'tvShoucangNum'", TextView.class);
    target.tvZujiNum = Utils.findRequiredViewAsType(source, R.id.tvZujiNum, "field 'tvZujiNum'", TextView.class);
    target.tvGuanzhuNum = Utils.findRequiredViewAsType(source, R.id.tvGuanzhuNum, "field 'tvGuanzhuNum'", TextView.class);
    target.tvFensiNum = Utils.findRequiredViewAsType(source, R.id.tvFensiNum, "field 'tvFensiNum'", TextView.class);
    target.tvDzfNum = Utils.findRequiredViewAsType(source, R.id.tvDzfNum, "field 'tvDzfNum'", TextView.class);
    target.tvDfhNum = Utils.findRequiredViewAsType(source, R.id.tvDfhNum, "field 'tvDfhNum'", TextView.class);
    target.tvDztNum = Utils.findRequiredViewAsType(source, R.id.tvDztNum, "field 'tvDztNum'", TextView.class);
    target.tvTkNum = Utils.findRequiredViewAsType(source, R.id.tvTkNum, "field 'tvTkNum'", TextView.class);
    target.imZhanwei = Utils.findRequiredViewAsType(source, R.id.imZhanwei, "field 'imZhanwei'", ImageView.class);
    target.llDZF = Utils.findRequiredViewAsType(source, R.id.llDZF, "field 'llDZF'", LinearLayout.class);
    target.llDFH = Utils.findRequiredViewAsType(source, R.id.llDFH, "field 'llDFH'", LinearLayout.class);
    target.llDZT = Utils.findRequiredViewAsType(source, R.id.llDZT, "field 'llDZT'", LinearLayout.class);
    target.llTK = Utils.findRequiredViewAsType(source, R.id.llTK, "field 'llTK'", LinearLayout.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.llKefu, "field 'llKefu'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.llOrder, "field 'llOrder'", LinearLayout.class);
    target.imBianji = Utils.findRequiredViewAsType(source, R.id.imBianji, "field 'imBianji'", ImageView.class);
    target.llUserOrder = Utils.findRequiredViewAsType(source, R.id.llUserOrder, "field 'llUserOrder'", LinearLayout.class);
    target.tvMd = Utils.findRequiredViewAsType(source, R.id.tvMd, "field 'tvMd'", TextView.class);
    target.llMd = Utils.findRequiredViewAsType(source, R.id.llMd, "field 'llMd'", LinearLayout.class);
    target.tvMc = Utils.findRequiredViewAsType(source, R.id.tvMc, "field 'tvMc'", TextView.class);
    target.llMc = Utils.findRequiredViewAsType(source, R.id.llMc, "field 'llMc'", LinearLayout.class);
    target.llShopOrder = Utils.findRequiredViewAsType(source, R.id.llShopOrder, "field 'llShopOrder'", LinearLayout.class);
    target.llID = Utils.findRequiredViewAsType(source, R.id.llID, "field 'llID'", LinearLayout.class);
    // smart must be a scwang SmartRefreshLayout; a plain layout under this id fails the type
    // check.
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.llInvite, "field 'llInvite'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
  }

  /**
   * Must be called once per binding. Calling it before construction has finished is not possible
   * because target is set first.
   */
  @Override
  public void unbind() {
    MineFra target = this.target;
    // A second call throws IllegalStateException, so the owner has to keep only one unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are cleared, so even if clearing were interrupted,
    // a repeated call would still report the bindings as cleared.
    this.target = null;

    // Every field set in the constructor is nulled in the same order, so the fragment keeps no
    // view references after its view is destroyed; adding a bound field means adding it in both
    // places.
    target.vitool = null;
    target.ryTool = null;
    target.llUser = null;
    target.llCollect = null;
    target.llZuji = null;
    target.llGuanzhu = null;
    target.llFensi = null;
    target.btShop = null;
    target.llIdea = null;
    target.llPhone = null;
    target.llSet = null;
    target.tvAllOrder = null;
    target.riIcon = null;
    target.imVip = null;
    target.tvName = null;
    target.llVip = null;
    target.imShiming = null;
    target.tvBaozheng = null;
    target.tvId = null;
    target.tvShoucangNum = null;
    target.tvZujiNum = null;
    target.tvGuanzhuNum = null;
    target.tvFensiNum = null;
    target.tvDzfNum = null;
    target.tvDfhNum = null;
    target.tvDztNum = null;
    target.tvTkNum = null;
    target.imZhanwei = null;
    target.llDZF = null;
    target.llDFH = null;
    target.llDZT = null;
    target.llTK = null;
    target.llKefu = null;
    target.llOrder = null;
    target.imBianji = null;
    target.llUserOrder = null;
    target.tvMd = null;
    target.llMd = null;
    target.tvMc = null;
    target.llMc = null;
    target.llShopOrder = null;
    target.llID = null;
    target.smart = null;
    target.llInvite = null;
    target.llAll = null;
  }
}
