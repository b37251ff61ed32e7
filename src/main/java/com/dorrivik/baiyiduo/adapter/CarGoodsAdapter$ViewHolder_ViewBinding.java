/*
 * ButterKnife binding for CarGoodsAdapter.ViewHolder. The constructor looks up each of the seven
 * views by id in the row view and assigns it to the holder field of the same name, and unbind
 * clears them again. findRequiredViewAsType fails with the quoted field name if a view is missing
 * or has the wrong type.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CarGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarGoodsAdapter.ViewHolder target;

  public CarGoodsAdapter$ViewHolder_ViewBinding(CarGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.ivpicture = Utils.findRequiredViewAsType(source, R.id.ivpicture, "field 'ivpicture'", RoundedImageView.class);
    target.tvproductname = Utils.findRequiredViewAsType(source, R.id.tvproductname, "field 'tvproductname'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.ivReduce, "field 'ivReduce'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarGoodsAdapter.ViewHolder target = this.target;
    // unbind may run only once, because a second call finds target already null and throws. target
    // is nulled before the fields, so this binding drops its reference to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.ivpicture = null;
    target.tvproductname = null;
    target.tvprice = null;
    target.ivReduce = null;
    target.tvNum = null;
    target.ivAdd = null;
  }
}
