/*
 * Shows search results for a keyword or an image as two pages, goods and shops, in a ViewPager
 * under a header that shows the keyword, the search image and the chosen area. initView reads the
 * fragment arguments, loads the area from shared preferences when type is 0, and hands one bundle
 * to both child result fragments, while the radio group and the pager keep each other in step.
 * Taking a photo or picking from the gallery first passes a permission check. onActivityResult
 * then compresses each cropped image off the main thread, uploads it and posts a CameraEvent with
 * the returned URL. The fragment registers on EventBus in initView and unregisters in onDestroy,
 * and in between it receives result counts, area changes and close requests.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.CameraEvent;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.event.SearchNumResultEvent;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.main.SelectAreaFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserZuJiFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Implements the click and permission callbacks itself, so the header views and EasyPermissions
 * can route straight into onClick and the onPermissions methods.
 */
public class SearchResultFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    Unbinder unbinder;
    @BindView(R.id.llKeyword)
    ConstraintLayout llKeyword;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.imKeyWord)
    ImageView imKeyWord;
    @BindView(R.id.tvKeyword)
    TextView tvKeyword;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rbGoods)
    RadioButton rbGoods;
    @BindView(R.id.rbShop)
    RadioButton rbShop;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvHint)
    TextView tvHint;
    List<DataListBean> listBeans = new ArrayList<>();
    private String keyWord;
    private String cateId;
    /**
     * Search type from the arguments: 0 makes initView load the saved area, and the value is
     * passed on to the child pages unless an image is set.
     */
    private int type = 1;
    /**
     * URL of the search image; comes from the arguments and is replaced by the uploaded URL after
     * a new photo is picked.
     */
    private String img;
    /**
     * The area fields are filled from preferences for type 0 and cleared for image searches. They
     * are then replaced by HhscEvent and sent to SelectAreaFra when the address is tapped.
     */
    private String sprovince;
    private String scity;
    private String sName;
    private String flowerId;
    private String isStreet;
    /**
     * Index 0 is the goods page and index 1 the shop page; both the radio group listener and
     * onPageSelected rely on this order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Two entries, filled in initView and shown by the "more" popup, whose select position is the
     * index into this array.
     */
    private String[] popupList = new String[2];//更多菜单

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and bound before initView, because initView reads and
        // configures the bound views.
        rootView = inflater.inflate(R.layout.fra_search_result, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        initView();
        return rootView;
    }

    private void initView() {
        // Pairs with the unregister in onDestroy; from here on, the @Subscribe methods below
        // receive events on the main thread.
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; every value that follows is read from the same
        // bundle.
        keyWord = getArguments().getString("keyWord");//搜索内容
        cateId = getArguments().getString("cateId");
        type = getArguments().getInt("type");
        img = getArguments().getString("img");
        // A non-empty image means an image search, so the text search bar is hidden while keeping
        // its space.
        if (StringUtil.isNoEmpty(img)) {
            llSearch.setVisibility(View.INVISIBLE);
        }
        // Only type 0 loads the area from preferences, each with a "" default; for other types the
        // five area fields stay null until an HhscEvent sets them.
        if (type == 0) {
            sprovince = SharePrefUtil.getString(mContext, "sprovince", "");
            scity = SharePrefUtil.getString(mContext, "scity", "");
            flowerId = SharePrefUtil.getString(mContext, "flowerid", "");
            sName = SharePrefUtil.getString(mContext, "sname", "");
            isStreet = SharePrefUtil.getString(mContext, "isStreet", "");
        }
        // Picks the area label by priority. With an image the label is always nationwide and the
        // area fields are cleared to "". Otherwise, for example, scity "X" with isStreet "1" gives
        // "X·街坊商铺", only sprovince "P" gives "P", and all fields empty gives "全国".
        if (StringUtil.isNoEmpty(img)) {
            tvAddress.setText("全国");
            sprovince = "";
            scity = "";
            flowerId = "";
            sName = "";
            isStreet = "";
        } else if (StringUtil.isNoEmpty(scity) && isStreet.equals("1")) {//是否选择的街坊商铺
            tvAddress.setText(scity + "·街坊商铺");
        } else if (StringUtil.isNoEmpty(sName)) {
            tvAddress.setText(sName);
        } else if (StringUtil.isNoEmpty(scity)) {
            tvAddress.setText(scity);
        } else if (StringUtil.isNoEmpty(sprovince)) {
            tvAddress.setText(sprovince);
        } else {
            tvAddress.setText("全国");
        }

        if (StringUtil.isNoEmpty(img)) {
            ivImage.setVisibility(View.VISIBLE);
            GlideUtil.setImag(mContext, img, ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        //搜索关键字
        if (StringUtil.isNoEmpty(keyWord)) {
            tvKeyword.setText(keyWord);
            llKeyword.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
        } else {
            llKeyword.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
        }
        //去搜索页面
        imKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finishSelf();
            }
        });
        // The remaining header views share the class's onClick, which switches on the view id.
        ivBack.setOnClickListener(this::onClick);
        tvAddress.setOnClickListener(this::onClick);
        ivCamera.setOnClickListener(this::onClick);
        ivMore.setOnClickListener(this::onClick);
        llSearch.setOnClickListener(this::onClick);
        ivImage.setOnClickListener(this::onClick);
        popupList[0] = "回到首页";
        popupList[1] = "我的足迹";

        //radiobutton切换fragment
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbGoods:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rbShop:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        //滑动适配
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 checks the shop button, which matches the two-page
                // adapter.
                if (position == 0) {
                    rbGoods.setChecked(true);
                } else {
                    rbShop.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One bundle is shared by both child pages, so goods and shops search with the same
        // keyword, category and type.
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        bundle.putString("cateId", cateId);
        // Any non-null img, even an empty one, marks the search as type 999 and passes the image;
        // otherwise the incoming type is forwarded.
        if (img != null) {
            bundle.putInt("type", 999);// 999为图片搜索
            bundle.putString("img", img);
        } else {
            bundle.putInt("type", type);
        }
        GoodsSearchResultFra goodsSearchResultFra = new GoodsSearchResultFra();
        goodsSearchResultFra.setArguments(bundle);
        ShopSearchResultFra shopSearchResultFra = new ShopSearchResultFra();
        shopSearchResultFra.setArguments(bundle);
        fragments.add(goodsSearchResultFra);
        fragments.add(shopSearchResultFra);
        // The child fragment manager ties both pages to this fragment's lifecycle, not the
        // activity's.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(myPagerAdapter);
    }


    @Override
    public void onClick(View view) {
        // Built for every click, but only the llSearch and tvAddress cases fill it.
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.ivCamera://拍照 
                // The picker popup appears only once all three permissions are held; otherwise a
                // request is made first.
                requiresPermission();
                break;
            case R.id.ivImage://预览大图
                // Previews the single current image from index 0; after an upload, img already
                // holds the new URL.
                ImagePreview.getInstance()
                        .setContext(getActivity())
                        // 从第几张图片开始，索引从0开始
                        .setIndex(0)
                        .setImage(img)

                        // 开启预览
                        .start();
                break;
            case R.id.ivMore: //更多
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(ivMore)  // 依附于所点击的View
                        .asAttachList(popupList,
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The position is the index into popupList.
                                        switch (position) {
                                            case 0://回到首页
                                                ActivitySwitcher.start(act, MainActivity.class);
                                                break;
                                            case 1://我的足迹
                                                ActivitySwitcher.startFragment(act, UserZuJiFra.class);
                                                break;
                                            case 2://分享
                                                AppConsts.ShareUrl = AppConsts.ShareUrlDefault + AppConsts.userId + "&type=1";
                                                new ShareDialogFra().show(getChildFragmentManager(), "");
                                                break;
                                        }
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
                break;
            case R.id.iv_back://返回
                act.finishSelf();
                break;
            // Opens SearchTwoFra with the current keyword and type. It posts a "关闭搜索"
            // SendmessageBean to any subscriber and finishes the host activity, so this result
            // screen does not stay below the new search.
            case R.id.llSearch:
                args.putString("keyWord", keyWord);
                args.putInt("type", type);
                ActivitySwitcher.startFragment(act, SearchTwoFra.class, args);
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "关闭搜索";
                EventBus.getDefault().post(sendmessageBean);
                act.finish();
                break;
            // Opens SelectAreaFra with type 1 and the current area. The chosen area returns as an
            // HhscEvent, which onEvent applies only when its type is not 0.
            case R.id.tvAddress://区县定位
                args.putInt("type", 1);
                args.putString("province", sprovince);
                args.putString("city", scity);
                args.putString("flowerId", flowerId);
                args.putString("isStreet", isStreet);
                ActivitySwitcher.startFragment(act, SelectAreaFra.class, args);
                break;
        }
    }

    // --------------------------------------------------------------------------动态权限申请--------------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // and, for request code 1005, rerun requiresPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Once every permission for code 1005 is granted, EasyPermissions calls this method again, so
     * the picker popup opens without a second tap; that is why onPermissionsGranted has nothing to
     * do.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // The request asks for the camera together with read and write storage, and hasPermissions
        // is true only when all three are already granted.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            String[] strings = new String[]{"拍照", "相册"};
            new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .atView(ivCamera)  // 依附于所点击的View
                    .isCenterHorizontal(true)//是否与目标水平居中对齐
                    .asAttachList(strings,
                            null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Position 0 is "拍照" (camera); any other position opens the
                                    // gallery.
                                    if (position == 0) {
                                        openCamera();
                                    } else {
                                        selectImage();
                                    }
                                }
                            }, R.layout.popup_recycle,
                            R.layout.custom_part_shadow_popup)
                    .show();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows the settings dialog; after an ordinary denial nothing
        // happens, and the next camera tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    // NEW_TASK lets the start work even if mContext is not an Activity.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 9 and up this opens the system app-details screen for this package,
                    // where the user can grant the permissions by hand.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }

                @Override
                public void OnLeftClick() {

                }
            }).show();
        }
    }

    // --------------------------------------------------------------------------相机设置--------------------------------------------------------------------------
    public void selectImage() {//选择图片
        // Opens the gallery for one image, cropped to a fixed 1:1 frame and compressed when larger
        // than 100 KB. It uses request code 0, which onActivityResult checks.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    /**
     * 调用相机
     */
    public void openCamera() {
        // Same crop and compression settings as selectImage and the same request code 0, so
        // onActivityResult handles camera and gallery results alike.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    /**
     * Compresses one file on a new thread, then makes the upload request back on the UI thread.
     */
    private void uploadImage(String path) {//压缩一张图片
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            List<File> files = new ArrayList<>();
            paths.add(path);//把路径加到集合里
            try {
                // Luban's get() compresses on this thread, not on the main thread reached from
                // onActivityResult.
                files.addAll(Luban.with(mContext)
                        .load(paths)
                        .get());//压缩输出文件集合
            } catch (IOException e) {
                e.printStackTrace();
                // On a compression failure the user is told to retry and no upload is made.
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败，请重试"));
                return;
            }
            // Back on the UI thread, the compressed files are placed under the "file" key for the
            // upload request.
            act.runOnUiThread(() -> {
                Map<String, List<File>> params = new HashMap<>();
                // If compression produced nothing, the upload is still sent, without a "file" part.
                if (!ListUtil.isEmpty(files)) {
                    params.put("file", files);
                }
                OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, params, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // A null url changes nothing. Otherwise the URL is broadcast as a
                        // CameraEvent, kept in img for the preview and loaded into ivImage.
                        if (resultBean.url != null) {//更新图片
                            EventBus.getDefault().post(new CameraEvent(resultBean.url));
                            img = resultBean.url;
                            GlideUtil.setImag(mContext, resultBean.url, ivImage);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
            });
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the pick is cancelled, ends the method before the request and
        // result codes are checked.
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Uploads the cropped path of each returned item; with maxSelectNum 1 the gallery
            // returns at most one.
            for (int i = 0; i < localMediaList.size(); i++) {
                uploadImage(localMediaList.get(i).getCutPath());//压缩一张图片
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//搜索结果个数
    public void searchEvent(SearchNumResultEvent event) {
        // A null count leaves the label unchanged; a goods count of 12, for example, gives
        // "商品（12）".
        if (event.getGoodsNum() != null) {
            rbGoods.setText("商品（" + event.getGoodsNum() + "）");
        }
        if (event.getShopNum() != null) {
            rbShop.setText("商铺（" + event.getShopNum() + "）");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//搜索返回
    public void searchEvent(NormalEvent event) {
        // Only SEARCHMORE closes this screen; every other NormalEvent is ignored.
        if (event.event.equals(NormalEvent.SEARCHMORE)) {
            act.finishSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//搜索地区
    public void onEvent(HhscEvent event) {
        // Events of type 0 are ignored, so only area selections with a non-zero type update this
        // screen.
        if (event.getType() == 0)
            return;
        // Same label priority as in initView, driven by the event. For example, name "街坊商铺" with
        // scity "X" gives "X·街坊商铺", and an event with every field empty gives "全国".
        if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
            tvAddress.setText(event.getScity() + "·" + event.getName());
        } else if (StringUtil.isNoEmpty(event.getName())) {
            tvAddress.setText(event.getName());
        } else if (StringUtil.isNoEmpty(event.getScity())) {
            tvAddress.setText(event.getScity());
        } else if (StringUtil.isNoEmpty(event.getSprovince())) {
            tvAddress.setText(event.getSprovince());
        } else {
            tvAddress.setText("全国");
        }
        // Province, city and flower id are copied from the event unconditionally, with the street
        // flag reset to "0". The branch after this assigns the same event values again, so its
        // only effect is setting isStreet to "1" for the street name.
        isStreet = "0";
        sprovince = event.getSprovince();
        scity = event.getScity();
        flowerId = event.getFlowerId();
        if (StringUtil.isNoEmpty(event.getName()) && event.getName().equals("街坊商铺")) {
            scity = event.getScity();
            sprovince = event.getSprovince();
            isStreet = "1";
        } else if (StringUtil.isNoEmpty(event.getName())) {
            flowerId = event.getFlowerId();
        } else if (StringUtil.isNoEmpty(event.getScity())) {
            scity = event.getScity();
            sprovince = event.getSprovince();
        } else if (StringUtil.isNoEmpty(event.getSprovince())) {
            sprovince = event.getSprovince();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the subscriptions last until the fragment itself
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        // Fixed title for this screen, shown by the TitleFragment base.
        return "搜索结果";
    }

}
