/*
 * Bottom-sheet dialog that shares to WeChat friends or Moments, copies a share link to the
 * clipboard, or opens a poster screen. Callers set it up with the chainable setImageUrl and
 * setGoods before showing it. onCreateView inflates the layout, binds the views with ButterKnife
 * and sends every button tap to onClick, and onResume pins the window to the bottom edge at full
 * screen width. Each handled button does its action and then dismisses. Whether a share carries an
 * image, and which poster screen opens, depend only on whether imageUrl and goodsBean were set.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsHbFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopHbFra;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/*
 * 分享
 * */
public class ShareGoodsDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.llPyq)
    LinearLayout llPyq;
    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.llHb)
    LinearLayout llHb;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    Window window;
    /**
     * Goods handed to the poster screen; when null, the poster button opens the shop poster
     * instead.
     */
    ResultBean goodsBean;

    /**
     * A non-null imageUrl is attached to WeChat shares; type travels with goodsBean in the poster
     * bundle under the key "type".
     */
    private String imageUrl, type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here because DialogFragment installs the returned view as the dialog's content
        // later, and a window feature cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout params are dropped; onResume sets the
        // window size instead.
        frView = inflater.inflate(R.layout.dialog_fra_share_goods, null);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, frView);
        tvCancel.setOnClickListener(this::onClick);
        llPyq.setOnClickListener(this::onClick);
        llWx.setOnClickListener(this::onClick);
        llCopy.setOnClickListener(this::onClick);
        llHb.setOnClickListener(this::onClick);
        return frView;
    }

    /**
     * Chainable; must be set before a WeChat button is tapped for the share to carry an image.
     */
    public ShareGoodsDialogFra setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Chainable; both values are read only by the poster button.
     */
    public ShareGoodsDialogFra setGoods(ResultBean goodsBean, String type) {
        this.goodsBean = goodsBean;
        this.type = type;
        return this;
    }


    @Override
    public void onResume() {
        super.onResume();
        // By this point the dialog and its window exist, so the layout attributes can be applied;
        // this runs again on every resume.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full screen width from AppUtil, so the sheet spans the screen whatever width the layout
        // declares.
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            // With an image URL the overload that takes the image is used; otherwise the same link
            // and description are sent without one. Both go to WeChat friends.
            case R.id.llWx://发给微信好友
                if (imageUrl != null)
                    ShareUtil.getInstance().share(getActivity(), imageUrl, AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN);
                else
                    ShareUtil.getInstance().share(getActivity(), AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            // Same choice as the WeChat branch, but the target is Moments (WEIXIN_CIRCLE).
            case R.id.llPyq://发给朋友圈
                if (imageUrl != null)
                    ShareUtil.getInstance().share(getActivity(), imageUrl, AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN_CIRCLE);
                else
                    ShareUtil.getInstance().share(getActivity(), AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.llCopy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个新的文本clip对象
                ClipData clipData;
                // ShareLink wins when it is non-empty; an empty ShareLink copies ShareUrl instead.
                if (StringUtil.isEmpty(AppConsts.ShareLink))
                    clipData = ClipData.newPlainText("simple text", AppConsts.ShareUrl);
                else
                    clipData = ClipData.newPlainText("simple text", AppConsts.ShareLink);
                cm.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
                dismiss();
                break;
            case R.id.llQQ://发给QQ
                if (imageUrl != null)
                    ShareUtil.getInstance().share(getActivity(), imageUrl, AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.QQ);
                else
                    ShareUtil.getInstance().share(getActivity(), AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.llHb:
                // With goods set, GoodsHbFra gets the serialized bean under "bean" plus "type";
                // without goods, ShopHbFra opens with no arguments.
                if (null != goodsBean) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", goodsBean);
                    bundle.putString("type", type);
                    ActivitySwitcher.startFragment(getActivity(), GoodsHbFra.class, bundle);
                } else
                    ActivitySwitcher.startFragment(getActivity(), ShopHbFra.class);
                // The sheet closes right after the new screen is started.
                dismiss();
                break;
        }
    }
}
