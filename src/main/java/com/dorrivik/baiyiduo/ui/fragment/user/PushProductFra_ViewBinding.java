/*
 * Wires each view field of PushProductFra to its view in the layout by id, and clears them all
 * again on unbind. The constructor looks up each id in the given source view and stores the result
 * on the target fragment. unbind() then nulls the same fields so the fragment stops holding the
 * view tree. The binding keeps its target only between these two calls, so unbind() can run once
 * per binding.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class PushProductFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It becomes null after unbind(), which is how a
   * second unbind() call is detected.
   */
  private PushProductFra target;

  /**
   * Each lookup uses the required form. If an id is absent from source, or the view found is not
   * of the stated class, ButterKnife throws with the quoted field name in its message, and the
   * fields after that one stay unassigned. Apart from that, the order of lookups has no effect,
   * since each one assigns a separate field.
   */
  public PushProductFra_ViewBinding(PushProductFra target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.rySku = Utils.findRequiredViewAsType(source, R.id.rySku, "field 'rySku'", RecyclerView.class);
    target.btSetSku = Utils.findRequiredViewAsType(source, R.id.btSetSku, "field 'btSetSku'", Button.class);
    target.btPush = Utils.findRequiredViewAsType(source, R.id.btPush, "field 'btPush'", Button.class);
    target.llFuwu = Utils.findRequiredViewAsType(source, R.id.llFuwu, "field 'llFuwu'", LinearLayout.class);
    target.llYunfei = Utils.findRequiredViewAsType(source, R.id.llYunfei, "field 'llYunfei'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvLeimu = Utils.findRequiredViewAsType(source, R.id.tvLeimu, "field 'tvLeimu'", TextView.class);
    target.llLeimu = Utils.findRequiredViewAsType(source, R.id.llLeimu, "field 'llLeimu'", LinearLayout.class);
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvFahuoTime, "field 'tvFahuoTime'", TextView.class);
    target.llFahuoSite = Utils.findRequiredViewAsType(source, R.id.llFahuoSite, "field 'llFahuoSite'", LinearLayout.class);
    target.tvFuwuChengnuo = Utils.findRequiredViewAsType(source, R.id.tvFuwuChengnuo, "field 'tvFuwuChengnuo'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tvYunfei, "field 'tvYunfei'", TextView.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.etMiaoshu, "field 'etMiaoshu'", EditText.class);
    target.buCunCaogao = Utils.findRequiredViewAsType(source, R.id.buCunCaogao, "field 'buCunCaogao'", Button.class);
    target.btChakan = Utils.findRequiredViewAsType(source, R.id.btChakan, "field 'btChakan'", Button.class);
    target.imLeimu = Utils.findRequiredViewAsType(source, R.id.imLeimu, "field 'imLeimu'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.llFabu = Utils.findRequiredViewAsType(source, R.id.llFabu, "field 'llFabu'", LinearLayout.class);
    target.buDelate = Utils.findRequiredViewAsType(source, R.id.buDelate, "field 'buDelate'", Button.class);
    target.buXiajia = Utils.findRequiredViewAsType(source, R.id.buXiajia, "field 'buXiajia'", Button.class);
    target.buXiugai = Utils.findRequiredViewAsType(source, R.id.buXiugai, "field 'buXiugai'", Button.class);
    target.llBianji = Utils.findRequiredViewAsType(source, R.id.llBianji, "field 'llBianji'", LinearLayout.class);
    target.imZaixian = Utils.findRequiredViewAsType(source, R.id.imZaixian, "field 'imZaixian'", ImageView.class);
    target.llZaixian = Utils.findRequiredViewAsType(source, R.id.llZaixian, "field 'llZaixian'", LinearLayout.class);
    target.llFY = Utils.findRequiredViewAsType(source, R.id.llFY, "field 'llFY'", LinearLayout.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tvMiaoshu, "field 'tvMiaoshu'", TextView.class);
    // viZaixian is looked up without a class argument, so no cast check is made for it and any
    // view with that id is accepted.
    target.viZaixian = Utils.findRequiredView(source, R.id.viZaixian, "field 'viZaixian'");
    target.tvCaiHint  = Utils.findRequiredViewAsType(source, R.id.tvCaiHint, "field 'tvCaiHint'", TextView.class);
    target.ryCai  = Utils.findRequiredViewAsType(source, R.id.ryCai, "field 'ryCai'", RecyclerView.class);
    target.llCai  = Utils.findRequiredViewAsType(source, R.id.llCai, "field 'llCai'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the instance field can be cleared before the fields are
    // nulled. A second call finds null and throws instead of clearing twice.
    PushProductFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, in the same order. A field added to the
    // constructor needs a matching line here, or the fragment keeps a reference to that view after
    // unbinding.
    target.tvTitle = null;
    target.inFinish = null;
    target.ryImage = null;
    target.rySku = null;
    target.btSetSku = null;
    target.btPush = null;
    target.llFuwu = null;
    target.llYunfei = null;
    target.etName = null;
    target.tvLeimu = null;
    target.llLeimu = null;
    target.tvFahuoTime = null;
    target.llFahuoSite = null;
    target.tvFuwuChengnuo = null;
    target.tvYunfei = null;
    target.etMiaoshu = null;
    target.buCunCaogao = null;
    target.btChakan = null;
    target.imLeimu = null;
    target.tvHint = null;
    target.llFabu = null;
    target.buDelate = null;
    target.buXiajia = null;
    target.buXiugai = null;
    target.llBianji = null;
    target.imZaixian = null;
    target.llZaixian = null;
    target.llFY = null;
    target.tvMiaoshu = null;
    target.viZaixian = null;
    target.tvCaiHint = null;
    target.ryCai = null;
    target.llCai = null;
  }
}
