/*
 * Connects an order-detail fragment to the views inside an already inflated layout, and later
 * disconnects them. The constructor looks up each view id in the `source` tree, checks the view's
 * class, and stores it in the matching field of `OrderDetailMcFra`. `unbind` reverses this: it
 * clears the binding's link to the fragment and then sets every one of those fields back to null.
 * The two calls must happen in that order: construct once, then unbind once. A second `unbind`
 * throws.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dorrivik.baiyiduo.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One instance serves one fragment and one view tree. It only assigns and clears fields: it
 * registers no listeners, adapters or callbacks, so any behaviour these views have is set up by
 * code outside this class.
 */
public class OrderDetailMcFra_ViewBinding implements Unbinder {
  /**
   * Strong reference to the bound fragment. It stays non-null from construction until the first
   * `unbind`, and null afterwards. `unbind` uses a null here to detect a repeated call.
   */
  private OrderDetailMcFra target;

  /**
   * Precondition: `source` must contain every id listed below, each with a compatible view class.
   * There are no optional lookups here, so a layout missing even one of these ids cannot be bound
   * at all.
   */
  public OrderDetailMcFra_ViewBinding(OrderDetailMcFra target, View source) {
    // This is set before any lookup. If a later lookup throws, the constructor never completes and
    // no binding object reaches the caller. Fields already assigned on `target` by then keep their
    // views, while later fields are left untouched.
    this.target = target;

    // `findRequiredViewAsType` finds the view by id under `source` and casts it to the given
    // class. If the id is absent or the class does not match, it throws `IllegalStateException`
    // with a message built from the quoted description. For example, if `R.id.tvTuihuoState` were
    // missing, the message would mention "field 'tvTuihuoState'" and none of the following fields
    // would be bound.
    target.tvTuihuoState = Utils.findRequiredViewAsType(source, R.id.tvTuihuoState, "field 'tvTuihuoState'", TextView.class);
    target.tvTuihuoTime = Utils.findRequiredViewAsType(source, R.id.tvTuihuoTime, "field 'tvTuihuoTime'", TextView.class);
    target.tvTuihuoYuanyin = Utils.findRequiredViewAsType(source, R.id.tvTuihuoYuanyin, "field 'tvTuihuoYuanyin'", TextView.class);
    target.tvtTuihuoprice = Utils.findRequiredViewAsType(source, R.id.tvtTuihuoprice, "field 'tvtTuihuoprice'", TextView.class);
    target.tvTuihuoShuoming = Utils.findRequiredViewAsType(source, R.id.tvTuihuoShuoming, "field 'tvTuihuoShuoming'", TextView.class);
    // The `RecyclerView` is stored exactly as found. Nothing here gives it an adapter or layout
    // manager, so it shows no items until some other code supplies them.
    target.ryTuihou = Utils.findRequiredViewAsType(source, R.id.ryTuihou, "field 'ryTuihou'", RecyclerView.class);
    target.tvTuIhuiShenqingTime = Utils.findRequiredViewAsType(source, R.id.tvTuIhuiShenqingTime, "field 'tvTuIhuiShenqingTime'", TextView.class);
    target.llTuihuo = Utils.findRequiredViewAsType(source, R.id.llTuihuo, "field 'llTuihuo'", LinearLayout.class);
    target.rySongdaImage = Utils.findRequiredViewAsType(source, R.id.rySongdaImage, "field 'rySongdaImage'", RecyclerView.class);
    target.tvSongdaTime = Utils.findRequiredViewAsType(source, R.id.tvSongdaTime, "field 'tvSongdaTime'", TextView.class);
    target.ryFahuoImage = Utils.findRequiredViewAsType(source, R.id.ryFahuoImage, "field 'ryFahuoImage'", RecyclerView.class);
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvFahuoTime, "field 'tvFahuoTime'", TextView.class);
    target.llPeisong = Utils.findRequiredViewAsType(source, R.id.llPeisong, "field 'llPeisong'", LinearLayout.class);
    target.tvKuaidiName = Utils.findRequiredViewAsType(source, R.id.tvKuaidiName, "field 'tvKuaidiName'", TextView.class);
    target.imCopyWuliu = Utils.findRequiredViewAsType(source, R.id.imCopyWuliu, "field 'imCopyWuliu'", ImageView.class);
    target.ryWuliu = Utils.findRequiredViewAsType(source, R.id.ryWuliu, "field 'ryWuliu'", RecyclerView.class);
    target.llWuliu = Utils.findRequiredViewAsType(source, R.id.llWuliu, "field 'llWuliu'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserSite = Utils.findRequiredViewAsType(source, R.id.tvUserSite, "field 'tvUserSite'", TextView.class);
    target.llWuliuUser = Utils.findRequiredViewAsType(source, R.id.llWuliuUser, "field 'llWuliuUser'", LinearLayout.class);
    target.tvZitiShop = Utils.findRequiredViewAsType(source, R.id.tvZitiShop, "field 'tvZitiShop'", TextView.class);
    target.tvZitiPhone = Utils.findRequiredViewAsType(source, R.id.tvZitiPhone, "field 'tvZitiPhone'", TextView.class);
    target.tvZitiSite = Utils.findRequiredViewAsType(source, R.id.tvZitiSite, "field 'tvZitiSite'", TextView.class);
    target.tvYuyueTime = Utils.findRequiredViewAsType(source, R.id.tvYuyueTime, "field 'tvYuyueTime'", TextView.class);
    target.tvZitijiezhiSite = Utils.findRequiredViewAsType(source, R.id.tvZitijiezhiSite, "field 'tvZitijiezhiSite'", TextView.class);
    target.tvDaohang = Utils.findRequiredViewAsType(source, R.id.tvDaohang, "field 'tvDaohang'", TextView.class);
    target.llZiti = Utils.findRequiredViewAsType(source, R.id.llZiti, "field 'llZiti'", LinearLayout.class);
    // The cast requires the layout to declare a `RoundedImageView` (or a subclass) under this id.
    // A plain `ImageView` with the same id would make the lookup throw rather than bind.
    target.riShopIcon = Utils.findRequiredViewAsType(source, R.id.riShopIcon, "field 'riShopIcon'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.riProductIcon = Utils.findRequiredViewAsType(source, R.id.riProductIcon, "field 'riProductIcon'", RoundedImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tvYouhuiquan = Utils.findRequiredViewAsType(source, R.id.tvYouhuiquan, "field 'tvYouhuiquan'", TextView.class);
    target.tvJianjia = Utils.findRequiredViewAsType(source, R.id.tvJianjia, "field 'tvJianjia'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tvYunfei, "field 'tvYunfei'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.llProduct, "field 'llProduct'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvXiadanTime = Utils.findRequiredViewAsType(source, R.id.tvXiadanTime, "field 'tvXiadanTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.llPayType, "field 'llPayType'", LinearLayout.class);
    target.tvChengjiaoTime = Utils.findRequiredViewAsType(source, R.id.tvChengjiaoTime, "field 'tvChengjiaoTime'", TextView.class);
    target.llChengjiaoTime = Utils.findRequiredViewAsType(source, R.id.llChengjiaoTime, "field 'llChengjiaoTime'", LinearLayout.class);
    target.tvOrderFahuoTime = Utils.findRequiredViewAsType(source, R.id.tvOrderFahuoTime, "field 'tvOrderFahuoTime'", TextView.class);
    target.llFahuoTime = Utils.findRequiredViewAsType(source, R.id.llFahuoTime, "field 'llFahuoTime'", LinearLayout.class);
    target.tvWanchengTime = Utils.findRequiredViewAsType(source, R.id.tvWanchengTime, "field 'tvWanchengTime'", TextView.class);
    target.llWanchengTime = Utils.findRequiredViewAsType(source, R.id.llWanchengTime, "field 'llWanchengTime'", LinearLayout.class);
    target.llOrderMesaage = Utils.findRequiredViewAsType(source, R.id.llOrderMesaage, "field 'llOrderMesaage'", LinearLayout.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    // Only the `EditText` reference is stored. This class adds no text watcher or input handling,
    // so reading or reacting to what is typed depends on code that uses `etHexiao`.
    target.etHexiao = Utils.findRequiredViewAsType(source, R.id.etHexiao, "field 'etHexiao'", EditText.class);
    target.imSaomiao = Utils.findRequiredViewAsType(source, R.id.imSaomiao, "field 'imSaomiao'", ImageView.class);
    target.llHexiao = Utils.findRequiredViewAsType(source, R.id.llHexiao, "field 'llHexiao'", LinearLayout.class);
    target.tvButton1 = Utils.findRequiredViewAsType(source, R.id.tvButton1, "field 'tvButton1'", TextView.class);
    target.tvButton2 = Utils.findRequiredViewAsType(source, R.id.tvButton2, "field 'tvButton2'", TextView.class);
    target.tvButton3 = Utils.findRequiredViewAsType(source, R.id.tvButton3, "field 'tvButton3'", TextView.class);
    target.tvButton4 = Utils.findRequiredViewAsType(source, R.id.tvButton4, "field 'tvButton4'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.tvShuxing = Utils.findRequiredViewAsType(source, R.id.tvShuxing, "field 'tvShuxing'", TextView.class);
    target.tvOrderSongdaTime = Utils.findRequiredViewAsType(source, R.id.tvOrderSongdaTime, "field 'tvOrderSongdaTime'", TextView.class);
    target.llSongdaTime = Utils.findRequiredViewAsType(source, R.id.llSongdaTime, "field 'llSongdaTime'", LinearLayout.class);
    // The view under `countDownTimerView` must be the `CountdownView` class from the cn.iwgang
    // library. Binding it starts no countdown: the class only makes the reference available.
    target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.countDownTimerView, "field 'countDownTimerView'", CountdownView.class);
    target.llProductDetail = Utils.findRequiredViewAsType(source, R.id.llProductDetail, "field 'llProductDetail'", LinearLayout.class);
    target.llYunfei = Utils.findRequiredViewAsType(source, R.id.llYunfei, "field 'llYunfei'", LinearLayout.class);
    target.llYouhuiquan = Utils.findRequiredViewAsType(source, R.id.llYouhuiquan, "field 'llYouhuiquan'", LinearLayout.class);
    target.llJianjia = Utils.findRequiredViewAsType(source, R.id.llJianjia, "field 'llJianjia'", LinearLayout.class);
    target.tvPeisong = Utils.findRequiredViewAsType(source, R.id.tvPeisong, "field 'tvPeisong'", TextView.class);
    target.tvSongda = Utils.findRequiredViewAsType(source, R.id.tvSongda, "field 'tvSongda'", TextView.class);
    target.tvFahuoTitle = Utils.findRequiredViewAsType(source, R.id.tvFahuoTitle, "field 'tvFahuoTitle'", TextView.class);
    target.tvJujueTime = Utils.findRequiredViewAsType(source, R.id.tvJujueTime, "field 'tvJujueTime'", TextView.class);
    target.tvJujueYuanyin = Utils.findRequiredViewAsType(source, R.id.tvJujueYuanyin, "field 'tvJujueYuanyin'", TextView.class);
    target.ryJujueImage = Utils.findRequiredViewAsType(source, R.id.ryJujueImage, "field 'ryJujueImage'", RecyclerView.class);
    target.llJujue = Utils.findRequiredViewAsType(source, R.id.llJujue, "field 'llJujue'", LinearLayout.class);
    target.tvTuikuanTitle = Utils.findRequiredViewAsType(source, R.id.tvTuikuanTitle, "field 'tvTuikuanTitle'", TextView.class);
    target.tvShijian = Utils.findRequiredViewAsType(source, R.id.tvShijian, "field 'tvShijian'", TextView.class);
    target.llTuikuan = Utils.findRequiredViewAsType(source, R.id.llTuikuan, "field 'llTuikuan'", LinearLayout.class);
    target.tvShenqingPrice = Utils.findRequiredViewAsType(source, R.id.tvShenqingPrice, "field 'tvShenqingPrice'", TextView.class);
    target.tvShenqingTime = Utils.findRequiredViewAsType(source, R.id.tvShenqingTime, "field 'tvShenqingTime'", TextView.class);
    // `tvTuihuoYuanyin1` has its own id, separate from `tvTuihuoYuanyin`, so the two fields come
    // from independent lookups. Setting text through one field does not change the view behind the
    // other. The same holds for `tvTuihuoShuoming1` and `ryTuihou1`.
    target.tvTuihuoYuanyin1 = Utils.findRequiredViewAsType(source, R.id.tvTuihuoYuanyin1, "field 'tvTuihuoYuanyin1'", TextView.class);
    target.tvTuihuoShuoming1 = Utils.findRequiredViewAsType(source, R.id.tvTuihuoShuoming1, "field 'tvTuihuoShuoming1'", TextView.class);
    target.ryTuihou1 = Utils.findRequiredViewAsType(source, R.id.ryTuihou1, "field 'ryTuihou1'", RecyclerView.class);
    target.llShenqingDetail = Utils.findRequiredViewAsType(source, R.id.llShenqingDetail, "field 'llShenqingDetail'", LinearLayout.class);
    // This is the only lookup here without a type argument, so any `View` subclass with this id is
    // accepted and no cast is checked. A missing id still throws, just like the typed lookups.
    target.viJianpan = Utils.findRequiredView(source, R.id.viJianpan, "field 'viJianpan'");
    target.tvQuxiaoTime = Utils.findRequiredViewAsType(source, R.id.tvQuxiaoTime, "field 'tvQuxiaoTime'", TextView.class);
    target.llQuxiaoTime = Utils.findRequiredViewAsType(source, R.id.llQuxiaoTime, "field 'llQuxiaoTime'", LinearLayout.class);
    target.tvTuihuoName = Utils.findRequiredViewAsType(source, R.id.tvTuihuoName, "field 'tvTuihuoName'", TextView.class);
    target.tvTuihuoSite = Utils.findRequiredViewAsType(source, R.id.tvTuihuoSite, "field 'tvTuihuoSite'", TextView.class);
    target.llTuihuoSite = Utils.findRequiredViewAsType(source, R.id.llTuihuoSite, "field 'llTuihuoSite'", LinearLayout.class);
    target.tvWanchengTitle = Utils.findRequiredViewAsType(source, R.id.tvWanchengTitle, "field 'tvWanchengTitle'", TextView.class);
    // The cast requires `NestedScrollView` under id `ns`. Code scrolling through `target.ns` can
    // then rely on that class's API without casting again.
    target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", NestedScrollView.class);
    target.tvShenqingType = Utils.findRequiredViewAsType(source, R.id.tvShenqingType, "field 'tvShenqingType'", TextView.class);
    target.tvTuihuoleixing = Utils.findRequiredViewAsType(source, R.id.tvTuihuoleixing, "field 'tvTuihuoleixing'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tvOrderContent, "field 'tvOrderContent'", TextView.class);
    target.tvJujueType = Utils.findRequiredViewAsType(source, R.id.tvJujueType, "field 'tvJujueType'", TextView.class);
    target.tvWuliuType = Utils.findRequiredViewAsType(source, R.id.tvWuliuType, "field 'tvWuliuType'", TextView.class);
    target.tvChengTime = Utils.findRequiredViewAsType(source, R.id.tvChengTime, "field 'tvChengTime'", TextView.class);
    target.llChengTime = Utils.findRequiredViewAsType(source, R.id.llChengTime, "field 'llChengTime'", LinearLayout.class);
    target.tvChengTitle = Utils.findRequiredViewAsType(source, R.id.tvChengTitle, "field 'tvChengTitle'", TextView.class);
    target.tvJujueShuoming = Utils.findRequiredViewAsType(source, R.id.tvJujueShuoming, "field 'tvJujueShuoming'", TextView.class);
    target.tvSongdaHint = Utils.findRequiredViewAsType(source, R.id.tvSongdaHint, "field 'tvSongdaHint'", TextView.class);
    target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tvKdName, "field 'tvKdName'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvZitiTime = Utils.findRequiredViewAsType(source, R.id.tvZitiTime, "field 'tvZitiTime'", TextView.class);
    // `smart` must be a `SmartRefreshLayout` from the scwang library. Binding only stores it: no
    // refresh or load-more listener is registered in this class.
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvShouhuoType = Utils.findRequiredViewAsType(source, R.id.tvShouhuoType, "field 'tvShouhuoType'", TextView.class);
    // This is the last lookup. Once the constructor returns normally, every field assigned above
    // is non-null and refers to a view inside `source`.
    target.llShouhuoType = Utils.findRequiredViewAsType(source, R.id.llShouhuoType, "field 'llShouhuoType'", LinearLayout.class);
  }

  /**
   * Releases the fragment's view references and must be called at most once per binding. After it
   * returns, every view field bound above is null on the fragment, so any later code that
   * dereferences one throws `NullPointerException`.
   */
  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after `this.target` has been set to
    // null in the next steps.
    OrderDetailMcFra target = this.target;
    // A repeated call finds `this.target` already null and fails here, before touching any field,
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first drops the binding's own reference to the fragment. It also makes any
    // later call to `unbind` fail at the check above.
    this.target = null;

    // Setting each field to null removes the fragment's references to the views in this tree. The
    // views themselves are not detached, hidden or otherwise changed by this method.
    target.tvTuihuoState = null;
    target.tvTuihuoTime = null;
    target.tvTuihuoYuanyin = null;
    target.tvtTuihuoprice = null;
    target.tvTuihuoShuoming = null;
    target.ryTuihou = null;
    target.tvTuIhuiShenqingTime = null;
    target.llTuihuo = null;
    target.rySongdaImage = null;
    target.tvSongdaTime = null;
    target.ryFahuoImage = null;
    target.tvFahuoTime = null;
    target.llPeisong = null;
    target.tvKuaidiName = null;
    target.imCopyWuliu = null;
    target.ryWuliu = null;
    target.llWuliu = null;
    target.tvUserName = null;
    target.tvUserSite = null;
    target.llWuliuUser = null;
    target.tvZitiShop = null;
    target.tvZitiPhone = null;
    target.tvZitiSite = null;
    target.tvYuyueTime = null;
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
    target.tvPrice = null;
    target.tvSku = null;
    target.tvNumber = null;
    target.tvProductPrice = null;
    target.tvYouhuiquan = null;
    target.tvJianjia = null;
    target.tvYunfei = null;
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
    target.tvWanchengTime = null;
    target.llWanchengTime = null;
    target.llOrderMesaage = null;
    target.tvRemarks = null;
    target.llRemark = null;
    target.etHexiao = null;
    target.imSaomiao = null;
    target.llHexiao = null;
    target.tvButton1 = null;
    target.tvButton2 = null;
    target.tvButton3 = null;
    target.tvButton4 = null;
    target.llButton = null;
    target.tvShuxing = null;
    target.tvOrderSongdaTime = null;
    target.llSongdaTime = null;
    // Only the fragment's reference to the `CountdownView` is cleared. This method does not stop
    // or reset the view, so if a countdown is running it continues until stopped elsewhere.
    target.countDownTimerView = null;
    target.llProductDetail = null;
    target.llYunfei = null;
    target.llYouhuiquan = null;
    target.llJianjia = null;
    target.tvPeisong = null;
    target.tvSongda = null;
    target.tvFahuoTitle = null;
    target.tvJujueTime = null;
    target.tvJujueYuanyin = null;
    target.ryJujueImage = null;
    target.llJujue = null;
    target.tvTuikuanTitle = null;
    target.tvShijian = null;
    target.llTuikuan = null;
    target.tvShenqingPrice = null;
    target.tvShenqingTime = null;
    target.tvTuihuoYuanyin1 = null;
    target.tvTuihuoShuoming1 = null;
    target.ryTuihou1 = null;
    target.llShenqingDetail = null;
    // `viJianpan` was bound as a plain `View` without a type check, but it is cleared the same way
    // as the typed fields.
    target.viJianpan = null;
    target.tvQuxiaoTime = null;
    target.llQuxiaoTime = null;
    target.tvTuihuoName = null;
    target.tvTuihuoSite = null;
    target.llTuihuoSite = null;
    target.tvWanchengTitle = null;
    target.ns = null;
    target.tvShenqingType = null;
    target.tvTuihuoleixing = null;
    target.tvOrderState = null;
    target.tvOrderContent = null;
    target.tvJujueType = null;
    target.tvWuliuType = null;
    target.tvChengTime = null;
    target.llChengTime = null;
    target.tvChengTitle = null;
    target.tvJujueShuoming = null;
    target.tvSongdaHint = null;
    target.tvKdName = null;
    target.tvCopy = null;
    target.tvZitiTime = null;
    target.smart = null;
    target.tvShouhuoType = null;
    // This is the last field cleared. The constructor's fields are cleared in the same order they
    // were assigned, so after this line none of them still refers to a view from `source`.
    target.llShouhuoType = null;
  }
}
