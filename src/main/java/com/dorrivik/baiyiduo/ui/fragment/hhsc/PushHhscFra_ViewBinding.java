/*
 * Connects sixteen view fields of PushHhscFra to their views in an inflated layout and clears them
 * again on unbind. The constructor looks each view up by id and type in source. unbind nulls the
 * same sixteen fields, so the fragment holds no views afterwards. The field types here show which
 * fields take input: tvMarketName, tvCompanyName, tvFrName, tvLxrName, tvLxrPhone and
 * tvShichangjianjie are EditText, while tvAddress, btnSubmit and toKefu are plain TextView.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PushHhscFra_ViewBinding implements Unbinder {
  private PushHhscFra target;

  public PushHhscFra_ViewBinding(PushHhscFra target, View source) {
    this.target = target;

    // These five fields are bound as EditText despite the tv prefix, so the layout must hold an
    // EditText or a subclass at each id, or the lookup throws.
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tvMarketName, "field 'tvMarketName'", EditText.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", EditText.class);
    target.tvFrName = Utils.findRequiredViewAsType(source, R.id.tvFrName, "field 'tvFrName'", EditText.class);
    target.tvLxrName = Utils.findRequiredViewAsType(source, R.id.tvLxrName, "field 'tvLxrName'", EditText.class);
    target.tvLxrPhone = Utils.findRequiredViewAsType(source, R.id.tvLxrPhone, "field 'tvLxrPhone'", EditText.class);
    // tvAddress is bound only as a TextView, unlike the neighbouring name and phone fields.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    target.toKefu = Utils.findRequiredViewAsType(source, R.id.toKefu, "field 'toKefu'", TextView.class);
    // Field names and ids differ here: img1 is bound to R.id.businessImg and img2 to
    // R.id.applyImg, so an error message names the field, not the id.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.businessImg, "field 'img1'", RoundedImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.applyImg, "field 'img2'", RoundedImageView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.imDelate = Utils.findRequiredViewAsType(source, R.id.imDelate, "field 'imDelate'", ImageView.class);
    target.imDelateShenqing = Utils.findRequiredViewAsType(source, R.id.imDelateShenqing, "field 'imDelateShenqing'", ImageView.class);
    target.imShili = Utils.findRequiredViewAsType(source, R.id.imShili, "field 'imShili'", ImageView.class);
    target.tvShichangjianjie = Utils.findRequiredViewAsType(source, R.id.tvShichangjianjie, "field 'tvShichangjianjie'", EditText.class);
    // llAll must be an AndroidX LinearLayoutCompat; a framework LinearLayout at this id would fail
    // the type check.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    PushHhscFra target = this.target;
    // Throws on a second call. target is cleared before the fields so the binding itself drops its
    // reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarketName = null;
    target.tvCompanyName = null;
    target.tvFrName = null;
    target.tvLxrName = null;
    target.tvLxrPhone = null;
    target.tvAddress = null;
    target.btnSubmit = null;
    target.toKefu = null;
    target.img1 = null;
    target.img2 = null;
    target.ryImage = null;
    target.imDelate = null;
    target.imDelateShenqing = null;
    target.imShili = null;
    target.tvShichangjianjie = null;
    target.llAll = null;
  }
}
