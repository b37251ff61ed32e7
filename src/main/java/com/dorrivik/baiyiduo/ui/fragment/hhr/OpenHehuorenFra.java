/*
 * A form for applying to become a partner (合伙人), using the layout fra_openhehuoren. initView fills
 * the name and phone from AppConsts and fills sex and age from the user-info request. When the
 * "status" argument is "3", it also refills every field from the previously submitted partner
 * data. Image slots for one photo and up to nine certificates share one picker, compression and
 * upload path, and the shared doType field routes each upload to the right list. tvSubmit runs
 * applyPartnerInfo, which validates the fields in a fixed order, posts them as one map and closes
 * the screen on success. onLeftClicked asks for confirmation before leaving when anything has been
 * entered.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogFra2;
import com.dorrivik.baiyiduo.ui.fragment.dialog.UserDialogShopFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GetJsonDataUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * 成为合伙人
 */
public class OpenHehuorenFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvXuel)
    TextView tvXuel;
    @BindView(R.id.ryZhengshu)
    RecyclerView ryZhengshu;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etWorkInfo)
    EditText etWorkInfo;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.tvYou)
    TextView tvYou;
    @BindView(R.id.tvWu)
    TextView tvWu;
    @BindView(R.id.etShopAddress)
    EditText etShopAddress;
    @BindView(R.id.etUinfo)
    EditText etUinfo;
    @BindView(R.id.ryImage)
    RecyclerView rvImages;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.llProvince)
    LinearLayout llProvince;
    @BindView(R.id.llXuel)
    LinearLayout llXuel;

    /**
     * The local part is one or more letters, digits, underscores, hyphens or plus signs, and may
     * be followed by dot-separated parts. After the "@" come hyphenated labels, and the last
     * dot-separated label must be at least two letters, so a domain ending in a digit or in a
     * single letter fails.
     */
    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    Unbinder unbinder;

    /**
     * imageAdapter shows the images list and zsImageAdapter shows zsImages. Each adapter is built
     * with the list itself, so adding to or removing from the list and then calling
     * notifyDataSetChanged is what updates the grid.
     */
    private UpLoadImageAdapter imageAdapter, zsImageAdapter;//照片,证书
    private List<String> imageList = new ArrayList<>();

    /**
     * These hold server URLs returned by uploads or by getHehuoInfo, not local paths.
     * applyPartnerInfo joins each list with "|" for the request.
     */
    private List<String> images,zsImages;//已上传的照片和证书地址

    /**
     * Set by the adapter's add callback before the permission and picker flow starts. It is read
     * again in selectImage to cap the count, and in the upload success callback to pick the target
     * list. Its value at the moment the response arrives decides where the URLs go.
     */
    private int doType;//上传目标（0照片1证书）
    /**
     * These start from the inherited province, city and district values and are replaced by the
     * location dialog, the picker or getHehuoInfo. They are sent as sprovince, scity and sregion.
     */
    private String sprovince,scity,sregion;
    //传的参数
    private String isex;//性别
    private String age;//年龄
    /**
     * Only "1" makes the shop address required at submit. tvYou, tvWu and getHehuoInfo are the
     * only places that change it.
     */
    private String isShop = "0";//是否有店铺（0无1有）
    private String xuel;//学历

    /**
     * The last chosen index is passed back to the next dialog so it opens on the previous choice.
     */
    private int sexPosition;
    private int agePosition;
    /**
     * The default index 2 preselects the third of the five options when nothing has been chosen
     * yet.
     */
    private int xuelPosition = 2;
    /**
     * Read from the fragment arguments. The value "3" triggers loading of the earlier application.
     */
    private String status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fra_openhehuoren, container, false);
        // Colors the status bar with R.color.space at alpha 0 before the view is bound.
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The title bar of the host is hidden because the layout supplies its own close button,
        // inFinish.
        act.hindNaviBar();
        // getArguments() must contain "status", because the comparison below calls equals on the
        // value.
        status = getArguments().getString("status");
        // Loads province.json into the three picker lists before any view that could open the
        // picker is wired.
        initJsonData();
        images = new ArrayList<>();
        // The 1 caps the photo grid at one image; the 76 is passed as-is to the adapter.
        imageAdapter = new UpLoadImageAdapter(mContext,
                images, 1, 76);//1->可上传数量
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // The size check keeps a stale position from removing out of range; the grid is
                // refreshed in either case.
                if (images.size() > position){
                    images.remove(position);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // Records the target before the permission request, because the grant may come
                // back asynchronously and then call requiresPermission again.
                doType = 0;
                requiresPermission();
            }
        });
        zsImages = new ArrayList<>();
        // The certificate grid allows up to nine images, matching the 9 - zsImages.size() cap in
        // selectImage.
        zsImageAdapter = new UpLoadImageAdapter(mContext,
                zsImages, 9, 76);//9->可上传数量
        ryZhengshu.setLayoutManager(new GridLayoutManager(mContext, 3));
        ryZhengshu.setAdapter(zsImageAdapter);
        zsImageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                if (zsImages.size() > position){
                    zsImages.remove(position);
                }
                zsImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                doType = 1;
                requiresPermission();
            }
        });
        // Name and phone are shown from AppConsts and are never editable here. applyPartnerInfo
        // reads them back from these TextViews.
        tvName.setText(AppConsts.realName);
        tvPhone.setText(AppConsts.phone);
        llProvince.setOnClickListener(this::onClick);
        llXuel.setOnClickListener(this::onClick);
        tvSex.setOnClickListener(this::onClick);
        tvAge.setOnClickListener(this::onClick);
        tvSubmit.setOnClickListener(this::onClick);
        tvYou.setOnClickListener(this::onClick);
        tvWu.setOnClickListener(this::onClick);
        // inFinish is the only view wired with the fragment itself instead of a method reference;
        // both routes end in the same onClick.
        inFinish.setOnClickListener(this);
        sprovince = province;
        scity = city;
        sregion = district;
        // When province and city are equal, the city is left out of the label. For example,
        // province "A", city "A" and district "B" show "AB", while province "A", city "C" and
        // district "B" show "ACB". The stored fields keep all three values either way.
        if (province.equals(scity)){
            tvProvince.setText(province + district);
        }else {
            tvProvince.setText(province + city + district);
        }

        // The user-info request runs every time. The partner request runs only for status "3", and
        // its response overwrites sex and age again if it arrives later.
        getUserInfo();
        if (status.equals("3")){
            getHehuoInfo();
        }

        //屏蔽软键盘的动作键
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning true consumes every IME action, so pressing the action key neither moves
            // focus nor closes the keyboard.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etWorkInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etUinfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

    }

    //个人资料
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The map is empty, so the request carries no fields of its own.
        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Age is taken only when non-empty. Sex is copied unconditionally, so a null from
                // the server leaves isex null and the sex dialog stays available.
                if (StringUtil.isNoEmpty(bean.result.age)){
                    age = bean.result.age;
                    tvAge.setText(age);
                }
                isex = bean.result.isex;
                // Once isex holds text, the tvSex click handler no longer opens the chooser, so a
                // sex supplied here cannot be changed on this screen.
                tvSex.setText(bean.result.isex);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    //获取合伙人资料
    private void getHehuoInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getHehuoInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The single photo URL is appended, not replacing any entry. Certificates are
                // appended below in the same way.
                images.add(bean.result.uimg);
                imageAdapter.notifyDataSetChanged();

                isex = bean.result.isex;
                tvSex.setText(isex);
                age = bean.result.age;
                tvAge.setText(age);
                xuel = bean.result.xuel;
                tvXuel.setText(xuel);
                // certImg is added as a whole list, so a null value there would throw inside the
                // callback.
                zsImages.addAll(bean.result.certImg);
                zsImageAdapter.notifyDataSetChanged();
                sprovince = bean.result.sprovince;
                scity = bean.result.scity;
                sregion = bean.result.sregion;
                // Unlike the other location labels, this one always shows all three parts, even
                // when province equals city.
                tvProvince.setText(sprovince + scity + sregion);
                etEmail.setText(bean.result.email);
                etWorkInfo.setText(bean.result.workInfo);
                etUinfo.setText(bean.result.uinfo);
                // The same display rules as the tvYou and tvWu clicks are applied: "1" shows the
                // shop address row and checks tvYou, and any other value hides the row and checks
                // tvWu.
                if (bean.result.isShop.equals("1")){
                    isShop = "1";
                    llShop.setVisibility(View.VISIBLE);
                    Drawable drawable= getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvWu.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    Drawable drawable2= getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvYou.setCompoundDrawablesWithIntrinsicBounds(drawable2,null,null,null);
                }else {
                    isShop = "0";
                    llShop.setVisibility(View.GONE);
                    Drawable drawable= getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvYou.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    Drawable drawable2= getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvWu.setCompoundDrawablesWithIntrinsicBounds(drawable2,null,null,null);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //申请合伙人
    private void applyPartnerInfo() {
        // Checks run in a fixed order, and the first failure shows its toast and stops. Nothing is
        // sent until every check passes.
        if (ListUtil.isEmpty(images)) {
            ToastUtil.show("请上传照片");
            return;
        }
        if (isex == null) {
            ToastUtil.show("请选择性别");
            return;
        }
        if (age == null) {
            ToastUtil.show("请选择性别年龄");
            return;
        }
        if (xuel == null) {
            ToastUtil.show("请选择学历");
            return;
        }
        if (ListUtil.isEmpty(zsImages)) {
            ToastUtil.show("请上传证书");
            return;
        }
        if (sprovince == null){
            ToastUtil.show("请选择所在地");
            return;
        }
        if (TextUtils.isEmpty(etEmail.getText())) {
            ToastUtil.show("请输入邮箱");
            return;
        }
        // This runs only after the emptiness check has passed, and the text must match
        // EMAIL_PATTERN as a whole.
        if (!StringUtil.isEmpty(etEmail.getText().toString())){
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            java.util.regex.Matcher matcherText = pattern.matcher(etEmail.getText().toString());
            if (!matcherText.matches()) {
                ToastUtil.show("请输入正确的电子邮箱");
                return;
            }
        }
        if (TextUtils.isEmpty(etWorkInfo.getText())) {
            ToastUtil.show("请输入现工作");
            return;
        }
        if (TextUtils.isEmpty(etUinfo.getText())) {
            ToastUtil.show("请输入个人简介");
            return;
        }
        if (ListUtil.isEmpty(images)) {
            ToastUtil.show("请上传企业形象！");
            return;
        }
        if (sprovince == null) {
            ToastUtil.show("请选择地区");
            return;
        }
        // The shop address is required only when isShop is "1". It is still sent below, possibly
        // empty, when isShop is "0".
        if (isShop.equals("1") && TextUtils.isEmpty(etShopAddress.getText())) {
            ToastUtil.show("请输入店铺地址");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uname", tvName.getText().toString());
        // separateList joins the URLs with "|". For example, two certificate URLs u1 and u2 become
        // "u1|u2".
        map.put("uimg", ListUtil.separateList(images, "|"));
        map.put("isex", isex);
        map.put("age", age);
        map.put("xuel", xuel);
        map.put("certImg", ListUtil.separateList(zsImages, "|"));
        map.put("uphone", tvPhone.getText().toString());
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("sregion", sregion);
        map.put("email", etEmail.getText().toString());
        map.put("workInfo", etWorkInfo.getText().toString());
        map.put("isShop", isShop);
        map.put("shopAddress", etShopAddress.getText().toString());
        map.put("uinfo", etUinfo.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.applyPartnerInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("已提交，待审核");
                // The screen closes only on success. onError is empty, so a failed submit leaves
                // the form as it was with no extra message.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Takes local image paths, compresses them off the main thread and uploads the results. The
     * returned URLs are appended to the list chosen by doType.
     */
    private void uploadImage(ArrayList<String> imgs) {
        /** 压缩图片 **/
        List<String> pathLists = new ArrayList<>();
        List<File> imgeLists = new ArrayList<>();
        // A copy of the paths is taken so the worker thread reads its own list.
        pathLists.addAll(imgs);
        new Thread(() -> {
            try {
                // Compresses synchronously on the calling thread. If it throws IOException, no upload
                // request is sent.
                imgeLists.addAll(Luban.with(mContext).load(pathLists).get());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The upload and the adapter updates must run on the main thread, because the callback
            // touches RecyclerView adapters.
            act.runOnUiThread(() -> {
                /** 开始上传图片 **/
                Map<String, List<File>> map = new HashMap<>();
                // An empty compression result leaves out the "files" entry, but uploadFile is
                // still called with the empty map.
                if (!ListUtil.isEmpty(imgeLists)) {
                    map.put("files", imgeLists);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        // doType is read when the response arrives. For example, 0 appends to the
                        // photo list and 1 appends to the certificate list, and any other value
                        // discards the URLs.
                        switch (doType){
                            case 0:
                                images.addAll(bean.urlList);
                                imageAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                zsImages.addAll(bean.urlList);
                                zsImageAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and re-run methods annotated with request code 1005.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After the user grants all three permissions for request 1005, EasyPermissions calls this
     * method again, which then opens the picker.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        // Camera and both storage permissions are required together. If any one is missing, the
        // request dialog is shown instead of the picker.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    //选择图片
    public void selectImage() {
        // The picker limit follows the grid capacity. The photo slot allows one image.
        // Certificates allow what is left of nine, so with three already uploaded the limit is 6
        // and with nine it is 0.
        int maxNum = 9;
        switch (doType){
            case 0:
                maxNum = 1;
                break;
            case 1:
                maxNum = 9 - zsImages.size();
                break;
            default:
                break;
        }
        // Opens the gallery with camera capture allowed and compression on, and files under 100 KB
        // are left uncompressed. The result returns to onActivityResult with request code 0.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())//自定义图片加载引擎
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)//同步false或异步true
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example after backing out of the picker, is ignored before any other
        // check.
        if (data == null) {
            return;
        }
        // Results that are cancelled or come from other requests are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                // For each selected item, the first non-empty path is used, in this order:
                // compressed, real, Android Q copy, then original path. An item with none of these
                // is skipped.
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    imgs.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    imgs.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    imgs.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    imgs.add(selectList.get(i).getPath());
                }
            }
            if (!imgs.isEmpty()) {
                // Only the first path is checked for existence before the whole list is passed to
                // uploadImage.
                if (new File(imgs.get(0)).exists()) {
                    uploadImage(imgs);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the dialog. An ordinary denial just leaves the picker
        // closed until the next add tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                        @Override
                        public void OnRightClick() {
                            // NEW_TASK is added because the activity is started from mContext
                            // instead of from the fragment.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // On API 9 and above, this opens the system details page for this
                            // package, built from a "package" URI, so the user can turn the
                            // permissions on.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.llProvince:
                KeyboardUtil.hideKeyboard(act);
                // The current label is handed to UserDialogShopFra as the starting value. The
                // confirm callback stores all three parts and applies the same rule as initView,
                // dropping the province when it equals the city.
                new UserDialogShopFra().setConfirm(tvProvince.getText().toString(), new UserDialogShopFra.OnConfirmClick() {
                    @Override
                    public void onConform(String province, String city, String region) {
                            sprovince = province;
                            scity = city;
                            sregion = region;
                            if (sprovince.equals(scity)){
                                tvProvince.setText(scity + sregion);
                            }else {
                                tvProvince.setText(sprovince + scity + sregion);
                            }
                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.llXuel:
                // The five options are rebuilt on each tap. The chosen text itself, not its index,
                // is stored in xuel and sent to the server.
                List<String> xuels = new ArrayList<>();
                xuels.add("高中");
                xuels.add("专科");
                xuels.add("本科");
                xuels.add("硕士");
                xuels.add("博士");
                new SingleChooseDialogFra2().setData("学历", xuels, new SingleChooseDialogFra2.OnItemClick() {
                    @Override
                    public void onItemClick(int pos) {
                        xuelPosition = pos;
                        xuel = xuels.get(pos);
                        tvXuel.setText(xuel);
                    }
                }, xuelPosition).show(getChildFragmentManager(), "");
                break;
            case R.id.tvSex:
                // The sex chooser opens only while isex is empty, so a value already set by the
                // user or by a response is fixed for this screen.
                if (StringUtil.isEmpty(isex)){
                    List<String> sexs = new ArrayList<>();
                    sexs.add("男");
                    sexs.add("女");
                    new SingleChooseDialogFra2().setData("性别", sexs, new SingleChooseDialogFra2.OnItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            sexPosition = pos;
                            isex = sexs.get(pos);
                            tvSex.setText(isex);
                        }
                    }, sexPosition).show(getChildFragmentManager(), "");
                }

                break;
            case R.id.tvAge:
                if (StringUtil.isEmpty(age)){
                    List<String> ages = new ArrayList<>();
                    // The age options run from "18" through "119", which is 102 entries, so
                    // position 0 stores "18" and position 101 stores "119". As with sex, the
                    // chooser opens only while age is empty.
                    for (int i = 18; i < 120; i++) {
                        ages.add(i + "");
                    }
                    new SingleChooseDialogFra2().setData("年龄", ages, new SingleChooseDialogFra2.OnItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            agePosition = pos;
                            age = ages.get(pos);
                            tvAge.setText(age);
                        }
                    }, agePosition).show(getChildFragmentManager(), "");
                }

                break;
            // tvWu and tvYou act as a two-way radio pair. Each tap sets isShop, shows or hides the
            // shop address row, and swaps the checked and unchecked icons between the two views.
            case R.id.tvWu:
                isShop = "0";
                llShop.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                tvYou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_collect_checked);
                tvWu.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                break;
            case R.id.tvYou:
                isShop = "1";
                llShop.setVisibility(View.VISIBLE);
                Drawable drawable3 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                tvWu.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
                Drawable drawable4 = getResources().getDrawable(R.drawable.ic_collect_checked);
                tvYou.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);
                break;
            case R.id.tvSubmit:
                applyPartnerInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Shows a three-column province, city and district picker over the lists built by
     * initJsonData. The location row click opens UserDialogShopFra, not this picker.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sprovince = options1Items.get(options1).getPickerViewText();
                scity = options2Items.get(options1).get(options2);
                sregion = options3Items.get(options1).get(options2).get(options3);
                if (sprovince.equals(scity)){
                    tvProvince.setText(scity + sregion);
                }else {
                    tvProvince.setText(sprovince + scity + sregion);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    //    region 城市选择器
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private void initJsonData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        // The JSON comes from province.json under the assets directory, and parseData turns it
        // into province objects.
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        // For each province, a list of city names and a matching list of area lists are built, so
        // the picker's second and third columns line up by index.
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityStringList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaStringList = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                cityStringList.add(jsonBean.get(i).getCityList().get(j).getName());
                ArrayList<String> regions = new ArrayList<>();
                // A city with no areas, or a null area list, gets a single "" entry. Its third
                // column then still has one selectable item, which gives an empty region, instead
                // of an empty list.
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    regions.add("");
                } else {
                    regions.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                }
                areaStringList.add(regions);
            }
            options2Items.add(cityStringList);
            options3Items.add(areaStringList);
        }
    }

    /**
     * Each element of the top-level JSON array is mapped to a CityJsonBean with Gson. If parsing
     * fails partway, the exception is printed and the provinces read so far are returned, which is
     * an empty list when the text is not a JSON array.
     */
    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }
//    endregion

    @Override
    public boolean onLeftClicked() {
        // The screen closes at once only when every field, both labels and both image lists are
        // empty. Otherwise a confirmation dialog is shown.
        if (StringUtil.isEmpty(tvName.getText().toString()) && StringUtil.isEmpty(isex) && StringUtil.isEmpty(age) && StringUtil.isEmpty(xuel) && StringUtil.isEmpty(isShop) && StringUtil.isEmpty(tvPhone.getText().toString())
                && StringUtil.isEmpty(etEmail.getText().toString()) && StringUtil.isEmpty(etWorkInfo.getText().toString()) && StringUtil.isEmpty(etShopAddress.getText().toString()) && StringUtil.isEmpty(sprovince) && StringUtil.isEmpty(scity) && StringUtil.isEmpty(sregion) && StringUtil.isEmpty(etUinfo.getText().toString()) && images.size() == 0 && zsImages.size() == 0) {
            act.finishSelf();
        }else {
            // OnLeftClick closes the screen and OnRightClick does nothing, so the user stays on
            // the form.
            new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                        @Override
                        public void OnRightClick() {

                        }

                        @Override
                        public void OnLeftClick() {
                            act.finishSelf();
                        }
                    }).show();
        }
        // Returning true tells the caller that the back action was handled here, whether the
        // screen closed or the dialog was shown.
        return true;
    }
}
