/*
 * Shows one shop's profile: name, ID, address, verification state, VIP level, business licence,
 * qualifications, deposit, credit points and photos. getUserShopInfoById fetches it for
 * AppConsts.jinrushopId on every onResume, after a follow request succeeds, and when a matching
 * SendmessageBean arrives over EventBus. Its success callback fills the views and also stores
 * isMy, isRealName, shopId, uid, businessImg, shopImg, bondMoney and the certificate lists in
 * fields. onClick reads those fields to choose where each row leads, so a tap before the first
 * response sees the defaults ("0" flags and null strings). When isMy is "1" the viewer owns the
 * shop and may edit it and open the verification, VIP and deposit screens, while other viewers
 * mostly get read-only previews.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShopImageAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//店铺信息
public class ShopMessageFra extends CachableFrg implements View.OnClickListener {
    /**
     * Views bound by ButterKnife from fra_shopmessage; the ll rows and tvBianji are click targets
     * wired in initView, and the im icons are shown or hidden per owner or visitor in the load
     * callback.
     */
    @BindView(R.id.llAuth)
    LinearLayout llAuth;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.llYingye)
    LinearLayout llYingye;
    @BindView(R.id.llZizhi)
    LinearLayout llZizhi;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.llXy)
    LinearLayout llXy;
    @BindView(R.id.llBaozhengjin)
    LinearLayout llBaozhengjin;
    @BindView(R.id.riShopIcon)
    RoundedImageView riShopIcon;
    @BindView(R.id.tvRenzheng)
    TextView tvRenzheng;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvYingye)
    TextView tvYingye;
    @BindView(R.id.tvZizhi)
    TextView tvZizhi;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvZhuying)
    TextView tvZhuying;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.tvBianji)
    TextView tvBianji;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvBaozhengjin)
    TextView tvBaozhengjin;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.llShopImage)
    LinearLayout llShopImage;
    @BindView(R.id.llShidi)
    LinearLayout llShidi;
    @BindView(R.id.tvShidi)
    TextView tvShidi;
    @BindView(R.id.im1)
    ImageView im1;
    @BindView(R.id.im2)
    ImageView im2;
    @BindView(R.id.im6)
    ImageView im6;
    @BindView(R.id.im3)
    ImageView im3;
    @BindView(R.id.imYingye)
    ImageView imYingye;
    @BindView(R.id.imShengji)
    ImageView imShengji;
    @BindView(R.id.imZizhi)
    ImageView imZizhi;

    /**
     * Shop photo URLs; the adapter holds this same list, so reloads clear and refill it in place
     * rather than assigning a new list.
     */
    private List<String> listBeans = new ArrayList<>();
    private ShopImageAdapter shopImageAdapter;
    /**
     * Certificate image URLs, one per zzCertList entry; the visitor branch of onClick only checks
     * its size.
     */
    private List<String> Zizhilist = new ArrayList<>();
    /**
     * Full certificate entries, handed as a Serializable to ZizhiFra when a visitor taps the
     * qualifications row.
     */
    private List<L_ResultBean.ZzCertList> zzCertList = new ArrayList<>();
    /**
     * Copied from the last successful response and null until the first one arrives.
     */
    private String uid, businessImg, shopId, shopImg, bondMoney;
    /**
     * Compared with equals in onClick; the "0" default means visitor behaviour until data loads.
     */
    private String isMy = "0";//1是
    /**
     * Gates the business licence and on-site shop screens for owners; refreshed by each load.
     */
    private String isRealName = "0";//1是

    @Override
    protected int rootLayout() {
        return R.layout.fra_shopmessage;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter is built on listBeans itself, which is why later updates only need
        // notifyDataSetChanged.
        shopImageAdapter = new ShopImageAdapter(getContext(), listBeans);
        // Shop photos are laid out three per row.
        ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryImage.setAdapter(shopImageAdapter);

        shopImageAdapter.setOnItemClickListener(new ShopImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Opens the photo viewer at the tapped index with every photo; the cast holds
                // because listBeans is created as an ArrayList.
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) listBeans);
                startActivity(intent);
            }

        });
        // Every clickable row funnels into onClick, which switches on the view id.
        tvBianji.setOnClickListener(this);
        llAuth.setOnClickListener(this);
        llBaozhengjin.setOnClickListener(this);
        llVip.setOnClickListener(this);
        llYingye.setOnClickListener(this);
        llZizhi.setOnClickListener(this);
        llData.setOnClickListener(this);
        llXy.setOnClickListener(this);
        llShidi.setOnClickListener(this);
        riShopIcon. setOnClickListener(this);
    }
    /**
     * Delivered on the main thread; only the shop-info-changed message type triggers a reload,
     * other types are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("店铺信息修改")) {
           getUserShopInfoById();
        }
    }

    @Override
    public void onClick(View view) {
        // One bundle is shared by all cases; only the cases that start a fragment with arguments
        // fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Verification and VIP screens open only for the owner; for visitors the tap does
            // nothing.
            case R.id.llAuth://实名认证
                if (isMy.equals("1")){ActivitySwitcher.startFragment(getActivity(), UserAuthFra.class);}
                break;
            case R.id.llVip://成为VIP
                if (isMy.equals("1")){ActivitySwitcher.startFragment(getActivity(), UserPopularizeOpenVipFra.class);}
                break;
            case R.id.llYingye://营业执照
                // Owner with real-name verification: no licence image opens the upload screen,
                // otherwise the image is previewed. Owner without it gets the verification prompt.
                // Visitors can only preview an existing image.
                if (isMy.equals("1")) {
                    if (isRealName.equals("1")){
                        if (StringUtil.isEmpty(businessImg)) {
                            ActivitySwitcher.startFragment(getActivity(), CharterFra.class);
                        } else {
                            ImagePreview.getInstance().setContext(getContext()).setIndex(0).setImage(businessImg).start();
                        }
                    }else {
                        // The right button leads to the real-name screen with state "未认证"; the
                        // left button just closes the dialog.
                        new NormalDialog(mContext, "温馨提示", "请先实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }
                            @Override
                            public void OnRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state","未认证");
                                ActivitySwitcher.startFragment(getContext(), ShiMingFra.class,bundle);
                            }
                        }).show();
                    }
                } else {
                    if (!StringUtil.isEmpty(businessImg)) {
                        ImagePreview.getInstance().setContext(getContext()).setIndex(0).setImage(businessImg).start();
                    }
                }
                break;
            case R.id.llZizhi://资质
                // Owners go to the editable qualification list; visitors see the certificates only
                // if at least one exists, since Zizhilist and zzCertList are filled from the same
                // response.
                if (isMy.equals("1")) {
                    ActivitySwitcher.startFragment(getActivity(), ZizhiListFra.class);
                } else {
                    if (Zizhilist.size() != 0) {
                        bundle.putSerializable("datalist", (Serializable) zzCertList);
                        ActivitySwitcher.startFragment(getActivity(), ZizhiFra.class, bundle);
                    }
                }
                break;
            case R.id.tvBianji://关注花店或编辑花店
                // Requires login; the button label, set by the load callback, chooses the action:
                // "编辑" for owners, "已关注" asks to confirm unfollowing, anything else follows
                // directly. Follow and unfollow send the same request, and the reload that follows
                // decides the new label.
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    if (tvBianji.getText().toString().equals("编辑")) {
                        ActivitySwitcher.startFragment(getActivity(), ShopAdminFra.class);
                    } else if (tvBianji.getText().toString().equals("已关注")) {
                        new NormalDialog(getContext(), "温馨提示", "确认取消关注？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                saveShopFollow();
                            }
                        }).show();
                    } else {
                        saveShopFollow();
                    }

                }

                break;
            case R.id.llShidi://实地店铺
                // Owners who passed real-name verification open the on-site screen with their own
                // uid from preferences and isMy "0"; visitors open it with the shop owner's uid
                // from the response.
                if (isMy.equals("1")) {
                    if (isRealName.equals("1")){
                        bundle.putString("shopId", shopId);
                        bundle.putString("isMy", "0");
                        bundle.putString("userId", SharePrefUtil.getString(getContext(), "uid", null));
                        ActivitySwitcher.startFragment(getActivity(), SpotFra.class, bundle);}else {
                        new NormalDialog(mContext, "温馨提示", "请先实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }
                            @Override
                            public void OnRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state","未认证");
                                ActivitySwitcher.startFragment(getContext(), ShiMingFra.class,bundle);
                            }
                        }).show();
                    }
                } else {
                    bundle.putString("shopId", shopId);
                    bundle.putString("userId", uid);
                    ActivitySwitcher.startFragment(getActivity(), SpotFra.class, bundle);
                }
                break;
            case R.id.llXy://信用积分
                // The credit list receives the raw isMy flag so it can vary for owner or visitor.
                bundle.putString("isMy", this.isMy);
                ActivitySwitcher.startFragment(getActivity(), XinyongListFra.class, bundle);
                break;
            case R.id.llBaozhengjin://保证金
                if (isMy.equals("1")) {
                    ActivitySwitcher.startFragment(getActivity(), BaozhengFra.class);
                }
                break;
            case R.id.llData://商家数据
                // bondMoney is a String put as Serializable; it is null if no response has arrived
                // yet.
                bundle.putSerializable("bondMoney", bondMoney);
                ActivitySwitcher.startFragment(getActivity(), ShopDataFra.class, bundle);
                break;
               case R.id.riShopIcon://头像
                // Previews the shop avatar URL saved by the last load.
                ImagePreview.getInstance().setContext(getContext()).setIndex(0).setImage(shopImg).start();
                   break;
        }
    }

    /**
     * Posts the current user id and the shop id; on success the whole profile is reloaded so the
     * follow button reflects the server's new state, while errors leave the screen unchanged.
     */
    private void saveShopFollow() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.saveShopFollow, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                getUserShopInfoById();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Fetches the profile of AppConsts.jinrushopId; only onSuccess does any work, so failures
     * leave the previous content and field values in place.
     */
    private void getUserShopInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A response can arrive after the fragment has left its activity; touching views
                // or getContext then would fail, so it stops here.
                if (getActivity() == null) {
                    return;
                }
                // Fields are saved before any view work so onClick decisions match the data now on
                // screen.
                isMy = resultBean.result.isMy;
                shopId = resultBean.result.id;
                uid = resultBean.result.shopUid;
                isRealName = resultBean.result.isRealName;

                tvShopName.setText(resultBean.result.shopName);
                tvId.setText("ID:" + resultBean.result.shopNo);
                bondMoney = resultBean.result.bondMoney;
                // The credit row is made visible only for the owner; nothing here hides it again.
                if (TextUtils.equals("1", resultBean.result.isMy)) {
                    llXy.setVisibility(View.VISIBLE);
                    tvXy.setText(resultBean.result.creditPoints + "分");
                }

                businessImg = resultBean.result.businessImg;
                shopImg = resultBean.result.shopImg;

                // Loads the avatar, falling back to the default head image while loading or on
                // error.
                Glide.with(ShopMessageFra.this.getActivity())
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.ic_head)
                                .placeholder(R.mipmap.ic_head))
                        .load(resultBean.result.shopImg)
                        .into(riShopIcon);
                // Visitors get a follow button styled by isColl plus hidden edit icons; owners get
                // an "编辑" button and visible icons.
                if (resultBean.result.isMy.equals("0")) {//不是我自己的店铺
                    if (resultBean.result.isColl.equals("0")) {//是否收藏
                        tvBianji.setText("+关注");
                        tvBianji.setBackgroundResource(R.drawable.bg_rect_1fb5a7_13dp);
                        tvBianji.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tvBianji.setText("已关注");
                        tvBianji.setBackgroundResource(R.drawable.bg_rect_f0f2f5_13dp);
                        tvBianji.setTextColor(getContext().getResources().getColor(R.color.txt_66));
                    }
                    im1.setVisibility(View.GONE);
                    im2.setVisibility(View.GONE);
                    im3.setVisibility(View.GONE);
                } else {
                    tvBianji.setText("编辑");
                    tvBianji.setBackgroundResource(R.drawable.bg_rect_f0f2f5_13dp);
                    tvBianji.setTextColor(getContext().getResources().getColor(R.color.txt_66));
                    im1.setVisibility(View.VISIBLE);
                    im2.setVisibility(View.VISIBLE);
                    im3.setVisibility(View.VISIBLE);

                }
                tvZhuying.setText("主营：" + resultBean.result.mainBusiness);
                if (!StringUtil.isEmpty(resultBean.result.remarks)) {
                    tvRemarks.setVisibility(View.VISIBLE);
                    tvRemarks.setText("简介：" + resultBean.result.remarks);
                } else {
                    tvRemarks.setVisibility(View.GONE);
                }
                // itype "1" builds the address from province, city, flowerName and street; any
                // other value uses sprovinces plus street.
                if (resultBean.result.itype.equals("1")) {
                    tvSite.setText("地址：" + resultBean.result.sprovince + resultBean.result.scity + resultBean.result.flowerName + resultBean.result.saddress);
                } else {
                    tvSite.setText("地址：" + resultBean.result.sprovinces + resultBean.result.saddress);

                }
                // Shows "未认证" unless real-name verified; otherwise adds the enterprise label when
                // isEnter is not "0".
                if (resultBean.result.isRealName.equals("0")) {
                    tvRenzheng.setText("未认证");
                } else {
                    if (resultBean.result.isEnter.equals("0")) {
                        if (resultBean.result.bondMoney.equals("0")) {
                            tvRenzheng.setText("实名认证");
                        } else {
                            tvRenzheng.setText("实名认证  ");
                        }
                    } else {
                        if (resultBean.result.bondMoney.equals("0")) {
                            tvRenzheng.setText("实名认证  企业认证");
                        } else {
                            tvRenzheng.setText("实名认证  企业认证  ");
                        }
                    }
                }
                // Empty or "0" deposit reads as unpaid; otherwise e.g. "50" becomes "保证金50元".
                if (StringUtil.isEmpty(resultBean.result.bondMoney)) {
                    tvBaozhengjin.setText("未缴纳");
                } else {
                    if (resultBean.result.bondMoney.equals("0")) {
                        tvBaozhengjin.setText("未缴纳");
                    } else {
                        tvBaozhengjin.setText("保证金" + resultBean.result.bondMoney + "元");
                    }

                }
                // For visitors the on-site row is enabled and its icon shown only when isReal is
                // non-empty and not "0"; for owners the row is always enabled and only the label
                // follows isReal.
                if (resultBean.result.isMy.equals("0")) {
                    if (StringUtil.isEmpty(resultBean.result.isReal)) {
                        tvShidi.setText("未认证");
                        llShidi.setEnabled(false);
                        im6.setVisibility(View.GONE);

                    } else {
                        if (resultBean.result.isReal.equals("0")) {
                            tvShidi.setText("未认证");
                            llShidi.setEnabled(false);
                            im6.setVisibility(View.GONE);
                        } else {
                            tvShidi.setText("已认证");
                            llShidi.setEnabled(true);
                            im6.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (StringUtil.isEmpty(resultBean.result.isReal)) {
                        tvShidi.setText("未认证");
                        if (isMy.equals("1")) {
                            llShidi.setEnabled(true);
                        } else {
                            llShidi.setEnabled(true);
                        }

                    } else {
                        if (resultBean.result.isReal.equals("0")) {
                            tvShidi.setText("未认证");
                            if (isMy.equals("1")) {
                                llShidi.setEnabled(true);
                            } else {
                                llShidi.setEnabled(true);
                            }
                        } else {
                            tvShidi.setText("已认证");
                            llShidi.setEnabled(true);
                        }
                    }

                }
                // The upgrade icon appears only to an owner who is not yet VIP.
                if (resultBean.result.isVip.equals("0")) {
                    tvVip.setText("普通会员");
                    if (isMy.equals("1")) {
                        imShengji.setVisibility(View.VISIBLE);
                    } else {
                        imShengji.setVisibility(View.GONE);
                    }
                } else {
                    tvVip.setText("vip会员");
                    imShengji.setVisibility(View.GONE);
                }

                // Without a licence image, visitors see "无" and no icon while owners are prompted
                // to verify; with one, everyone sees "已上传".
                if (StringUtil.isEmpty(resultBean.result.businessImg)) {
                    if (resultBean.result.isMy.equals("0")) {
                        tvYingye.setText("无");
                        imYingye.setVisibility(View.GONE);
                    } else {
                        tvYingye.setText("请进行企业认证");
                        imYingye.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvYingye.setText("已上传");
                    imYingye.setVisibility(View.VISIBLE);
                }
                // Both lists are emptied first so repeated loads do not append duplicates.
                Zizhilist.clear();
                zzCertList.clear();
                zzCertList.addAll(resultBean.result.zzCertList);

                // Names are joined with a trailing space and the last character is cut, e.g. "A"
                // and "B" give "A B " then "A B"; with no certificates the string stays empty and
                // "无" is shown.
                String zizhiName = "";
                for (int i = 0; i < resultBean.result.zzCertList.size(); i++) {
                    zizhiName = zizhiName + resultBean.result.zzCertList.get(i).name + " ";
                    Zizhilist.add(resultBean.result.zzCertList.get(i).img);
                }
                if (!StringUtil.isEmpty(zizhiName)) {
                    tvZizhi.setText(zizhiName.substring(0, zizhiName.length() - 1));
                    imZizhi.setVisibility(View.VISIBLE);
                } else {
                    tvZizhi.setText("无");
                    if (resultBean.result.isMy.equals("0")) {
                        imZizhi.setVisibility(View.GONE);

                    } else {
                        imZizhi.setVisibility(View.VISIBLE);
                    }
                }

                // Photos are replaced in place and the whole section is hidden when there are
                // none.
                listBeans.clear();
                listBeans.addAll(resultBean.result.imgs);
                shopImageAdapter.notifyDataSetChanged();
                if (listBeans.size() == 0) {
                    llShopImage.setVisibility(View.GONE);
                } else {
                    llShopImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });

    }

    @Override
    public void onDestroy() {
        // Matches the registration in initView so the destroyed fragment stops receiving messages.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the edit,
        // verification or upload screens.
        getUserShopInfoById();
    }
}
