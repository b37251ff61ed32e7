/*
 * Runs a search screen where typing, a suggested category, a saved or hot tag, or a photo each
 * opens SearchResultFra and then finishes the host activity. The Bundle sent always holds keyWord
 * or img plus the type given in the arguments, and holds cateId when a category is known. Typing
 * triggers getQryCateList(), whose reply fills the shared hint list; on submit, the first hint's
 * id becomes the cateId. Past keywords live in one shared-preference string under "history", each
 * appended after an "@", and getHistoryKey() rebuilds the history tags from it on every resume.
 * The photo path runs a permission check, a popup choice, a picker result, compression on a worker
 * thread, and then an upload whose returned url is sent on as img.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SearchHintAdapter;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
 * Implements View.OnClickListener for the clear-history and camera icons, and
 * EasyPermissions.PermissionCallbacks so the camera and storage request can report back here.
 */
public class SearchTwoFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.etKeyWord)
    EditText etSearch;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.rvHint)
    RecyclerView rvHint;
    @BindView(R.id.tvDo)
    TextView tvDo;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    /**
     * Category hints for the current text, shared by the adapter, the hint click and both submit
     * paths, which take the id of element 0; it is emptied whenever the field becomes empty.
     */
    List<DataListBean> list;
    SearchHintAdapter hintAdapter;
    /**
     * Read once from the arguments and copied unchanged into every Bundle sent to SearchResultFra.
     */
    private int type;
    String pid;
    /**
     * Distinct saved keywords, newest first once getHistoryKey has run; history tag click
     * positions index straight into this list.
     */
    List<String> history = new ArrayList<>();
    /**
     * Hot keywords from the server; hot tag click positions index into this list.
     */
    List<String> hot;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search, container, false);
        // Binding must come before initView, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "搜索";
    }

    private void initView() {
        // Expects an arguments Bundle to be set when the fragment is created; keyWord may be
        // absent, in which case the field starts empty.
        String keyWord = getArguments().getString("keyWord");
        pid = getArguments().getString("pid");
        type = getArguments().getInt("type");

        ivClear.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvDo.setOnClickListener(this);
        hot = new ArrayList<>();
        // One request per view creation; the hot tags stay empty until it answers.
        getHothistoryList();
        // Focuses the field and asks for the soft keyboard 500 ms after setup rather than straight
        // away, so the request runs once the view is on screen.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.performClick();
                KeyboardUtil.showKeyboard(etSearch);
            }
        }, 500);
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label, set in onTextChanged, chooses the action: 搜索 while the field has
                // text, 取消 when it is empty.
                switch (tvDo.getText().toString()) {
                    case "搜索":
                        // With at least one hint loaded, the first hint's category id goes along
                        // as cateId; with none, only the keyword is sent.
                        if (list.size() > 0) {
                            Bundle bundle = new Bundle();
                            // Spaces are stripped from the keyword, so " red  shoe " is sent as
                            // "redshoe".
                            bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                            bundle.putString("cateId", list.get(0).id);
                            bundle.putInt("type", type);
                            ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                            String history = SharePrefUtil.getString(mContext, "history", "");
                            // Appends "@" plus the keyword to the stored string, so "@a" becomes
                            // "@a@b"; repeats are sorted out only when the string is read back in
                            // getHistoryKey.
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                            bundle.putInt("type", type);
                            ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                            String history = SharePrefUtil.getString(mContext, "history", "");
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        }
                        // Posts SEARCHMORE on the default EventBus, then finishes the host
                        // activity so that back from the results does not return here.
                        EventBus.getDefault().post(new NormalEvent(NormalEvent.SEARCHMORE));
                        act.finish();
                        break;
                    case "取消":
                        act.finishSelf();
                        break;
                    default:
                        break;
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers onTextChanged's empty branch, which hides the hints,
                // clears list and sets the label back to 取消.
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key does the same as the 搜索 label. Returning true marks
                // the action handled, and any other action returns false so it gets the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        bundle.putString("cateId", list.get(0).id);
                        bundle.putInt("type", type);
                        ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        String history = SharePrefUtil.getString(mContext, "history", "");
                        SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        bundle.putInt("type", type);
                        ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        String history = SharePrefUtil.getString(mContext, "history", "");
                        // On this path an empty keyword is not written to history.
                        if (!TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", ""))) {
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        }
                    }
                    EventBus.getDefault().post(new NormalEvent(NormalEvent.SEARCHMORE));
                    act.finish();

                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Each edit sends its own hint request. Only a reply for the current text replaces
                // the hint list.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                    tvDo.setText("搜索");
                    // The adapter gets the same space-free text that the hint request sends.
                    hintAdapter.setKeyword(etSearch.getText().toString().trim().replaceAll(" ", ""));
                    getQryCateList();
                } else {
                    tvDo.setText("取消");
                    ivDelete.setVisibility(View.GONE);
                    rvHint.setVisibility(View.GONE);
                    // Clearing list here keeps a later submit from sending a cateId that belongs
                    // to older text.
                    list.clear();
                    hintAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        list = new ArrayList<>();
        rvHint.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds this same list object, so clear or addAll followed by
        // notifyDataSetChanged is enough to refresh the rows.
        hintAdapter = new SearchHintAdapter(list);

        rvHint.setAdapter(hintAdapter);
        hintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A hint click stores the category name as history, searches by that name with the
                // hint's own id as cateId, and closes this screen.
                String history = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", history + "@" + list.get(position).cateName);
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", list.get(position).cateName);
                bundle.putString("cateId", list.get(position).id);
                bundle.putInt("type", type);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                act.finish();
            }
        });
        // The preset keyword is written last, because setText fires onTextChanged at once and that
        // handler needs list and hintAdapter to exist; it also starts the first hint request.
        if (StringUtil.isNoEmpty(keyWord)) {
            etSearch.setText(keyWord.replaceAll(" ", ""));
            // Puts the cursor at the end of the preset text.
            etSearch.setSelection(etSearch.getText().toString().length());
        }
    }

    /**
     * Sends an empty body; a reply whose hotList is null leaves the hot tags as they were, and
     * errors are ignored.
     */
    private void getHothistoryList() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getHothistoryList, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.hotList != null) {
                    hot.clear();
                    hot.addAll(resultBean.hotList);
                    setHotTag(hot);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Asks the server to delete the search history; on success it clears the in-memory list and
     * redraws the tags, but leaves the "history" preference string untouched.
     */
    private void delHistoryQryInfo() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.delHistoryQryInfo, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                history.clear();
                setTag(history);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Used by tag clicks. It resolves the name to categories and then always navigates, adding
     * cateId only when at least one category comes back; on error the screen stays as it is.
     */
    private void getQryCateList(final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        mOkHttpHelper.post_json(mContext, Url.getQryCateList, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", name);
                if (ListUtil.isNoEmpty(resultBean.dataList)) {
                    bundle.putString("cateId", resultBean.dataList.get(0).id);
                }
                bundle.putInt("type", type);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                act.finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Fetches hints for the current text through a plain BaseCallback, which has no loading
     * dialog, unlike the SpotsCallBack requests here; it does nothing when the field is empty.
     */
    private void getQryCateList() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The name is captured so the reply can be checked against the field's text at the time
        // the reply arrives.
        final String name = etSearch.getText().toString().replaceAll(" ", "");
        params.put("name", name);
        mOkHttpHelper.post_json(mContext, Url.getQryCateList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Drops stale replies: type "ab", then "abc", and if the "ab" reply lands last it
                // compares "ab" with "abc" and is ignored.
                if (!name.equals(etSearch.getText().toString().replaceAll(" ", ""))) {
                    return;
                }
                list.clear();
                // Hints are shown only when the reply carries categories; an empty or missing list
                // hides the view and leaves list empty.
                if (ListUtil.isNoEmpty(resultBean.dataList)) {
                    list.addAll(resultBean.dataList);
                    rvHint.setVisibility(View.VISIBLE);
                } else {
                    rvHint.setVisibility(View.GONE);
                }
                hintAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is re-read on every resume, so keywords saved by the other paths show up when
        // the user comes back here.
        getHistoryKey();
    }

    private void getHistoryKey() {
        history.clear();
        String resource = SharePrefUtil.getString(mContext, "history", "");
        // With nothing stored, the tags are redrawn from the emptied list and the whole history
        // section is hidden.
        if (StringUtil.isEmpty(resource)) {
            setTag(history);
            llHistory.setVisibility(View.GONE);
            return;
        } else {
            llHistory.setVisibility(View.VISIBLE);
        }
        // The stored string starts with "@", so splitting "@a@b" gives ["", "a", "b"], and element
        // 0 is always the empty piece.
        List<String> strings = Arrays.asList(resource.split("@"));
        for (int i = 1; i < strings.size(); i++) {
            // A repeated keyword is moved to the end, so its latest use counts: "@a@b@a" gives [b,
            // a] before the reverse.
            if (!history.contains(strings.get(i))) {
                history.add(strings.get(i));
            } else {
                history.remove(strings.get(i));
                history.add(strings.get(i));
            }
        }
        // Reversing puts the most recent keyword first, so [b, a] becomes [a, b].
        Collections.reverse(history);
        // At most 10 tags are shown. Because the shown part is a prefix, tag positions 0 to 9
        // still match indexes in history.
        if (history.size() > 10) {
            setTag(history.subList(0, 10));
        } else {
            setTag(history);
        }
    }

    private void setTag(List<String> datas) {
        TagAdapter<String> tagsAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a fresh tv_search view inflated without a parent, leaving layout to
                // the flow layout.
                TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                tagView.setText(s);
                return tagView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayout.setAdapter(tagsAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Re-appending the tapped keyword makes it the newest entry the next time history
                // is read, and the name is then resolved and opened through getQryCateList(name).
                String resource = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", resource + "@" + history.get(position));
                getQryCateList(history.get(position));
                return true;
            }
        });
    }

    private void setHotTag(List<String> datas) {
        TagAdapter<String> tagsAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                tagView.setText(s);
                return tagView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayoutHot.setAdapter(tagsAdapter);
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A hot tag tap is also saved to history before the search opens.
                String resource = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", resource + "@" + hot.get(position));
                getQryCateList(hot.get(position));
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearch:
                ActivitySwitcher.startFragment(act, SearchHintFra.class);
                act.finish();
                break;
            case R.id.ivClear:
                // Writing "" makes the next getHistoryKey take its empty branch, so the section
                // stays hidden until a new search is saved.
                SharePrefUtil.saveString(mContext, "history", "");
                history.clear();
                setTag(history);
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tvDo:
                if ("取消".equals(tvDo.getText().toString())) {
                    act.finishSelf();
                }
                break;
            case R.id.ivCamera:
                // Either shows the camera or album popup or asks for the permissions first.
                requiresPermission();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions routes the result to the callbacks below and, once all are
        // granted, reruns the method marked with request code 1005.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 1005 ties this method to the request made in its else branch, so it runs again by
     * itself after the user grants everything.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // The popup's order matters: position 0 opens the camera and any other position opens
            // the album.
            String[] arr = {"拍照", "相册"};
            XPopup.Builder builder = new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .atView(ivCamera)
                    .isCenterHorizontal(true);//是否与目标水平居中对齐
            builder.asAttachList(arr, null, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (position == 0) {
                        openCamera();
                    } else {
                        selectImage();
                    }
                }
            }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup).show();
        } else {
            // Uses the same code 1005 as the annotation above.
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    /**
     * Opens the gallery for one image with a fixed 1:1 crop and compression. Request code 0 is the
     * code onActivityResult checks.
     */
    public void selectImage() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(0);
    }

    /**
     * Same crop and compression setup as selectImage, but it opens the camera directly; it also
     * uses request code 0.
     */
    public void openCamera() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(0);
    }

    private void uploadImage(String path) {
        // A new thread is started for each image passed in.
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            List<File> files = new ArrayList<>();
            paths.add(path);
            // Compression runs on this thread, off the main thread. If it throws, the user is told and
            // no upload is sent.
            try {
                files.addAll(Luban.with(mContext).load(paths).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败，请重试"));
                return;
            }
            // Upload starts back on the UI thread. If compression returns no files, the map has no
            // "file" key and the request is sent without one.
            act.runOnUiThread(() -> {
                Map<String, List<File>> fileMap = new HashMap<>();
                if (!ListUtil.isEmpty(files))
                    fileMap.put("file", files);
                OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, fileMap, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Navigation happens only when the server returns a url, which is passed
                        // on as img in place of a keyword.
                        if (resultBean.url != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("img", resultBean.url);
                            bundle.putInt("type", type);
                            ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                            act.finish();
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
        // A null Intent, as when the picker is left without a choice, ends handling here.
        if (data == null) return;
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < result.size(); i++) {
                    // The cropped file's path is the one uploaded, since both pickers enable
                    // cropping; each returned item starts its own upload.
                    uploadImage(result.get(i).getCutPath());
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing, so
        // the user can tap the camera again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Intent appDetailsIntent = new Intent();
                            // The flag lets the intent start a new task from a non-activity
                            // context.
                            appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                // Opens the system app-details settings page for this package,
                                // where the user can turn the permissions on.
                                appDetailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                appDetailsIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                appDetailsIntent.setAction(Intent.ACTION_VIEW);
                                appDetailsIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                appDetailsIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                            }
                            mContext.startActivity(appDetailsIntent);
                        }
                        @Override
                        public void OnLeftClick() {

                        }
                    })
                    .show();
        }
    }

}
