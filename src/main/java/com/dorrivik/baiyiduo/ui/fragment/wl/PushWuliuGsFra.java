/*
 * A form screen that creates or edits a logistics company record. It collects company images,
 * contact fields, a service type and a map-picked address, then posts them as JSON. initView reads
 * an optional "id" argument: with an id it loads the stored record into the form, otherwise it
 * shows AppConsts.enterName as the company name. Images go from the permission check to the
 * picker, back through onActivityResult, then through background compression to an upload whose
 * returned URLs are appended to the images list the grid shows. saveWlgsInfo checks the form in a
 * fixed order and sends those URLs with the other fields.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.PhoneAndPwdUtil;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * 物流公司信息
 */
public class PushWuliuGsFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {
    private final static String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";


    /**
     * Set in onCreateView by ButterKnife.bind.
     */
    Unbinder unbinder;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.rbGjwl)
    RadioButton rbGjwl;
    @BindView(R.id.rbGnwl)
    RadioButton rbGnwl;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.etUname)
    EditText etUname;
    @BindView(R.id.etUphone)
    EditText etUphone;
    @BindView(R.id.etGphone)
    EditText etGphone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.llProvince)
    LinearLayout llProvince;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.tvPush)
    TextView tvPush;

    /**
     * Remote image URLs displayed by imageAdapter. They are filled by getWlgsInfoById and
     * uploadImage and trimmed by delete clicks. saveWlgsInfo requires the list to be non-empty and
     * sends it as companyImgs.
     */
    private List<String> images = new ArrayList<>();
    private String plusPath;
    /**
     * Local file paths from the most recent picker result. It is cleared at the start of each
     * result before being handed to uploadImage.
     */
    private List<String> imageList = new ArrayList<>();

    private UpLoadImageAdapter imageAdapter;
    /**
     * Set either from the loaded record or from the address picker result. saveWlgsInfo treats a
     * null sprovince as "no location chosen".
     */
    private String sprovince, scity, sregion;
    /**
     * A null id means a new record. It is also sent as "id" on save, so a new record posts a null
     * id.
     */
    private String id;
    /**
     * "1" corresponds to rbGnwl and "2" to rbGjwl. It is overwritten by the radio listener and by
     * the loaded record.
     */
    private String serverType = "1";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushwuliugs, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space),0);
        // Binding must happen after inflation and before initView, because initView uses the bound
        // views right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // getArguments() must return a Bundle here or this line throws. A Bundle without an "id"
        // key leaves id null and selects the create path below.
        id = getArguments().getString("id");
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is given the images list itself. Later code changes that list and calls
        // notifyDataSetChanged rather than supplying a new list.
        imageAdapter = new UpLoadImageAdapter(getContext(), images, 9, 78);
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // A position at or beyond the list size is ignored, but the grid is still
                // refreshed.
                if (images.size() > position)
                    images.remove(position);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // The add tile opens the picker only after the camera and storage permissions are
                // confirmed.
                requiresPermission();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves serverType unchanged.
                switch (checkedId) {
                    case R.id.rbGjwl:
                        serverType = "2";
                        break;
                    case R.id.rbGnwl:
                        //国内
                        serverType = "1";
                        break;
                }
            }
        });
        inFinish.setOnClickListener(this);
        llProvince.setOnClickListener(this);
        tvPush.setOnClickListener(this);

        // An existing record is fetched and the button is relabelled. A new record only fills the
        // company name.
        if (id != null) {
            getWlgsInfoById();
            tvPush.setText("修改");
        } else {
            tvCompanyName.setText(AppConsts.enterName);

        }

        // Returning true marks each editor action as handled, so the keyboard's action key does
        // nothing on these fields.
        etUname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                return true;
            }
        });
        etUphone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                return true;
            }
        });
        etGphone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etDetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

    }

    /**
     * 获取物流公司信息
     */
    private void getWlgsInfoById() {
        // The lookup request carries only the record id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);


        mOkHttpHelper.post_json(getContext(), Url.getWlgsInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean statusBean) {
                ObjectBean bean = statusBean.result;
                serverType = bean.serverType;
                // A null serverType from the server checks neither radio button and stays null,
                // and it is sent that way on save. setChecked fires the radio listener, which
                // writes back the same value.
                if (serverType != null) {
                    switch (serverType) {
                        case "1":
                            rbGnwl.setChecked(true);
                            break;
                        case "2":
                            rbGjwl.setChecked(true);
                            break;
                    }
                }

                tvCompanyName.setText(bean.companyName);
                if (bean.companyImgs != null)
                    images.addAll(bean.companyImgs);
                imageAdapter.notifyDataSetChanged();
                etUname.setText(bean.uname);
                etUphone.setText(bean.uphone);
                etGphone.setText(bean.gphone);
                etEmail.setText(bean.email);
                sprovince = bean.sprovince;
                scity = bean.scity;
                sregion = bean.sregion;
                // The coordinates are kept only so saveWlgsInfo can send them back unchanged
                // unless a new address is picked.
                lng = bean.lng;
                lat = bean.lat;
                tvProvince.setText(bean.sprovince + bean.scity + bean.sregion);
                etAddress.setText(bean.saddress);
                etDetail.setText(bean.detail);

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 保存物流公司信息
     */
    private void saveWlgsInfo() {
        // Checks run in order and stop at the first failure with a toast. The empty-field checks
        // show the field's hint as the message.
        if (ListUtil.isEmpty(images)) {
            ToastUtil.show("请上传企业形象");
            return;
        }
        if (TextUtils.isEmpty(etUname.getText())) {
            ToastUtil.show(etUname.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(etUphone.getText())) {
            ToastUtil.show(etUphone.getHint().toString());
            return;
        }
        // An entered phone must also pass PhoneAndPwdUtil.isPhone, so a non-empty number can still
        // be rejected.
        if (!PhoneAndPwdUtil.isPhone(etUphone.getText().toString())) {
            ToastUtil.show("手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(etUname.getText())) {
            ToastUtil.show(etUname.getHint().toString());
            return;
        }
        // Email is optional. Only a non-empty value is matched against EMAIL_PATTERN.
        if (!StringUtil.isEmpty(etEmail.getText().toString()) && !Pattern.compile(EMAIL_PATTERN).matcher(etEmail.getText().toString()).matches()) {
            ToastUtil.show("请输入正确的电子邮箱");
            return;
        }
        // sprovince is only set by a loaded record or the address picker, so typing an address
        // alone does not pass this check.
        if (sprovince == null) {
            ToastUtil.show("请选择所在地");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtil.show("请输入详细地址");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("serverType", serverType);
        map.put("companyName", tvCompanyName.getText().toString());
        map.put("uname", etUname.getText().toString());
        map.put("uphone", etUphone.getText().toString());
        map.put("detail", etDetail.getText().toString());
        map.put("gphone", etGphone.getText().toString());
        map.put("email", etEmail.getText().toString());
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("sregion", sregion);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("saddress", etAddress.getText().toString());
        // The image URLs go out as one string built by ListUtil.separateList with "|" as the
        // separator.
        map.put("companyImgs", ListUtil.separateList(images, "|"));

        mOkHttpHelper.post_json(getContext(), Url.saveWlgsInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean statusBean) {
                // On success the screen closes. On error nothing happens here, so the form stays
                // as it is.
                ToastUtil.show("提交成功，待审核");
                act.finishSelf();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    private void uploadImage(List<String> files) {
        // The paths are copied first because onActivityResult clears imageList on the next pick
        // while this thread may still be reading them.
        List<String> imageUrls = new ArrayList<>();
        List<File> compressedFiles = new ArrayList<>();
        imageUrls.addAll(files);
        // Luban's get() compresses synchronously, so it runs on a new thread to keep the UI thread
        // free.
        new Thread(() -> {
            try {
                // get() returns the compressed files directly. On IOException the user is told and
                // no request is sent.
                compressedFiles.addAll(Luban.with(mContext).load(imageUrls).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败"));
                return;
            }
            // The request and the later adapter refresh are started back on the UI thread.
            act.runOnUiThread(() -> {
                Map<String, List<File>> params = new HashMap<>();
                // If compression produced nothing, the request is still sent, just without a
                // "files" entry.
                if (!ListUtil.isEmpty(compressedFiles)) {
                    params.put("files", compressedFiles);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // Returned URLs are appended, not checked against any count. The picker's
                        // remaining-slot limit is the only cap on how many images are added.
                        if (resultBean.urlList != null) {
                            images.addAll(resultBean.urlList);
                            imageAdapter.notifyDataSetChanged();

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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses this result to call onPermissionsGranted or onPermissionsDenied and
        // to re-run the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When every permission for request 1005 is granted, EasyPermissions calls this method again.
     * It then finds the permissions present and opens the picker, which is why
     * onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    /**
     * 照片选择器
     */
    public void selectImage() {
        //图片选择
        int size = 9 - images.size();
        // The selection limit is nine minus the current image count: with 3 images, up to 6 more
        // can be chosen. Request code 0 is handled in onActivityResult.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .maxSelectNum(size)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as from a cancelled picker, is ignored.
        if (data == null) {
            return;
        }

        // Request code 0 serves both the image picker and the address picker started from
        // llProvince. The two are told apart by resultCode: RESULT_OK for images and 1 for an
        // address.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    imageList.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // On versions above P the path comes from getAndroidQToPath. On older
                        // versions getPath is used, falling back to getRealPath when it is empty.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            imageList.add(selectList.get(i).getAndroidQToPath());
                        } else {
                            if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                                imageList.add(selectList.get(i).getRealPath());
                            } else {
                                imageList.add(selectList.get(i).getPath());
                            }
                        }
                    }
                    uploadImage(imageList);

                } else if (resultCode == 1) {
                    SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
                    sprovince = bean.getProvince();
                    scity = bean.getCity();
                    sregion = bean.getArea();
                    etAddress.setText(bean.getAddress());
                    lng = bean.getLng();
                    lat = bean.getLat();
                    // Repeated names are dropped from the label. Province A, city A, region B
                    // gives "AB". A, B, B gives "AB". A, B, C gives "ABC".
                    if (sprovince.equals(scity)) {
                        if (sprovince.equals(sregion)) {
                            tvProvince.setText(sprovince);
                        } else {
                            tvProvince.setText(sprovince + sregion);
                        }
                    } else {
                        if (sprovince.equals(sregion)) {
                            tvProvince.setText(sprovince + scity);
                        } else if (scity.equals(sregion)) {
                            tvProvince.setText(sprovince + scity);
                        } else {
                            tvProvince.setText(sprovince + scity + sregion);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A dialog appears only when a permission is permanently denied. An ordinary denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                @Override
                public void OnLeftClick() {
                }

                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    // NEW_TASK is needed because the settings screen is launched from mContext
                    // rather than directly from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        // The app's own details page is opened by passing its package name as a
                        // "package" URI.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }
            }).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.llProvince:
                // Uses request code 0. The chosen address comes back through onActivityResult with
                // resultCode 1.
                ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 0);
                break;
            case R.id.tvPush:
                saveWlgsInfo();
                break;
        }
    }

    @Override
    public boolean onLeftClicked() {

        // The screen closes at once only if every listed field is empty, serverType included, and
        // no images exist. Otherwise a confirmation dialog appears.
        if (StringUtil.isEmpty(serverType) && StringUtil.isEmpty(tvCompanyName.getText().toString()) && StringUtil.isEmpty(etUname.getText().toString())
                && StringUtil.isEmpty(etUphone.getText().toString()) && StringUtil.isEmpty(etDetail.getText().toString()) && StringUtil.isEmpty(etGphone.getText().toString())
                && StringUtil.isEmpty(etEmail.getText().toString()) && StringUtil.isEmpty(sprovince) && StringUtil.isEmpty(scity) && StringUtil.isEmpty(sregion)
                && StringUtil.isEmpty(etAddress.getText().toString()) && (images.size() == 0)) {
            act.finishSelf();
        } else {
            new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                @Override
                public void OnLeftClick() {
                    // The left button closes the screen, and the right button leaves the user on
                    // the form.
                    act.finishSelf();
                }

                @Override
                public void OnRightClick() {
                }
            }).show();
        }
        return true;
    }
}
