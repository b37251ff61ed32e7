/*
 * Shows a form for applying to register a market, filled from the server's current application and
 * sent back on submit. The form has location, company details, a business licence image, an
 * application-form image and up to nine market photos. A status argument of "2" makes the form
 * read-only and shows the saved images through a preview grid. Otherwise the grid allows uploads.
 * Each image click sets imageType and requests permissions; permission success opens the gallery,
 * onActivityResult routes the picked files to the image or video upload, and the upload callback
 * uses imageType to place the returned URL. The same imageList backs whichever grid adapter is
 * active and is joined with "|" on submit.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.ui.fragment.user.DownLoadShiliFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * Implements NaviLeftListener so the title bar's back action goes through onLeftClicked, which can
 * ask for confirmation before leaving an edited form.
 */
public class PushHhscFra extends TitleFragment implements NaviLeftListener {
    @BindView(R.id.tvMarketName)
    EditText tvMarketName;
    @BindView(R.id.tvCompanyName)
    EditText tvCompanyName;
    @BindView(R.id.tvFrName)
    EditText tvFrName;
    @BindView(R.id.tvLxrName)
    EditText tvLxrName;
    @BindView(R.id.tvLxrPhone)
    EditText tvLxrPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.businessImg)
    RoundedImageView img1;
    @BindView(R.id.applyImg)
    RoundedImageView img2;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.tvShichangjianjie)
    EditText tvShichangjianjie;

    Unbinder unbinder;

    /**
     * URLs of market photos and videos. The server load fills it, uploads append to it, grid
     * deletes remove from it, and userApplyFlower joins it into the flowImgs parameter, so both
     * adapters must hold this same list for notifyDataSetChanged to show changes.
     */
    private List<String> imageList = new ArrayList<>();

    @BindView(R.id.toKefu)
    TextView toKefu;
    @BindView(R.id.imDelate)
    ImageView imDelate;
    @BindView(R.id.imDelateShenqing)
    ImageView imDelateShenqing;
    @BindView(R.id.llAll)
    LinearLayoutCompat llAll;
    @BindView(R.id.imShili)
    ImageView imShili;
    /**
     * Created only in read-only mode; in editable mode zsImageAdapter drives the grid instead, so
     * code touching one adapter must match the current status.
     */
    private ImageAdapter imageAdapter;
    private String cateId;
    /**
     * 1：选择凭证；2：选择营业执照；3：申请书
     */
    private int imageType;
    //营业执照
    private String businessImg;
    //申请书
    private String applyImg;
    /**
     * Read from the arguments; "2" selects the read-only layout both in initView and when applying
     * the server data in getUserFlowerApplyInfo.
     */
    private String status;
    private String id;

    /**
     * The six location fields are set either from the server response or from the map picker
     * result, and all of them are sent on submit; an empty saddress blocks submission.
     */
    private String sprovince;
    private String scity;
    private String sregion;
    private String saddress;
    private String lng;
    private String lat;

    /**
     * Taken from the first selected item's MIME type, so one item decides whether the whole batch
     * is handled as video or images.
     */
    private int mediaType;
    /**
     * Set to true after a video upload and, on delete, to whether the removed entry was a video
     * file.
     */
    private boolean isVideo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initView, because initView and everything it calls use the
        // bound views.
        rootView = inflater.inflate(R.layout.fra_push_hhsc, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 照片适配器
     */
    private UpLoadImageAdapter zsImageAdapter;

    /**
     * 照片
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 最大上传数量
     */
    private int maxNumber = 9;

    /**
     * 临时存储
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * loading框
     */
    private LoadingDialog mDialog;

    /**
     * Reads the arguments, wires the listeners, builds the grid for the current mode, sizes the
     * two single-image slots, then loads the saved application.
     */
    private void initView() {
        // getArguments() is dereferenced directly, so this fragment must be started with a Bundle.
        id = getArguments().getString("id");
        status = getArguments().getString("status");
        mDialog = new LoadingDialog(mContext);
        initClick();
        // Read-only mode hides submit, shows the customer-service link and disables every input
        // and delete button, so the saved data can only be viewed.
        if (TextUtils.equals("2", status)) {
            act.titleTv.setText("市场已入驻");
            toKefu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            toKefu.getPaint().setAntiAlias(true);//抗锯齿
            btnSubmit.setVisibility(View.GONE);
            toKefu.setVisibility(View.VISIBLE);
            img1.setEnabled(false);
            img2.setEnabled(false);
            tvMarketName.setEnabled(false);
            tvCompanyName.setEnabled(false);
            tvFrName.setEnabled(false);
            tvLxrName.setEnabled(false);
            tvLxrPhone.setEnabled(false);
            tvAddress.setEnabled(false);
            imDelate.setEnabled(false);
            imDelateShenqing.setEnabled(false);
            // Read-only grid of three columns over imageList; tapping an item opens a full-screen
            // preview at that index.
            imageAdapter = new ImageAdapter(mContext, imageList, 82, 3);
            ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ryImage.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(imageList)
                            .start();
                }
            });

        } else {
            // Any status other than "2" gets the editable upload grid.
            initUpImg();
        }
        ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
        // Slot width is the screen width minus dip2px(82) and three times dip2px(4), divided by
        // three. For a 1080 px screen where those give 246 and 12, this is (1080 - 246 - 36) / 3 =
        // 266 px. Height equals width, so the slot is square.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 82) - AppUtil.dip2px(mContext, 4) * 3) / 3;
        layoutParams.height = layoutParams.width;
        img1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = img2.getLayoutParams();
        layoutParams1.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 82) - AppUtil.dip2px(mContext, 4) * 3) / 3;
        layoutParams1.height = layoutParams1.width;
        img2.setLayoutParams(layoutParams1);

        // Runs in both modes; llAll stays hidden until this request succeeds.
        getUserFlowerApplyInfo();

    }

    private void initClick() {
        tvAddress.setOnClickListener(v -> {
            // Opens the map picker with request code 0; its result comes back in
            // onActivityResult's resultCode 1 branch.
            ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 0);
        });
        btnSubmit.setOnClickListener(v -> {
            userApplyFlower();
        });
        img1.setOnClickListener(v -> {
            // imageType must be set before requesting permissions. pmsSuccess reads it to allow
            // one picture, and the upload callback reads it to put the URL in the licence slot.
            imageType = 2;

            // On grant, PermissionGen calls the method annotated with request code 1007
            // (pmsSuccess); on denial it calls pmsFail. Both require onRequestPermissionsResult to
            // forward the result.
            PermissionGen.with(this)
                    .addRequestCode(1007)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .request();
        });
        img2.setOnClickListener(v -> {
            // Same flow as the licence slot, but imageType 3 routes the uploaded URL into applyImg
            // and the second slot.
            imageType = 3;

            PermissionGen.with(this)
                    .addRequestCode(1007)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .request();
        });
        imDelate.setOnClickListener(v -> {
            // Clearing the URL makes userApplyFlower reject submission until a new licence is
            // uploaded.
            businessImg = "";
            img1.setImageResource(R.mipmap.addimage);
            imDelate.setVisibility(View.GONE);
        });
        imDelateShenqing.setOnClickListener(v -> {
            // Clearing applyImg likewise makes submission stop with the application-form prompt.
            applyImg = "";
            img2.setImageResource(R.mipmap.addimage);
            imDelateShenqing.setVisibility(View.GONE);
        });

        imShili.setOnClickListener(v -> {
            // Opens the sample-document page, passing type "1".
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            ActivitySwitcher.startFragment(getActivity(), DownLoadShiliFra.class, bundle);
        });

        // Returning true marks every keyboard editor action as handled, so the IME action key does
        // not run its default behaviour on these fields.
        tvMarketName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvCompanyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvFrName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvLxrName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvLxrPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvShichangjianjie.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

    }

    /**
     * 初始化展示图片
     */
    private void initUpImg() {
        // Editable grid backed by imageList with a limit of nine items; its add and delete
        // callbacks keep maxNumber equal to the remaining capacity.
        zsImageAdapter = new UpLoadImageAdapter(mContext, imageList, maxNumber, 92);
        ryImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        ryImage.setAdapter(zsImageAdapter);
        zsImageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnAddClick() {
                // Remaining capacity passed to the gallery; for example, with 4 items already in
                // imageList the user may pick 9 - 4 = 5 more.
                maxNumber = 9 - imageList.size();
                // imageType 1 sends the upload result into imageList instead of a single-image
                // slot.
                imageType = 1;

                PermissionGen.with(PushHhscFra.this)
                        .addRequestCode(1007)
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
            }

            @Override
            public void OnDeleteClick(int position) {
                //删除的是否为视频
                if (MediaFile.isVideoFileType(imageList.get(position))) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
                imageList.remove(position);
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                // Recomputed after removal so the next add click offers the freed slots.
                maxNumber = 9 - imageList.size();
            }
        });
    }

    private void getUserFlowerApplyInfo() {
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map; the response carries the user's saved application, and on
        // error nothing is filled in.
        mOkHttpHelper.post_json(getContext(), Url.getUserFlowerApplyInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(final Response response, final L_ResultBean resultBean) {
                // The form container becomes visible only once saved data has arrived.
                llAll.setVisibility(View.VISIBLE);
                sprovince = resultBean.result.sprovince;
                scity = resultBean.result.scity;
                sregion = resultBean.result.sregion;
                lng = resultBean.result.lng;
                lat = resultBean.result.lat;
                saddress = resultBean.result.saddress;
                List<String> strings = new ArrayList<>();
                strings.add(sprovince);
                strings.add(scity);
                strings.add(sregion);
                strings.add(saddress);
                String addressText = "";
                // Builds the display address by appending each non-null part unless the text so
                // far already contains it. For example, province "A", city "A", region "B" and
                // address "C" give "ABC", with the repeated city skipped.
                for (int i = 0; i < strings.size(); i++) {
                    if (strings.get(i) != null && !addressText.contains(strings.get(i))) {
                        addressText = addressText + strings.get(i);
                    }
                }
                tvAddress.setText(addressText);

                tvMarketName.setText(resultBean.result.flowName);
                tvShichangjianjie.setText(resultBean.result.detail);
                tvCompanyName.setText(resultBean.result.gsName);
                tvFrName.setText(resultBean.result.gsFname);
                tvLxrName.setText(resultBean.result.uname);
                tvLxrPhone.setText(resultBean.result.uphone);
                businessImg = resultBean.result.businessImg;
                applyImg = resultBean.result.applyImg;

                // The thumbnail and its delete button appear only when the server returned a URL;
                // the add-image drawable is used while loading and on a load error.
                if (!TextUtils.isEmpty(businessImg)) {
                    Glide.with(getContext())
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .error(R.mipmap.addimage).placeholder(R.mipmap.addimage))
                            .load(businessImg).into(img1);
                    imDelate.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(applyImg)) {
                    Glide.with(getContext())
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .error(R.mipmap.addimage).placeholder(R.mipmap.addimage))
                            .load(applyImg).into(img2);
                    imDelateShenqing.setVisibility(View.VISIBLE);
                }
                // Read-only mode always replaces the list, giving an empty grid when flowImgs is
                // null.
                if (TextUtils.equals("2", status)) {
                    imageList.clear();
                    if (resultBean.result.flowImgs != null) {
                        imageList.addAll(resultBean.result.flowImgs);
                    }
                    imageAdapter.notifyDataSetChanged();
                } else {
                    // Editable mode replaces the list only when the server has images, otherwise
                    // leaving imageList as it is.
                    if (resultBean.result.flowImgs != null && resultBean.result.flowImgs.size() > 0) {
                        imageList.clear();
                        imageList.addAll(resultBean.result.flowImgs);
                        zsImageAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(final Response response, final int errorCode, final Exception e) {
            }
        });
    }

    /**
     * Sends the uploaded licence URL with the user id. When isOk is "1", the returned company name
     * and name fill the company and legal-person fields; any other value shows a prompt to upload
     * a valid licence.
     */
    private void scannerBusinessImg(String img) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.scannerBusinessImg, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(final Request request) {

            }

            @Override
            public void onFailure(final Request request, final Exception e) {

            }

            @Override
            public void onSuccess(final Response response, final L_ResultBean resultBean) {
                // Only "1" counts as a recognised licence.
                if (resultBean.result.isOk.equals("1")) {
                    tvCompanyName.setText(resultBean.result.enterName);
                    tvFrName.setText(resultBean.result.uname);
                } else {
                    ToastUtil.show("请上传正确的营业执照");
                }

            }

            @Override
            public void onResponse(final Response response) {

            }

            @Override
            public void onError(final Response response, final int errorCode, final Exception e) {

            }
        });
    }

    /**
     * Validates in a fixed order: location, then licence, then application form, showing the first
     * missing item and stopping there. The text fields are sent as entered without checks.
     */
    private void userApplyFlower() {

        if (TextUtils.isEmpty(saddress)) {
            ToastUtil.show("请选择位置");
            return;
        }
        if (TextUtils.isEmpty(businessImg)) {
            ToastUtil.show("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(applyImg)) {
            ToastUtil.show("请上传申请书");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("uphone", tvLxrPhone.getText().toString());
        params.put("gsName", tvCompanyName.getText().toString());
        params.put("gsFname", tvFrName.getText().toString());
        params.put("flowName", tvMarketName.getText().toString());
        params.put("uname", tvLxrName.getText().toString());
        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("sregion", sregion);
        params.put("saddress", saddress);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("businessImg", businessImg);
        params.put("applyImg", applyImg);
        params.put("detail", tvShichangjianjie.getText().toString());
        // Each URL is appended with a trailing "|" and the last one is trimmed, so ["a","b"]
        // becomes "a|b|" and is sent as "a|b". An empty list leaves flowImgs out of the request
        // entirely.
        String flowImgs = "";
        for (int i = 0; i < imageList.size(); i++) {
            flowImgs = flowImgs + imageList.get(i) + "|";
        }
        if (!StringUtil.isEmpty(flowImgs)) {
            params.put("flowImgs", flowImgs.substring(0, flowImgs.length() - 1));
        }
        mOkHttpHelper.post_json(getContext(), Url.userApplyFlower, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(final Response response, final L_ResultBean resultBean) {
                // On success opens the success page and closes this screen, so no later code here
                // may rely on the form.
                ActivitySwitcher.startFragment(getActivity(), HhscSuccessFra.class);
                act.finishSelf();
            }

            @Override
            public void onError(final Response response, final int errorCode, final Exception e) {

            }
        });
    }

    /**
     * Request CHOOSE_REQUEST is the gallery result from pmsSuccess. On SDK above 28 the sandbox copy path is
     * used. Below that, getPath is used, falling back to getRealPath when it is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery results from pmsSuccess are processed here; the camera-permission and
        // address branches below are checked on resultCode alone, whatever the request code.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                if (Build.VERSION.SDK_INT > 28) {
                    paths.add(selectList.get(i).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                        paths.add(selectList.get(i).getRealPath());
                    } else {
                        paths.add(selectList.get(i).getPath());
                    }
                }
            }
            // Nothing is uploaded when no path was produced or the first path does not exist on
            // disk.
            if (paths.isEmpty()) {
                return;
            }
            if (!new File(paths.get(0)).exists()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            mediaType = PictureMimeType.getMimeType(media.getMimeType());
            if (mediaType == PictureMimeType.ofVideo()) {
                // The video path is chosen by preference: compressed path, then real path, then
                // sandbox copy, then raw path.
                String videoPath = null;
                for (int i = 0; i < selectList.size(); i++) {
                    if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                        videoPath = media.getCompressPath();
                    } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                        videoPath = media.getRealPath();
                    } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                        videoPath = media.getAndroidQToPath();
                    } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                        videoPath = media.getPath();
                    }
                }
                //如果大于5M，压缩上传
                if ((float) new File(videoPath).length() / 1024f / 1024f > 5.0f) {
                    videoCompress(videoPath);
                } else {
                    uploadVideo(videoPath);
                }
            } else {
                uploadImage(paths);
            }
        }

        // resultCode 103 is reported to the user as a camera-permission problem.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
        // resultCode 1 carries the map picker's SelectAddressBean under "address", which must be
        // present. Its fields replace all six location values, and the display text is rebuilt
        // with the same skip-duplicates concatenation used for the server data.
        if (resultCode == 1) {
            SelectAddressBean address = (SelectAddressBean) data.getSerializableExtra("address");
            sprovince = address.getProvince();
            scity = address.getCity();
            sregion = address.getArea();
            lng = address.getLng();
            lat = address.getLat();
            saddress = address.getAddress();
            List<String> strings = new ArrayList<>();
            strings.add(sprovince);
            strings.add(scity);
            strings.add(sregion);
            strings.add(saddress);
            String addressText = "";
            for (int i = 0; i < strings.size(); i++) {
                if (!addressText.contains(strings.get(i))) {
                    addressText = addressText + strings.get(i);
                }
            }
            tvAddress.setText(addressText);
        }

    }

    /**
     * 视频压缩
     *
     * @param path 原视频路径
     */
    private void videoCompress(String path) {
        // The loading dialog stays up during compression and shows the progress messages below.
        mDialog.show();
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date());
        // The output goes to the public Downloads directory as "VID_" plus a yyyyMMdd_HHmmss
        // timestamp plus ".mp4", so each compression writes a new file.
        String mTargetPath = outputDir + File.separator + "VID_" + format + ".mp4";
        VideoCompress.compressVideo(mContext, path, mTargetPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                // The dialog is dismissed before the upload starts; the compressed file, not the
                // original, is then uploaded.
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(mTargetPath) + "路径：" + mTargetPath);
                mDialog.dismiss();
                uploadVideo(mTargetPath);
            }

            @Override
            public void onFail() {
                // Failure is only logged; no upload follows.
                Log.e(">>>", "失败");
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent + "");
                // The percent is truncated to an int for display, so 42.7 shows as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    /**
     * Uploads one file under the key "file". On success the single returned url is appended to
     * imageList and the editable grid is refreshed.
     */
    private void uploadVideo(String path) {
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        Map<String, List<File>> fileParams = new HashMap<>();
        if (!ListUtil.isEmpty(files)) {
            fileParams.put("file", files);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, fileParams, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(final Response response, final L_ResultBean resultBean) {
                isVideo = true;
                imageList.add(resultBean.url);
                zsImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(final Response response, final int errorCode, final Exception e) {

            }
        });
    }

    /**
     * Images are compressed by Luban with get() on its own thread behind the loading dialog, and
     * the upload is sent from the main thread once it is done. If it throws IOException, nothing
     * is uploaded.
     */
    private void uploadImage(ArrayList<String> paths) {
        mDialog.show();
        new Thread(() -> {
            List<String> fileNameList = new ArrayList<>();
            List<File> files = new ArrayList<>();
            // Copies the paths into a new list before compressing them on the background thread.
            fileNameList.addAll(paths);
            try {
                files.addAll(Luban.with(mContext).load(fileNameList).get());
            } catch (IOException e) {
                e.printStackTrace();
                // The dialog is a UI object, so it is dismissed on the main thread before giving
                // up.
                act.runOnUiThread(() -> mDialog.dismiss());
                return;
            }

            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> fileParams = new HashMap<>();
                if (!ListUtil.isEmpty(files)) {
                    // Compressed files go under the key "files"; if compression returned none, the
                    // request is sent with no files.
                    fileParams.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileParams, new SpotsCallBack<L_ResultBean>(mContext) {

                    @Override
                    public void onSuccess(final Response response, final L_ResultBean resultBean) {
                        // imageType 2 or 3 means a single-slot pick. Only the first returned URL
                        // is used, and return keeps it out of imageList. The licence also triggers
                        // the recognition call to fill the company fields.
                        if (imageType > 1) {
                            if (imageType == 2) {
                                businessImg = resultBean.urlList.get(0);
                                Glide.with(getContext())
                                        .applyDefaultRequestOptions(new RequestOptions()
                                                .error(R.mipmap.addimage).placeholder(R.mipmap.addimage))
                                        .load(businessImg).into(img1);
                                imDelate.setVisibility(View.VISIBLE);

                                scannerBusinessImg(businessImg);
                            } else if (imageType == 3) {
                                applyImg = resultBean.urlList.get(0);
                                Glide.with(getContext())
                                        .applyDefaultRequestOptions(new RequestOptions()
                                                .error(R.mipmap.addimage).placeholder(R.mipmap.addimage))
                                        .load(applyImg).into(img2);
                                imDelateShenqing.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // When the first returned URL is a video, only that one entry is added;
                        // otherwise every returned URL is appended.
                        if (MediaFile.isVideoFileType(resultBean.urlList.get(0))) {
                            isVideo = true;
                            imageList.add(resultBean.urlList.get(0));
                        } else {
                            imageList.addAll(resultBean.urlList);
                        }
                        zsImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(final Response response, final int errorCode, final Exception e) {

                    }
                });
            });
        }).start();
    }

    /**
     * 进入相册选择图片；营业执照和申请书只选一张
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // The gallery is opened for images only. The licence and application slots allow exactly
        // one picture; photo picks allow maxNumber, which starts at 9 and is updated by the grid's
        // add and delete callbacks.
        int selectType = PictureMimeType.ofImage();
        int maxSelect = imageType != 2 && imageType != 3 ? maxNumber : 1;

        // Compression is enabled here, with images under 100 KB left as they are. Cropping is off,
        // so the two crop settings after enableCrop do not change the result. The result arrives
        // in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(selectType)
                .theme(R.style.picture_default_style)//主题样式
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .maxSelectNum(maxSelect)//最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮 true or false
                .sizeMultiplier(0.5f)// glide 加载的分辨率
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Runs when any of the three permissions is denied; no gallery is opened.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    /**
     * 申请权限结果
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to PermissionGen is what triggers the annotated pmsSuccess and pmsFail
        // methods; without it neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    public String getTitleName() {
        // Default title; read-only mode replaces it in initView.
        return "市场申请入驻";
    }

    @Override
    public boolean onLeftClicked() {
        // True only when all five text inputs are empty.
        boolean isMess = StringUtil.isEmpty(tvLxrPhone.getText().toString())
                && StringUtil.isEmpty(tvCompanyName.getText().toString())
                && StringUtil.isEmpty(tvFrName.getText().toString())
                && StringUtil.isEmpty(tvMarketName.getText().toString())
                && StringUtil.isEmpty(tvLxrName.getText().toString());
        // The screen closes at once only when the text fields, location, both single images, the
        // description and the photo list are all empty. Anything filled in leads to the
        // confirmation dialog.
        if (isMess && StringUtil.isEmpty(sprovince) && StringUtil.isEmpty(scity)
                && StringUtil.isEmpty(sregion) && StringUtil.isEmpty(saddress)
                && StringUtil.isEmpty(businessImg) && StringUtil.isEmpty(applyImg)
                && StringUtil.isEmpty(tvShichangjianjie.getText().toString())
                && imageList.size() == 0) {
            act.finishSelf();
        } else {
            /**
             * 提示框
             */
            NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false);
            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                    // The left button closes the screen without saving; the right button does
                    // nothing, keeping the user on the form.
                    act.finishSelf();
                }

                @Override
                public void OnRightClick() {

                }
            }).show();
        }
        // Always reports the back action as handled, so the default back navigation never runs
        // from here.
        return true;
    }
}
