/*
 * Connects the views of a product preview layout to the matching fields of a PreviewProductFra.
 * The constructor looks up each view by id under a root view and assigns it to the fragment.
 * unbind later sets every one of those fields back to null. The two methods must be called in that
 * order: construct once, then unbind once.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.view.FloatingMagnetLayout;
import com.dorrivik.baiyiduo.ui.view.MyJzvdStd;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the fragment between binding and unbinding; implementing Unbinder lets callers clear the
 * bindings without knowing this class's fields.
 */
public class PreviewProductFra_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are active; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private PreviewProductFra target;

    /**
     * source is the root view searched for every id, and target receives the results in its
     * fields, which must be visible from this package.
     */
    public PreviewProductFra_ViewBinding(PreviewProductFra target, View source) {
        this.target = target;

        // Each lookup checks that the id is present under source and that the view is of the given
        // class before assigning it; otherwise it raises an error naming the quoted field, so the
        // layout ids and the field types must stay in step.
        target.imShare = Utils.findRequiredViewAsType(source, R.id.imShare, "field 'imShare'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.imShoucang = Utils.findRequiredViewAsType(source, R.id.imShoucang, "field 'imShoucang'", ImageView.class);
        target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tvShoucang, "field 'tvShoucang'", TextView.class);
        target.llShoucang = Utils.findRequiredViewAsType(source, R.id.llShoucang, "field 'llShoucang'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvQidingliang = Utils.findRequiredViewAsType(source, R.id.tvQidingliang, "field 'tvQidingliang'", TextView.class);
        target.tvChakan = Utils.findRequiredViewAsType(source, R.id.tvChakan, "field 'tvChakan'", TextView.class);
        target.tvJiefangSite = Utils.findRequiredViewAsType(source, R.id.tvJiefangSite, "field 'tvJiefangSite'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.llJiefang = Utils.findRequiredViewAsType(source, R.id.llJiefang, "field 'llJiefang'", LinearLayout.class);
        target.tvHuahuiSite = Utils.findRequiredViewAsType(source, R.id.tvHuahuiSite, "field 'tvHuahuiSite'", TextView.class);
        target.llHuahuishichang = Utils.findRequiredViewAsType(source, R.id.llHuahuishichang, "field 'llHuahuishichang'", LinearLayout.class);
        // Views are assigned in the same order unbind clears them; when adding a view, add it to
        // both lists, or unbind will leave a reference to it behind.
        target.rySku = Utils.findRequiredViewAsType(source, R.id.rySku, "field 'rySku'", RecyclerView.class);
        target.tvGengduoSku = Utils.findRequiredViewAsType(source, R.id.tvGengduoSku, "field 'tvGengduoSku'", TextView.class);
        target.tvFuwu = Utils.findRequiredViewAsType(source, R.id.tvFuwu, "field 'tvFuwu'", TextView.class);
        target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tvYunfei, "field 'tvYunfei'", TextView.class);
        target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tvBianhao, "field 'tvBianhao'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        target.tvXiajia = Utils.findRequiredViewAsType(source, R.id.tvXiajia, "field 'tvXiajia'", TextView.class);
        target.tvXiugai = Utils.findRequiredViewAsType(source, R.id.tvXiugai, "field 'tvXiugai'", TextView.class);
        target.imHuiding = Utils.findRequiredViewAsType(source, R.id.imHuiding, "field 'imHuiding'", ImageView.class);
        // ns must be a MyScrollView or a subclass in the layout for the type check to pass.
        target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", MyScrollView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvChanpinMiaoshu = Utils.findRequiredViewAsType(source, R.id.tvChanpinMiaoshu, "field 'tvChanpinMiaoshu'", TextView.class);
        target.tvShouhouxuzhi = Utils.findRequiredViewAsType(source, R.id.tvShouhouxuzhi, "field 'tvShouhouxuzhi'", TextView.class);
        target.tvJiaoyixuzhi = Utils.findRequiredViewAsType(source, R.id.tvJiaoyixuzhi, "field 'tvJiaoyixuzhi'", TextView.class);
        target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
        target.imBao = Utils.findRequiredViewAsType(source, R.id.imBao, "field 'imBao'", ImageView.class);
        target.llYunfei = Utils.findRequiredViewAsType(source, R.id.llYunfei, "field 'llYunfei'", LinearLayout.class);
        target.imJingyin = Utils.findRequiredViewAsType(source, R.id.imJingyin, "field 'imJingyin'", ImageView.class);
        target.llJingyin = Utils.findRequiredViewAsType(source, R.id.llJingyin, "field 'llJingyin'", LinearLayout.class);
        // ivVideo is checked against the app's own MyJzvdStd class, so a plain video view with
        // this id would fail the lookup.
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", MyJzvdStd.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rlBanner, "field 'rlBanner'", RelativeLayout.class);
        target.tvQi = Utils.findRequiredViewAsType(source, R.id.tvQi, "field 'tvQi'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.llChengNuo = Utils.findRequiredViewAsType(source, R.id.llChengNuo, "field 'llChengNuo'", LinearLayout.class);
        target.tvXuzhiTitle = Utils.findRequiredViewAsType(source, R.id.tvXuzhiTitle, "field 'tvXuzhiTitle'", TextView.class);
        target.tvBao = Utils.findRequiredViewAsType(source, R.id.tvBao, "field 'tvBao'", TextView.class);
        // These two lookups pass no class, so any kind of view with the id is accepted and the
        // fields hold plain View.
        target.viLine1 = Utils.findRequiredView(source, R.id.viLine1, "field 'viLine1'");
        target.viLine2 = Utils.findRequiredView(source, R.id.viLine2, "field 'viLine2'");
        target.riVideo = Utils.findRequiredViewAsType(source, R.id.riVideo, "field 'riVideo'", RoundedImageView.class);
        // imDissmiss and imPlay must be AppCompatImageView instances, which is stricter than the
        // ImageView type used for the other icons.
        target.imDissmiss = Utils.findRequiredViewAsType(source, R.id.imDissmiss, "field 'imDissmiss'", AppCompatImageView.class);
        target.imPlay = Utils.findRequiredViewAsType(source, R.id.imPlay, "field 'imPlay'", AppCompatImageView.class);
        // If any earlier lookup throws, the constructor stops there, leaving the fields before it
        // assigned and this one unset.
        target.rlWindeo = Utils.findRequiredViewAsType(source, R.id.rlWindeo, "field 'rlWindeo'", FloatingMagnetLayout.class);
    }

    /**
     * Releases the fragment's references to the views so they are not kept after the view
     * hierarchy is gone.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any view field is
        // touched, so a second call finds null and throws instead of running again.
        PreviewProductFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any use of these fields in the fragment sees null until the views are
        // bound again.
        target.imShare = null;
        target.tvProductName = null;
        target.imShoucang = null;
        target.tvShoucang = null;
        target.llShoucang = null;
        target.tvPrice = null;
        target.tvQidingliang = null;
        target.tvChakan = null;
        target.tvJiefangSite = null;
        target.tvDistance = null;
        target.llJiefang = null;
        target.tvHuahuiSite = null;
        target.llHuahuishichang = null;
        target.rySku = null;
        target.tvGengduoSku = null;
        target.tvFuwu = null;
        target.tvYunfei = null;
        target.tvBianhao = null;
        target.tvTime = null;
        target.tvShare = null;
        target.tvXiajia = null;
        target.tvXiugai = null;
        target.imHuiding = null;
        target.ns = null;
        target.banner = null;
        target.tvChanpinMiaoshu = null;
        target.tvShouhouxuzhi = null;
        target.tvJiaoyixuzhi = null;
        target.ryImage = null;
        target.imBao = null;
        target.llYunfei = null;
        target.imJingyin = null;
        target.llJingyin = null;
        target.ivVideo = null;
        target.rlBanner = null;
        target.tvQi = null;
        target.ivShare = null;
        target.llChengNuo = null;
        target.tvXuzhiTitle = null;
        target.tvBao = null;
        target.viLine1 = null;
        target.viLine2 = null;
        target.riVideo = null;
        target.imDissmiss = null;
        target.imPlay = null;
        // Last field cleared, matching the last view bound in the constructor.
        target.rlWindeo = null;
    }
}
