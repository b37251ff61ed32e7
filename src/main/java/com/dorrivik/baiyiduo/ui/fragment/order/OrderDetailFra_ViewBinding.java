/*
 * Connects the views of an order-detail layout to the fields of OrderDetailFra and later lets them
 * go. The constructor looks up each view by its resource id inside a root view, checks that it has
 * the expected type, and stores it in the field of the same name on the fragment. unbind then sets
 * those same fields back to null, in the same order, and drops its own reference to the fragment.
 * The stored target is the only state the two methods share, so the constructor must run first.
 * unbind works exactly once, because a second call finds the target already cleared and throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, whose single method unbind is meant to be called when the
 * fragment's views are no longer needed, so that the fragment stops holding on to them.
 */
public class OrderDetailFra_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until the first unbind
   * call, and then null for good, which is what lets unbind detect a repeated call.
   */
  private OrderDetailFra target;

  /**
   * source is the root of the inflated layout, and every lookup searches only that view's subtree.
   * The fields are assigned directly from this class, so they cannot be private on OrderDetailFra;
   * this class sits in the same package, which makes package-private access enough.
   */
  public OrderDetailFra_ViewBinding(OrderDetailFra target, View source) {
    // The target is stored before any lookup runs. If a lookup below throws, the binding object is
    // never returned and so can never be unbound, but any fields assigned before the failing line
    // stay set on the fragment.
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // If the id is absent or the view has another type, it throws an IllegalStateException whose
    // message uses the quoted description, here "field 'tvTuikuanTitle'". A failure stops binding
    // at that line, so every field after it stays unassigned.
    target.tvTuikuanTitle = Utils.findRequiredViewAsType(source, R.id.tvTuikuanTitle, "field 'tvTuikuanTitle'", TextView.class);
    target.tvShijian = Utils.findRequiredViewAsType(source, R.id.tvShijian, "field 'tvShijian'", TextView.class);
    // The class token must match the view type declared in the layout for this id. A plain view
    // placed under countDownTimerView would fail the cast and abort the whole binding, rather than
    // produce a null field.
    target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.countDownTimerView, "field 'countDownTimerView'", CountdownView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.llTuikuan = Utils.findRequiredViewAsType(source, R.id.llTuikuan, "field 'llTuikuan'", LinearLayout.class);
    target.tvJujueTime = Utils.findRequiredViewAsType(source, R.id.tvJujueTime, "field 'tvJujueTime'", TextView.class);
    target.tvJujueYuanyin = Utils.findRequiredViewAsType(source, R.id.tvJujueYuanyin, "field 'tvJujueYuanyin'", TextView.class);
    // Only the RecyclerView reference is bound here. This class attaches no adapter and no layout
    // manager to it.
    target.ryJujueImage = Utils.findRequiredViewAsType(source, R.id.ryJujueImage, "field 'ryJujueImage'", RecyclerView.class);
    target.llJujue = Utils.findRequiredViewAsType(source, R.id.llJujue, "field 'llJujue'", LinearLayout.class);
    target.tvPeisong = Utils.findRequiredViewAsType(source, R.id.tvPeisong, "field 'tvPeisong'", TextView.class);
    target.tvFahuo = Utils.findRequiredViewAsType(source, R.id.tvFahuo, "field 'tvFahuo'", TextView.class);
    target.ryFahuoImage = Utils.findRequiredViewAsType(source, R.id.ryFahuoImage, "field 'ryFahuoImage'", RecyclerView.class);
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvFahuoTime, "field 'tvFahuoTime'", TextView.class);
    target.tvSongda = Utils.findRequiredViewAsType(source, R.id.tvSongda, "field 'tvSongda'", TextView.class);
    target.rySongdaImage = Utils.findRequiredViewAsType(source, R.id.rySongdaImage, "field 'rySongdaImage'", RecyclerView.class);
    target.tvSongtaTime = Utils.findRequiredViewAsType(source, R.id.tvSongtaTime, "field 'tvSongtaTime'", TextView.class);
    // Container views such as this one are bound like any other view. Binding a container does not
    // bind its children, so each child that the fragment uses has its own lookup line.
    target.llZipeisong = Utils.findRequiredViewAsType(source, R.id.llZipeisong, "field 'llZipeisong'", LinearLayout.class);
    target.tvDanhao = Utils.findRequiredViewAsType(source, R.id.tvDanhao, "field 'tvDanhao'", TextView.class);
    target.imCopyWuliu = Utils.findRequiredViewAsType(source, R.id.imCopyWuliu, "field 'imCopyWuliu'", ImageView.class);
    // Like the other lists, this is bound here as a bare view.
    target.ryWuliu = Utils.findRequiredViewAsType(source, R.id.ryWuliu, "field 'ryWuliu'", RecyclerView.class);
    target.llWuliu = Utils.findRequiredViewAsType(source, R.id.llWuliu, "field 'llWuliu'", LinearLayout.class);
    target.tvTuihuoName = Utils.findRequiredViewAsType(source, R.id.tvTuihuoName, "field 'tvTuihuoName'", TextView.class);
    target.tvTuihuoSite = Utils.findRequiredViewAsType(source, R.id.tvTuihuoSite, "field 'tvTuihuoSite'", TextView.class);
    target.llTuihuoSite = Utils.findRequiredViewAsType(source, R.id.llTuihuoSite, "field 'llTuihuoSite'", LinearLayout.class);
    target.tvKuaidiName = Utils.findRequiredViewAsType(source, R.id.tvKuaidiName, "field 'tvKuaidiName'", TextView.class);
    target.tvKuaidiSite = Utils.findRequiredViewAsType(source, R.id.tvKuaidiSite, "field 'tvKuaidiSite'", TextView.class);
    target.llKuaidi = Utils.findRequiredViewAsType(source, R.id.llKuaidi, "field 'llKuaidi'", LinearLayout.class);
    target.tvZitiShop = Utils.findRequiredViewAsType(source, R.id.tvZitiShop, "field 'tvZitiShop'", TextView.class);
    target.tvZitiPhone = Utils.findRequiredViewAsType(source, R.id.tvZitiPhone, "field 'tvZitiPhone'", TextView.class);
    target.tvZitiSite = Utils.findRequiredViewAsType(source, R.id.tvZitiSite, "field 'tvZitiSite'", TextView.class);
    target.tvYuyueSite = Utils.findRequiredViewAsType(source, R.id.tvYuyueSite, "field 'tvYuyueSite'", TextView.class);
    target.tvZitijiezhiSite = Utils.findRequiredViewAsType(source, R.id.tvZitijiezhiSite, "field 'tvZitijiezhiSite'", TextView.class);
    target.tvDaohang = Utils.findRequiredViewAsType(source, R.id.tvDaohang, "field 'tvDaohang'", TextView.class);
    target.llZiti = Utils.findRequiredViewAsType(source, R.id.llZiti, "field 'llZiti'", LinearLayout.class);
    // The cast accepts RoundedImageView or any subclass of it. A plain ImageView declared in the
    // layout under riShopIcon would make this lookup fail.
    target.riShopIcon = Utils.findRequiredViewAsType(source, R.id.riShopIcon, "field 'riShopIcon'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.riProductIcon = Utils.findRequiredViewAsType(source, R.id.riProductIcon, "field 'riProductIcon'", RoundedImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.tvShuxing = Utils.findRequiredViewAsType(source, R.id.tvShuxing, "field 'tvShuxing'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.llProductDetail = Utils.findRequiredViewAsType(source, R.id.llProductDetail, "field 'llProductDetail'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvYouhuiquan = Utils.findRequiredViewAsType(source, R.id.tvYouhuiquan, "field 'tvYouhuiquan'", TextView.class);
    target.llYouhuiquan = Utils.findRequiredViewAsType(source, R.id.llYouhuiquan, "field 'llYouhuiquan'", LinearLayout.class);
    target.tvJianjia = Utils.findRequiredViewAsType(source, R.id.tvJianjia, "field 'tvJianjia'", TextView.class);
    target.llJianjia = Utils.findRequiredViewAsType(source, R.id.llJianjia, "field 'llJianjia'", LinearLayout.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tvYunfei, "field 'tvYunfei'", TextView.class);
    target.llYunfei = Utils.findRequiredViewAsType(source, R.id.llYunfei, "field 'llYunfei'", LinearLayout.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    // Every lookup is "required": none of these ids may be missing from the layout that source was
    // inflated from, even when the fragment hides that section.
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvXiadanTime = Utils.findRequiredViewAsType(source, R.id.tvXiadanTime, "field 'tvXiadanTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.llPayType, "field 'llPayType'", LinearLayout.class);
    target.tvChengjiaoTime = Utils.findRequiredViewAsType(source, R.id.tvChengjiaoTime, "field 'tvChengjiaoTime'", TextView.class);
    target.llChengjiaoTime = Utils.findRequiredViewAsType(source, R.id.llChengjiaoTime, "field 'llChengjiaoTime'", LinearLayout.class);
    target.tvOrderFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvOrderFahuoTime, "field 'tvOrderFahuoTime'", TextView.class);
    target.llFahuoTime = Utils.findRequiredViewAsType(source, R.id.llFahuoTime, "field 'llFahuoTime'", LinearLayout.class);
    target.tvOrderSongdaTime = Utils.findRequiredViewAsType(source, R.id.tvOrderSongdaTime, "field 'tvOrderSongdaTime'", TextView.class);
    target.llSongdaTime = Utils.findRequiredViewAsType(source, R.id.llSongdaTime, "field 'llSongdaTime'", LinearLayout.class);
    target.tvWanchengTitle = Utils.findRequiredViewAsType(source, R.id.tvWanchengTitle, "field 'tvWanchengTitle'", TextView.class);
    target.tvWanchengTime = Utils.findRequiredViewAsType(source, R.id.tvWanchengTime, "field 'tvWanchengTime'", TextView.class);
    target.llWanchengTime = Utils.findRequiredViewAsType(source, R.id.llWanchengTime, "field 'llWanchengTime'", LinearLayout.class);
    target.tvQuxiaoTime = Utils.findRequiredViewAsType(source, R.id.tvQuxiaoTime, "field 'tvQuxiaoTime'", TextView.class);
    target.llQuxiaoTime = Utils.findRequiredViewAsType(source, R.id.llQuxiaoTime, "field 'llQuxiaoTime'", LinearLayout.class);
    target.tvTuikuanYuanYin = Utils.findRequiredViewAsType(source, R.id.tvTuikuanYuanYin, "field 'tvTuikuanYuanYin'", TextView.class);
    target.llTuikuanYuanyin = Utils.findRequiredViewAsType(source, R.id.llTuikuanYuanyin, "field 'llTuikuanYuanyin'", LinearLayout.class);
    target.tvTuikuanshuoming = Utils.findRequiredViewAsType(source, R.id.tvTuikuanshuoming, "field 'tvTuikuanshuoming'", TextView.class);
    target.llTuikuanshuoming = Utils.findRequiredViewAsType(source, R.id.llTuikuanshuoming, "field 'llTuikuanshuoming'", LinearLayout.class);
    // Lookups run in this fixed order. When more than one view is missing, the error reported
    // names the first missing view in this order.
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.llDingdanXinxi = Utils.findRequiredViewAsType(source, R.id.llDingdanXinxi, "field 'llDingdanXinxi'", LinearLayout.class);
    target.imHexiaoCode = Utils.findRequiredViewAsType(source, R.id.imHexiaoCode, "field 'imHexiaoCode'", ImageView.class);
    target.tvHexiaoCode = Utils.findRequiredViewAsType(source, R.id.tvHexiaoCode, "field 'tvHexiaoCode'", TextView.class);
    target.tvBaocunHexiao = Utils.findRequiredViewAsType(source, R.id.tvBaocunHexiao, "field 'tvBaocunHexiao'", TextView.class);
    target.llHexiaoma = Utils.findRequiredViewAsType(source, R.id.llHexiaoma, "field 'llHexiaoma'", LinearLayout.class);
    target.tvOrderBeizhu = Utils.findRequiredViewAsType(source, R.id.tvOrderBeizhu, "field 'tvOrderBeizhu'", TextView.class);
    target.llBiezhu = Utils.findRequiredViewAsType(source, R.id.llBiezhu, "field 'llBiezhu'", LinearLayout.class);
    target.tvShenqingPrice = Utils.findRequiredViewAsType(source, R.id.tvShenqingPrice, "field 'tvShenqingPrice'", TextView.class);
    target.tvShenqingTime = Utils.findRequiredViewAsType(source, R.id.tvShenqingTime, "field 'tvShenqingTime'", TextView.class);
    target.tvTuihuoYuanyin1 = Utils.findRequiredViewAsType(source, R.id.tvTuihuoYuanyin1, "field 'tvTuihuoYuanyin1'", TextView.class);
    target.tvTuihuoShuoming1 = Utils.findRequiredViewAsType(source, R.id.tvTuihuoShuoming1, "field 'tvTuihuoShuoming1'", TextView.class);
    // The quoted description repeats the field name exactly as spelled, so an error message always
    // points at the field ryTuihou1.
    target.ryTuihou1 = Utils.findRequiredViewAsType(source, R.id.ryTuihou1, "field 'ryTuihou1'", RecyclerView.class);
    target.llShenqingDetail = Utils.findRequiredViewAsType(source, R.id.llShenqingDetail, "field 'llShenqingDetail'", LinearLayout.class);
    target.tvZidongTime = Utils.findRequiredViewAsType(source, R.id.tvZidongTime, "field 'tvZidongTime'", TextView.class);
    // The buttons are bound out of numeric order (5, then 1 to 4, then 6 at the end). Order
    // matters only for which failure is reported first, not for the values the fields receive.
    target.tvButton5 = Utils.findRequiredViewAsType(source, R.id.tvButton5, "field 'tvButton5'", TextView.class);
    target.tvButton1 = Utils.findRequiredViewAsType(source, R.id.tvButton1, "field 'tvButton1'", TextView.class);
    target.tvButton2 = Utils.findRequiredViewAsType(source, R.id.tvButton2, "field 'tvButton2'", TextView.class);
    target.tvButton3 = Utils.findRequiredViewAsType(source, R.id.tvButton3, "field 'tvButton3'", TextView.class);
    target.tvButton4 = Utils.findRequiredViewAsType(source, R.id.tvButton4, "field 'tvButton4'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.tvShenqingType = Utils.findRequiredViewAsType(source, R.id.tvShenqingType, "field 'tvShenqingType'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tvOrderContent, "field 'tvOrderContent'", TextView.class);
    target.tvJujueType = Utils.findRequiredViewAsType(source, R.id.tvJujueType, "field 'tvJujueType'", TextView.class);
    target.tvWuliuType = Utils.findRequiredViewAsType(source, R.id.tvWuliuType, "field 'tvWuliuType'", TextView.class);
    target.tvChengTime = Utils.findRequiredViewAsType(source, R.id.tvChengTime, "field 'tvChengTime'", TextView.class);
    target.llChengTime = Utils.findRequiredViewAsType(source, R.id.llChengTime, "field 'llChengTime'", LinearLayout.class);
    target.tvChengTitle = Utils.findRequiredViewAsType(source, R.id.tvChengTitle, "field 'tvChengTitle'", TextView.class);
    target.tvJujueShuoming = Utils.findRequiredViewAsType(source, R.id.tvJujueShuoming, "field 'tvJujueShuoming'", TextView.class);
    target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tvKdName, "field 'tvKdName'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvZitiTime = Utils.findRequiredViewAsType(source, R.id.tvZitiTime, "field 'tvZitiTime'", TextView.class);
    target.llSavaHexiao = Utils.findRequiredViewAsType(source, R.id.llSavaHexiao, "field 'llSavaHexiao'", LinearLayout.class);
    // The refresh layout is bound as a view only. No refresh or load listener is registered by
    // this class.
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvShouhuoType = Utils.findRequiredViewAsType(source, R.id.tvShouhuoType, "field 'tvShouhuoType'", TextView.class);
    target.llShouhuoType = Utils.findRequiredViewAsType(source, R.id.llShouhuoType, "field 'llShouhuoType'", LinearLayout.class);
    // This is the last lookup. Once it returns, every field listed in unbind holds a non-null view
    // of the declared type. This class registers no click listeners, so any clicks on these views
    // are handled by the fragment itself.
    target.tvButton6 = Utils.findRequiredViewAsType(source, R.id.tvButton6, "field 'tvButton6'", TextView.class);
  }

  /**
   * Releases the view references taken by the constructor. It must not run before the constructor
   * has finished, and it may be called only once per binding.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first, so that the instance field can be cleared before the
    // fragment's fields are nulled.
    OrderDetailFra target = this.target;
    // A second call reaches here with a null target and throws instead of silently doing nothing.
    // The same exception is what a caller sees if unbind is run twice across fragment view
    // recreation on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the nulling loop. Even so, any later call fails at the check
    // above, and this binding no longer keeps the fragment reachable.
    this.target = null;

    // From here on, each field set in the constructor is set back to null, in the same order.
    // After this, fragment code that reads one of these fields gets null, and calling a method on
    // it throws NullPointerException.
    target.tvTuikuanTitle = null;
    target.tvShijian = null;
    target.countDownTimerView = null;
    target.llTime = null;
    target.llTuikuan = null;
    target.tvJujueTime = null;
    target.tvJujueYuanyin = null;
    target.ryJujueImage = null;
    target.llJujue = null;
    target.tvPeisong = null;
    target.tvFahuo = null;
    target.ryFahuoImage = null;
    target.tvFahuoTime = null;
    target.tvSongda = null;
    target.rySongdaImage = null;
    target.tvSongtaTime = null;
    target.llZipeisong = null;
    target.tvDanhao = null;
    target.imCopyWuliu = null;
    target.ryWuliu = null;
    target.llWuliu = null;
    target.tvTuihuoName = null;
    target.tvTuihuoSite = null;
    target.llTuihuoSite = null;
    target.tvKuaidiName = null;
    target.tvKuaidiSite = null;
    target.llKuaidi = null;
    target.tvZitiShop = null;
    target.tvZitiPhone = null;
    target.tvZitiSite = null;
    target.tvYuyueSite = null;
    target.tvZitijiezhiSite = null;
    target.tvDaohang = null;
    target.llZiti = null;
    target.riShopIcon = null;
    target.tvShopName = null;
    target.llShop = null;
    target.tvChat = null;
    target.tvCall = null;
    target.riProductIcon = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvSku = null;
    target.tvShuxing = null;
    target.tvNumber = null;
    target.llProductDetail = null;
    target.tvMoney = null;
    target.tvYouhuiquan = null;
    target.llYouhuiquan = null;
    target.tvJianjia = null;
    target.llJianjia = null;
    target.tvYunfei = null;
    target.llYunfei = null;
    target.tvAllMoney = null;
    target.llProduct = null;
    target.tvOrderNum = null;
    target.tvXiadanTime = null;
    target.tvPayType = null;
    target.llPayType = null;
    target.tvChengjiaoTime = null;
    target.llChengjiaoTime = null;
    target.tvOrderFahuoTime = null;
    target.llFahuoTime = null;
    target.tvOrderSongdaTime = null;
    target.llSongdaTime = null;
    target.tvWanchengTitle = null;
    target.tvWanchengTime = null;
    target.llWanchengTime = null;
    target.tvQuxiaoTime = null;
    target.llQuxiaoTime = null;
    target.tvTuikuanYuanYin = null;
    target.llTuikuanYuanyin = null;
    target.tvTuikuanshuoming = null;
    target.llTuikuanshuoming = null;
    // Only the field is cleared. The list view itself, and whatever adapter the fragment gave it,
    // are left unchanged by this method.
    target.ryImage = null;
    target.llDingdanXinxi = null;
    target.imHexiaoCode = null;
    target.tvHexiaoCode = null;
    target.tvBaocunHexiao = null;
    target.llHexiaoma = null;
    target.tvOrderBeizhu = null;
    target.llBiezhu = null;
    target.tvShenqingPrice = null;
    target.tvShenqingTime = null;
    target.tvTuihuoYuanyin1 = null;
    target.tvTuihuoShuoming1 = null;
    target.ryTuihou1 = null;
    target.llShenqingDetail = null;
    target.tvZidongTime = null;
    target.tvButton5 = null;
    target.tvButton1 = null;
    target.tvButton2 = null;
    target.tvButton3 = null;
    target.tvButton4 = null;
    target.llButton = null;
    target.tvShenqingType = null;
    target.tvOrderState = null;
    target.tvOrderContent = null;
    target.tvJujueType = null;
    target.tvWuliuType = null;
    target.tvChengTime = null;
    target.llChengTime = null;
    target.tvChengTitle = null;
    target.tvJujueShuoming = null;
    target.tvKdName = null;
    target.tvCopy = null;
    target.tvZitiTime = null;
    target.llSavaHexiao = null;
    // As with every line here, nulling the field does not change the refresh layout's own state;
    // it only drops the fragment's reference to it.
    target.smart = null;
    target.tvShouhuoType = null;
    target.llShouhuoType = null;
    // This is the last field cleared, matching the last lookup in the constructor. The two lists
    // must stay in step: a field bound in the constructor but missing here would keep its view
    // referenced after unbind returns.
    target.tvButton6 = null;
  }
}
