/*
 * Runs a form that creates an enterprise listing, or edits one when an "id" argument is given, in
 * which case the saved data is loaded into the form first. Company images, qualification items
 * (one image each) and case items (several images each) share one picking flow. An add click sets
 * doType and the row position, then requiresPermission leads to selectImage. The gallery returns
 * on request code 0 to onActivityResult, and the compressed upload appends the returned URLs to
 * whichever list doType names. The map address picker returns on the same request code and is told
 * apart by result code 1.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AddZizhiAdapter;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.AlInfoBean;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.ZzListBean;
import com.dorrivik.baiyiduo.event.PushSuccessEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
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

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Describe:发布有企汇
 */
public class PushYqhFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvCate)
    TextView tvCate;
    @BindView(R.id.etUname)
    EditText etUname;
    @BindView(R.id.etUphone)
    EditText etUphone;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvAddZz)
    TextView tvAddZz;
    @BindView(R.id.tvAddAl)
    TextView tvAddAl;
    @BindView(R.id.ryZizhi)
    RecyclerView ryZizhi;
    @BindView(R.id.ryAnli)
    RecyclerView ryAnli;
    @BindView(R.id.ryImage)
    RecyclerView rvImages;
    @BindView(R.id.tvPush)
    TextView tvPush;
    Unbinder unbinder;
    /**
     * Category id. It is null until it is picked in the dialog or loaded for editing, and
     * saveYqhInfo refuses to post while it is null.
     */
    private String cateId;
    /**
     * -1 means no row is preselected. The value is passed to the choice dialog so that reopening
     * it marks the last pick. It stays -1 when the category came from getYqhInfoDetailById,
     * because only the id and the label are set there.
     */
    private int catePosition = -1;
    private UpLoadImageAdapter imageAdapter;
    private AddZizhiAdapter addZizhiAdapter;
    private AddZizhiAdapter addAnliAdapter;
    /**
     * Listing id taken from the arguments. Null selects the new-listing path, and the value is
     * sent unchanged as the save request's "id".
     */
    private String id;
    /**
     * Region parts and coordinates, set together either from the loaded listing or from the map
     * picker result. A null sprovince blocks publishing.
     */
    private String sprovince, scity, sregion, lat, lng;
    /**
     * This is set by each add-image click before the picker opens. It is read again only when the
     * upload response arrives, not captured when the upload starts.
     */
    private int doType;//0 资质  1案例  2企业形象
    private int doZzPosition;//本次操作的资质位置
    private int doAlPosition;//本次操作的案例位置

    /**
     * Qualification rows shown by addZizhiAdapter. Only the first image of each row is sent on
     * save.
     */
    private List<AlInfoBean> ZizhilistBeans = new ArrayList<>();
    /**
     * Case rows shown by addAnliAdapter. The images of each row are combined with "|" on save.
     */
    private List<AlInfoBean> AnlilistBeans = new ArrayList<>();
    /**
     * Categories for the choice dialog. The list is empty until getCateYqhList answers, so a tap
     * before then hands the dialog an empty list.
     */
    private List<DataListBean> cateList;
    /**
     * Company image URLs. The grid adapter and the save request read this same list instance, so
     * whatever the adapter callbacks leave here is what gets published.
     */
    private List<String> images;
    /**
     * Local paths from the latest picker result. The list is cleared and refilled on each result,
     * and the upload methods copy it before their background thread starts.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushyqh, container, false);
        // Binding has to come before initView, because initView configures the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // When the "id" key is missing, id is left null, which selects the new-listing branch
        // further down.
        id = getArguments().getString("id");
        cateList = new ArrayList<>();
        images = new ArrayList<>();
        // The adapter is given this same list instance. Changing the list and then calling
        // notifyDataSetChanged is how the three-column grid is refreshed.
        imageAdapter = new UpLoadImageAdapter(mContext, images);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // Skips a position that is beyond the current list size.
                if (images.size() > position) {
                    images.remove(position);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // 2 selects the company image list. selectImage then caps the pick at 9 minus the
                // images already held, so holding 6 allows 3 more.
                doType = 2;
                requiresPermission();
            }
        });

        // A new list replaces the one made by the field initializer. The adapter must hold the
        // same instance that later adds and loads go into.
        ZizhilistBeans = new ArrayList<>();
        // The trailing 1 here and the 9 used for cases match the picker limits that selectImage
        // applies to each kind.
        addZizhiAdapter = new AddZizhiAdapter(act, ZizhilistBeans, 1);
        ryZizhi.setLayoutManager(new LinearLayoutManager(mContext));
        ryZizhi.setAdapter(addZizhiAdapter);
        addZizhiAdapter.setOnItemClickListener(new AddZizhiAdapter.OnItemClickListener() {
            @Override
            public void onAddImageListencer(int position) {
                doType = 0;
                // Records which row the coming upload belongs to. uploadImage reads doZzPosition
                // when the response arrives.
                doZzPosition = position;
                // Like the company image add button (OnAddClick), this calls requiresPermission on
                // every version.
                requiresPermission();
            }

            @Override
            public void onDeleteImageListener(int position, int index) {
                // position is the item's; a qualification item holds at most one image (maxNum 1).
                ZizhilistBeans.get(position).imgs.clear();
                addZizhiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onInputTextListener(int position, String text) {
                // Titles are written into the bean as the user types, so saveYqhInfo reads them
                // from the list and never from the views.
                ZizhilistBeans.get(position).title = text;
            }
        });

        AnlilistBeans = new ArrayList<>();
        addAnliAdapter = new AddZizhiAdapter(act, AnlilistBeans, 9);
        ryAnli.setLayoutManager(new LinearLayoutManager(mContext));
        ryAnli.setAdapter(addAnliAdapter);
        addAnliAdapter.setOnItemClickListener(new AddZizhiAdapter.OnItemClickListener() {
            @Override
            public void onAddImageListencer(int position) {
                // 1 makes onActivityResult send the pick to uploadFilesNoMark instead of
                // uploadImage.
                doType = 1;
                doAlPosition = position;
                requiresPermission();
            }

            @Override
            public void onDeleteImageListener(int position, int index) {
                // index is the image within this case row. The bound check skips an index past the
                // end of that row's list.
                if (AnlilistBeans.get(position).imgs.size() > index) {
                    AnlilistBeans.get(position).imgs.remove(index);
                }
                addAnliAdapter.notifyDataSetChanged();
            }

            @Override
            public void onInputTextListener(int position, String text) {
                AnlilistBeans.get(position).title = text;
            }
        });
        tvCate.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
        tvAddZz.setOnClickListener(this);
        tvAddAl.setOnClickListener(this);
        tvPush.setOnClickListener(this);

        //限制换行
        etUname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the keyboard action key does
                // nothing in these fields.
                return true;
            }
        });
        //限制换行
        etUphone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        //限制换行
        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        // Edit mode loads the saved listing. New mode only fills the company name from
        // AppConsts.enterName.
        if (id != null) {
            getYqhInfoDetailById();
        } else {
            tvCompanyName.setText(AppConsts.enterName);
        }
        // The category list and the shop check are requested in both modes.
        getCateYqhList();
        getUserShopInfoById();
    }

    /**
     * 获取用户店铺信息
     */
    private void getUserShopInfoById() {
        Map<String, Object> params = new HashMap<>();
        // The shop id is sent along with noCheck "1", and only the result code of the reply is
        // looked at.
        params.put("shopId", AppConsts.shopId);
        params.put("noCheck", "1");
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, params, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean result) {
                // Code "320" shows the server message in a dialog, and its right button closes the
                // activity. Any other code leaves the form open.
                if (result.code.equals("320")) {
                    new NormalDialog(getActivity(), "温馨提示", result.msg, "确定", "", false)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                    act.finish();
                                }
                            }).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 编辑时根据id获取
     */
    private void getYqhInfoDetailById() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getYqhInfoDetailById, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // cateId is restored here, but catePosition stays -1, so the dialog later opens
                // with no row marked.
                cateId = resultBean.result.cateId;
                tvCate.setText(resultBean.result.mainBusiness);
                tvCompanyName.setText(resultBean.result.companyName);
                etUname.setText(resultBean.result.uname);
                etUphone.setText(resultBean.result.uphone);
                etAddress.setText(resultBean.result.saddress);
                sprovince = resultBean.result.sprovince;
                scity = resultBean.result.scity;
                sregion = resultBean.result.sregion;

                // Builds the region label without repeating a part. For example, province "P",
                // city "P", region "R" shows "PR", and "P", "C", "C" shows "PC".
                if (sprovince.equals(scity)) {
                    tvProvince.setText(sprovince + sregion);
                } else {
                    if (sprovince.equals(sregion)) {
                        tvProvince.setText(sprovince + scity);
                    } else if (scity.equals(sregion)) {
                        tvProvince.setText(sprovince + scity);
                    } else {
                        tvProvince.setText(sprovince + scity + sregion);
                    }
                }
                lat = resultBean.result.lat;
                lng = resultBean.result.lng;
                // Each loaded list is appended to the lists the adapters already hold; nothing is
                // replaced.
                if (resultBean.result.companyImgs != null) {
                    images.addAll(resultBean.result.companyImgs);
                    imageAdapter.notifyDataSetChanged();
                }
                if (resultBean.result.zzInfo != null) {
                    for (int i = 0; i < resultBean.result.zzInfo.size(); i++) {
                        AlInfoBean bean = new AlInfoBean();
                        bean.title = resultBean.result.zzInfo.get(i).title;
                        // Each loaded qualification carries a single img string and becomes a
                        // one-entry imgs list. saveYqhInfo later takes it back out with get(0).
                        bean.imgs = new ArrayList<>();
                        bean.imgs.add(resultBean.result.zzInfo.get(i).img);
                        ZizhilistBeans.add(bean);
                    }
                    addZizhiAdapter.notifyDataSetChanged();
                }
                if (resultBean.result.alInfo != null) {
                    for (int i = 0; i < resultBean.result.alInfo.size(); i++) {
                        AlInfoBean bean = new AlInfoBean();
                        bean.title = resultBean.result.alInfo.get(i).title;
                        bean.imgs = new ArrayList<>();
                        // A loaded case carries a whole image list, and all of it is copied into
                        // the new row.
                        bean.imgs.addAll(resultBean.result.alInfo.get(i).imgs);
                        AnlilistBeans.add(bean);
                    }
                    addAnliAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 上传企业形象和资质图片(压缩方式)
     */
    private void uploadImage(List<String> imagelist) {
        // The paths are copied first, because onActivityResult clears and refills imageList on the
        // next pick while compression may still be running.
        List<String> stringList = new ArrayList<>();//要压缩的图片
        List<File> result = new ArrayList<>();//压缩后的文件
        stringList.addAll(imagelist);
        // Compression runs off the main thread, so large photos do not hold up the screen; the
        // upload starts back on the main thread.
        new Thread(() -> {
            try {
                // Luban's get() blocks until the compressed files are ready. That is why it runs
                // on this thread and not on the main one.
                result.addAll(Luban.with(mContext).load(stringList).get());
            } catch (IOException e) {
                e.printStackTrace();
                // When compression fails, only a toast is shown and nothing is uploaded.
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败"));
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> fileList = new HashMap<>();
                // An empty result leaves the map without a "files" entry, but the upload request
                // is still sent.
                if (!ListUtil.isEmpty(result))
                    fileList.put("files", result);

                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileList, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean result) {
                        if (result.urlList != null) {
                            // doType is read as the response arrives. 0 appends to the
                            // qualification row at doZzPosition, 1 to the case row at doAlPosition
                            // and 2 to the company images.
                            switch (doType) {
                                case 0:
                                    ZizhilistBeans.get(doZzPosition).imgs.addAll(result.urlList);
                                    addZizhiAdapter.notifyDataSetChanged();
                                    break;
                                case 1:
                                    AnlilistBeans.get(doAlPosition).imgs.addAll(result.urlList);
                                    addAnliAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    images.addAll(result.urlList);
                                    imageAdapter.notifyDataSetChanged();
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
            });
        }).start();
    }

    /**
     * 上传案例图片(压缩方式,无水印)
     */
    private void uploadFilesNoMark(List<String> imagelist) {
        // Follows the same compress-then-upload steps as uploadImage. It posts to
        // Url.uploadFilesNoMark through OkHttpHelper.getInstance() and appends the URLs to the
        // case row at doAlPosition.
        List<String> stringList = new ArrayList<>();//要压缩的图片
        List<File> result = new ArrayList<>();//压缩后的文件
        stringList.addAll(imagelist);
        new Thread(() -> {
            try {
                result.addAll(Luban.with(mContext).load(stringList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败"));
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> fileList = new HashMap<>();
                if (!ListUtil.isEmpty(result))
                    fileList.put("files", result);

                OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadFilesNoMark, fileList, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean.urlList != null) {
                            // doAlPosition is read when the response arrives, not when the upload
                            // starts.
                            AnlilistBeans.get(doAlPosition).imgs.addAll(resultBean.urlList);
                            addAnliAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
            });
        }).start();
    }

    /**
     * 获取有企汇分类列表
     */
    private void getCateYqhList() {
        HashMap<String, Object> params = new HashMap<>();
        // This request is sent with an empty parameter map.
        mOkHttpHelper.post_json(getContext(), Url.getCateYqhList, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The categories are appended to the same list object that onClick hands to the
                // choice dialog, so later taps see them.
                cateList.addAll(resultBean.dataList);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 发布有企汇
     */
    private void saveYqhInfo() {
        // The checks run in screen order and stop at the first failure. Each failure shows either
        // the field's hint or a fixed message.
        if (TextUtils.isEmpty(tvCompanyName.getText())) {
            ToastUtil.show(tvCompanyName.getHint().toString());
            return;
        }
        if (ListUtil.isEmpty(images)) {
            ToastUtil.show("请上传企业形象！");
            return;
        }

        if (cateId == null) {
            ToastUtil.show("请选择主营类型");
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
        // The phone number is checked for both presence and format, and PhoneAndPwdUtil decides
        // the format.
        if (!PhoneAndPwdUtil.isPhone(etUphone.getText().toString())) {
            ToastUtil.show("手机号格式不正确");
            return;
        }

        // Only sprovince is checked, because the loaded listing and the map result each set all
        // three parts together.
        if (sprovince == null) {
            ToastUtil.show("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText())) {
            ToastUtil.show(etAddress.getHint().toString());
            return;
        }

        // The editing beans are converted into ZzListBean rows before any row is checked. A
        // qualification sends its first image as img, and a case sends its images combined by
        // ListUtil.separateList with "|".
        List<ZzListBean> zzList = new ArrayList<>();
        List<ZzListBean> alList = new ArrayList<>();
        for (int i = 0; i < ZizhilistBeans.size(); i++) {
            ZzListBean bean = new ZzListBean();
            // A row without an image leaves img unset, and the completeness check below then
            // rejects it.
            if (ListUtil.isNoEmpty(ZizhilistBeans.get(i).imgs))
                bean.img = ZizhilistBeans.get(i).imgs.get(0);
            bean.title = ZizhilistBeans.get(i).title;
            zzList.add(bean);
        }
        for (int i = 0; i < AnlilistBeans.size(); i++) {
            ZzListBean bean = new ZzListBean();
            if (ListUtil.isNoEmpty(AnlilistBeans.get(i).imgs))
                bean.imgs = ListUtil.separateList(AnlilistBeans.get(i).imgs, "|");
            bean.title = AnlilistBeans.get(i).title;
            alList.add(bean);
        }
        //判断是否完整
        for (int i = 0; i < zzList.size(); i++) {
            if (StringUtil.isEmpty(zzList.get(i).title) || StringUtil.isEmpty(zzList.get(i).img)) {
                ToastUtil.show("请完善资质信息");
                return;
            }
        }
        for (int i = 0; i < alList.size(); i++) {
            if (StringUtil.isEmpty(alList.get(i).title) || StringUtil.isEmpty(alList.get(i).imgs)) {
                ToastUtil.show("请完善案例信息");
                return;
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);//id有==修改，没有==新增
        params.put("cateId", cateId);//有企汇分类id
        params.put("companyName", tvCompanyName.getText().toString());
        // The company images go out as one value, built by ListUtil.separateList with "|".
        params.put("companyImgs", ListUtil.separateList(images, "|"));
        params.put("uname", etUname.getText().toString());
        params.put("uphone", etUphone.getText().toString());
        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("sregion", sregion);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("saddress", etAddress.getText().toString());
        params.put("zzList", zzList);
        params.put("alList", alList);
        mOkHttpHelper.post_json(getContext(), Url.saveYqhInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Posts a PushSuccessEvent tagged YQH on the default EventBus, then fetches the
                // user's listing to decide which screen to open next.
                EventBus.getDefault().post(new PushSuccessEvent(PushSuccessEvent.YQH));
                ToastUtil.show("成功");
                getMYYqhInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取已发布的信息详情
     */
    private void getMYYqhInfo() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getMYYqhInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When the server returns a listing with an id, YqhDetailFra opens with that id,
                // its status and type 1. Otherwise a new publish screen opens without arguments.
                if (resultBean.result != null && StringUtil.isNoEmpty(resultBean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBean.result.id);
                    bundle.putString("status", resultBean.result.status);
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(act, YqhDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), PushYqhFra.class);
                }
                // This screen closes in both branches, once the next screen has been started.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied. When every
        // permission for request 1005 is granted, it also calls the @AfterPermissionGranted method
        // again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 1005 links this method to the request below. After a grant EasyPermissions calls it again,
     * and it then reaches selectImage.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // All three permissions must already be held to go straight to the picker; otherwise a
        // request with a rationale message is made.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？",
                    1005, perms);
        }
    }

    /**
     * 图片选择器  0资质 1案例  2形象
     */
    public void selectImage() {
        // Caps the pick so that a list stays within nine images. A case row holding 4 images
        // allows 5 more, and a qualification allows 1. The default of 9 applies only when doType
        // is outside 0 to 2.
        int maxnum = 9;
        // The gallery is opened with request code 0, the same code the map picker uses, so
        // onActivityResult tells them apart by result code.
        switch (doType) {
            case 0:
                maxnum = 1;
                break;
            case 1:
                maxnum = 9 - AnlilistBeans.get(doAlPosition).imgs.size();
                break;
            case 2:
                maxnum = 9 - images.size();
                break;
        }
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxnum)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)// 是否裁剪
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(0);//结果回调onActivityResult请求码
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no Intent came back, so neither the gallery branch nor the map branch
        // runs.
        if (data == null) return;
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared so that only the paths from this pick are uploaded.
                    imageList.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Above API 28 the picker's Android Q path is used. Otherwise getPath is
                        // used, falling back to getRealPath when the path is empty.
                        if (Build.VERSION.SDK_INT > 28) {
                            imageList.add(selectList.get(i).getAndroidQToPath());
                        } else {
                            if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                                imageList.add(selectList.get(i).getRealPath());
                            } else {
                                imageList.add(selectList.get(i).getPath());
                            }
                        }
                    }
                    if (doType == 1) {
                        uploadFilesNoMark(imageList);
                    } else {
                        uploadImage(imageList);
                    }
                }
                // 地图选址页同样以请求码0启动，结果码为1
                if (resultCode == 1) {
                    // The map page returns a SelectAddressBean under the "address" extra. Its
                    // parts, its street address and its coordinates replace the current values.
                    SelectAddressBean address = (SelectAddressBean) data.getSerializableExtra("address");
                    sprovince = address.getProvince();
                    scity = address.getCity();
                    sregion = address.getArea();
                    etAddress.setText(address.getAddress());
                    lng = address.getLng();
                    lat = address.getLat();

                    // All three parts equal shows just the province, and a province equal to the
                    // city shows province plus region. Otherwise any part equal to another is
                    // dropped, so "P", "C", "P" shows "PC".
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
        // A dialog offering the system settings opens only when some permission is permanently
        // denied. A plain denial does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // On API 9 and above this opens the application details settings page
                            // for this package.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCate:
                // The dialog gets the current catePosition so it can mark the previous choice. A
                // pick updates the label, cateId and catePosition together.
                SingleChooseDialogFra fra = new SingleChooseDialogFra();
                fra.setData("选择主营", cateList, new SingleChooseDialogFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        catePosition = position;
                        tvCate.setText(cateList.get(position).name);
                        cateId = cateList.get(position).id;
                    }
                }, catePosition);
                fra.show(getChildFragmentManager(), "");
                break;
            case R.id.tvProvince:
                // Opens the map picker with request code 0. Its result arrives in onActivityResult
                // with result code 1.
                ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 0);
                break;
            case R.id.tvAddZz:
                // Adds an empty qualification row with a non-null imgs list. The adapter callbacks
                // and saveYqhInfo call methods on that list without a null check.
                AlInfoBean infoBean = new AlInfoBean();
                infoBean.title = "";
                infoBean.imgs = new ArrayList<>();
                ZizhilistBeans.add(infoBean);
                addZizhiAdapter.notifyDataSetChanged();
                break;
            case R.id.tvAddAl:
                // Adds an empty case row, again with a non-null imgs list for the delete and
                // upload callbacks.
                AlInfoBean alInfoBean = new AlInfoBean();
                alInfoBean.title = "";
                alInfoBean.imgs = new ArrayList<>();
                AnlilistBeans.add(alInfoBean);
                addAnliAdapter.notifyDataSetChanged();
                break;
            case R.id.tvPush:
                saveYqhInfo();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "优企汇发布";
    }

    @Override
    public boolean onLeftClicked() {
        // Any entered text, chosen category, region part or row counts as unsaved work and brings
        // up the exit prompt. In edit mode the loaded data alone triggers it, and in new mode a
        // non-empty company name from AppConsts.enterName does too.
        if (!StringUtil.isEmpty(cateId)
                || !StringUtil.isEmpty(tvCompanyName.getText().toString())
                || !StringUtil.isEmpty(etUname.getText().toString())
                || !StringUtil.isEmpty(etUphone.getText().toString())
                || !StringUtil.isEmpty(etAddress.getText().toString())
                || !StringUtil.isEmpty(sprovince)
                || !StringUtil.isEmpty(scity)
                || !StringUtil.isEmpty(sregion)
                || ZizhilistBeans.size() != 0
                || AnlilistBeans.size() != 0 || images.size() != 0) {
            new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                    act.finishSelf();
                }

                @Override
                public void OnRightClick() {

                }
            }).show();
        } else {
            act.finishSelf();
        }
        return true;
    }
}
