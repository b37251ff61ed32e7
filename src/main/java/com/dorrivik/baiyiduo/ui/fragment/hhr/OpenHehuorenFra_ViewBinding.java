/*
 * Connects OpenHehuorenFra's view fields to the views in its layout and disconnects them again.
 * The constructor looks up each field by its layout ID under source and checks its type, failing
 * at once if a view is missing or of the wrong class. unbind nulls the same fields and may run
 * only once per instance.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;

public class OpenHehuorenFra_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private OpenHehuorenFra target;

  public OpenHehuorenFra_ViewBinding(OpenHehuorenFra target, View source) {
    this.target = target;

    // The description string is used only in the error raised when the ID is missing or the view
    // has another type.
    target.inFinish = Utils.findRequiredViewAsType(source, R.id.inFinish, "field 'inFinish'", ImageView.class);
    // Field and ID names differ here: rvImages is bound to R.id.ryImage, so renaming either one
    // must keep this pairing.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'rvImages'", RecyclerView.class);
    target.ryZhengshu = Utils.findRequiredViewAsType(source, R.id.ryZhengshu, "field 'ryZhengshu'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvXuel = Utils.findRequiredViewAsType(source, R.id.tvXuel, "field 'tvXuel'", TextView.class);
    target.llXuel = Utils.findRequiredViewAsType(source, R.id.llXuel, "field 'llXuel'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.llProvince, "field 'llProvince'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etWorkInfo = Utils.findRequiredViewAsType(source, R.id.etWorkInfo, "field 'etWorkInfo'", EditText.class);
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.etShopAddress, "field 'etShopAddress'", EditText.class);
    target.etUinfo = Utils.findRequiredViewAsType(source, R.id.etUinfo, "field 'etUinfo'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    target.tvYou = Utils.findRequiredViewAsType(source, R.id.tvYou, "field 'tvYou'", TextView.class);
    target.tvWu = Utils.findRequiredViewAsType(source, R.id.tvWu, "field 'tvWu'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenHehuorenFra target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer references the fragment.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there must be added here
    // too.
    target.inFinish = null;
    target.rvImages = null;
    target.ryZhengshu = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvXuel = null;
    target.llXuel = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.tvPhone = null;
    target.etEmail = null;
    target.etWorkInfo = null;
    target.etShopAddress = null;
    target.etUinfo = null;
    target.tvSubmit = null;
    target.llShop = null;
    target.tvYou = null;
    target.tvWu = null;
  }
}
