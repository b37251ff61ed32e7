/*
 * Search screen that reads a starting keyword, type and hint from its arguments, loads hot terms
 * from the server and past terms from shared preferences, and shows both as tag clouds. Each edit
 * of the text field asks the server for matching categories and lists them as suggestions. The
 * search button, the keyboard search action, a suggestion row or a tag opens SearchResultFra with
 * the keyword, the type and, when one is known, a category id. History is one '@'-joined string
 * under the preference key "history"; it is appended on each search and rebuilt on resume. The
 * camera icon asks for camera and storage permissions, then takes or picks one square-cropped
 * photo, compresses and uploads it, and opens the results with the returned image url.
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
import com.dorrivik.baiyiduo.bean.SendmessageBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Inherits rootView, act, mContext and mOkHttpHelper from its base fragment and uses them
 * throughout. It also receives the EasyPermissions callbacks for the camera and storage request.
 */
public class SearchFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;
    @BindView(R.id.tvDo)
    TextView tvDo;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.etKeyWord)
    EditText etSearch;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.rvHint)
    RecyclerView rvHint;
    /**
     * Read from the arguments and put unchanged into every bundle this class sends to
     * SearchResultFra.
     */
    private int type;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;

    Unbinder unbinder;
    /**
     * Past terms, deduplicated with the newest first, rebuilt by getHistoryKey. History tag clicks
     * index into this list, so it must stay in step with what the history flow layout shows.
     */
    List<String> history = new ArrayList<>();
    /**
     * Placeholder from the arguments. When the field is empty or all spaces, searches use the
     * field's hint text as the keyword.
     */
    String hint;
    /**
     * Suggestion items shared with hintAdapter. When a search starts from the button or the
     * keyboard, the first entry's id becomes the cateId.
     */
    List<DataListBean> list;//提示
    SearchHintAdapter hintAdapter;
    /**
     * Hot terms from the server. Hot tag clicks index into this list by position.
     */
    List<String> hot;
    String pid;

    @Override
    public String getTitleName() {
        return "搜索";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initView runs, because initView touches every bound view.
        rootView = inflater.inflate(R.layout.fra_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Reads the arguments and wires every listener. getArguments() is dereferenced directly, so
     * the fragment must be started with a Bundle.
     */
    private void initView() {
        // Registers once per created view; onDestroyView unregisters, which keeps the bus
        // registration paired with the view's lifetime.
        EventBus.getDefault().register(this);
        String keyWord = getArguments().getString("keyWord");
        pid = getArguments().getString("pid");
        type = getArguments().getInt("type");
        hint = getArguments().getString("hint");
        if (!StringUtil.isEmpty(hint)) {
            etSearch.setHint(hint);
        }

        ivClear.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvDo.setOnClickListener(this);
        hot = new ArrayList<>();
        getHothistoryList();//获取热门
        // After a 500 ms delay, focuses the field and raises the soft keyboard so the user can
        // type at once.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.performClick();
                KeyboardUtil.showKeyboard(etSearch);
            }
        }, 500);

        // A View holds a single click listener, so this one replaces the fragment-wide listener
        // set above. Taps on this button are handled here, not in onClick.
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Branches on the button label. "搜索" runs a search, "取消" closes the screen, and
                // any other label does nothing.
                switch (tvDo.getText().toString()) {
                    case "搜索":
                        // With suggestions showing, the search carries the first suggestion's
                        // category id. Otherwise only the keyword and type are sent.
                        if (list.size() > 0) {
                            Bundle bundle2 = new Bundle();
                            // Spaces are stripped from the keyword, so "red shoe" is sent as
                            // "redshoe". An empty or all-space field falls back to the hint text.
                            if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                                bundle2.putString("keyWord", etSearch.getHint().toString().replaceAll(" ", ""));
                            } else {
                                bundle2.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                            }
                            bundle2.putString("cateId", list.get(0).id);
                            bundle2.putInt("type", type);
                            ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle2);
                            // Each search appends "@" plus the term to the stored string.
                            // Searching "a" and then "b" from an empty store gives "@a@b".
                            String history = SharePrefUtil.getString(mContext, "history", "");
                            if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                                SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getHint().toString().trim().replaceAll(" ", ""));
                            } else {
                                SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                            }
                        } else {
                            // Without suggestions, no cateId is put in the bundle, so the results
                            // screen gets the keyword and type only.
                            Bundle bundle = new Bundle();
                            if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                                bundle.putString("keyWord", etSearch.getHint().toString().replaceAll(" ", ""));
                            } else {
                                bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                            }
                            bundle.putInt("type", type);
                            ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                            String history = SharePrefUtil.getString(mContext, "history", "");
                            if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                                SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getHint().toString().trim().replaceAll(" ", ""));
                            } else {
                                SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                            }
                        }
                        EventBus.getDefault().post(new NormalEvent(NormalEvent.SEARCHMORE));
                        break;
                    case "取消":
                        act.finishSelf();
                        break;
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher's empty branch, which hides the delete icon
                // and the suggestion list.
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Repeats the search button's logic for the keyboard's search key. Returning true
                // consumes the action; other actions return false so default editor handling still
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (list.size() > 0) {
                        Bundle bundle2 = new Bundle();
                        if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                            bundle2.putString("keyWord", etSearch.getHint().toString().replaceAll(" ", ""));
                        } else {
                            bundle2.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        }
                        bundle2.putString("cateId", list.get(0).id);
                        bundle2.putInt("type", type);
                        ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle2);
                        String history = SharePrefUtil.getString(mContext, "history", "");
                        if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getHint().toString().trim().replaceAll(" ", ""));
                        } else {
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                            bundle.putString("keyWord", etSearch.getHint().toString().replaceAll(" ", ""));
                        } else {
                            bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        }
                        bundle.putInt("type", type);
                        ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        String history = SharePrefUtil.getString(mContext, "history", "");
                        if (StringUtil.isEmpty(etSearch.getText().toString().replaceAll(" ", ""))) {
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getHint().toString().trim().replaceAll(" ", ""));
                        } else {
                            SharePrefUtil.saveString(mContext, "history", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        }
                    }
                    EventBus.getDefault().post(new NormalEvent(NormalEvent.SEARCHMORE));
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
                // Every non-empty edit sends a suggestion request, so typing "abc" sends three.
                // Clearing the field hides the list and drops its items, so a search of the empty
                // field sends no category of older text.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                    hintAdapter.setKeyword(etSearch.getText().toString().trim().replaceAll(" ", ""));
                    getQryCateList();
                } else {
                    ivDelete.setVisibility(View.GONE);
                    rvHint.setVisibility(View.GONE);
                    list.clear();
                    hintAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The list and adapter are created after the watcher is attached but before the keyword is
        // prefilled below. Prefilling fires the watcher, so it needs both of them to exist by
        // then.
        list = new ArrayList<>();
        rvHint.setLayoutManager(new LinearLayoutManager(mContext));
        hintAdapter = new SearchHintAdapter(list);
        rvHint.setAdapter(hintAdapter);
        // A suggestion tap records the category name in history and searches with that name and
        // id. Unlike typed text, spaces are kept.
        hintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String history = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", history + "@" + list.get(position).cateName);
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", list.get(position).cateName);
                bundle.putString("cateId", list.get(position).id);
                bundle.putInt("type", type);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
            }
        });

        // setText fires the watcher, which starts a suggestion request for the prefilled keyword.
        // The cursor is then moved to the end of the text.
        if (StringUtil.isNoEmpty(keyWord)) {
            etSearch.setText(keyWord.replaceAll(" ", ""));
            etSearch.setSelection(etSearch.getText().toString().length());
        }
    }

    /**
     * Runs on the main thread and closes the hosting activity when an event of type "关闭搜索"
     * arrives. Other types are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("关闭搜索")) {
            act.finish();
        }

    }

    /**
     * 获取热门
     */
    private void getHothistoryList() {
        Map<String, Object> params = new HashMap<>();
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
     * 清空历史
     */
    private void delHistoryQryInfo() {
        // Posts empty parameters to the history-clearing endpoint and, on success, empties the
        // in-memory history list.
        Map<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.delHistoryQryInfo, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                history.clear();
                setTag(history.subList(0, 10));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * 分类搜索
     */
    private void getQryCateList(String name) {
        // One-shot lookup used by tag clicks. It opens the results for the given name whether or
        // not categories match, and never touches the suggestion list.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        mOkHttpHelper.post_json(mContext, Url.getQryCateList, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean data) {

                Bundle bundle2 = new Bundle();
                bundle2.putString("keyWord", name);
                // The first matching category's id is attached only when the server returns at
                // least one match. An empty or null list sends the keyword alone.
                if (ListUtil.isNoEmpty(data.dataList)) {
                    bundle2.putString("cateId", data.dataList.get(0).id);
                }
                bundle2.putInt("type", type);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle2);


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 分类搜索
     */
    private void getQryCateList() {

        // Guards direct calls. The watcher already skips empty text.
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Final so the reply handler can compare it with the field's text at reply time.
        final String name = etSearch.getText().toString().replaceAll(" ", "");
        params.put("name", name);
        // Uses a BaseCallback whose hooks are all empty except onSuccess, so failures leave the
        // current suggestions as they are.
        mOkHttpHelper.post_json(mContext, Url.getQryCateList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean data) {

                // Each response replaces the whole list. A late reply for text that has changed
                // since is dropped, so only hints for the current text are shown.
                if (!name.equals(etSearch.getText().toString().replaceAll(" ", ""))) {
                    return;
                }
                list.clear();

                if (ListUtil.isNoEmpty(data.dataList)) {
                    list.addAll(data.dataList);
                    rvHint.setVisibility(View.VISIBLE);
                } else {
                    rvHint.setVisibility(View.GONE);
                }
                hintAdapter.notifyDataSetChanged();
                // Scrolls back to the first match, since the new list may be shorter than the old
                // scroll position.
                rvHint.scrollToPosition(0);

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }


    /**
     * Rebuilds history on every resume, so terms saved while the results screen was on top appear
     * on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHistoryKey();
    }

    private void getHistoryKey() {
        history.clear();
        String strHistory = SharePrefUtil.getString(mContext, "history", "");
        // With nothing stored, the tags are emptied and the whole history section is hidden.
        if (StringUtil.isEmpty(strHistory)) {
            setTag(history);
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
            List<String> strings = Arrays.asList(strHistory.split("@"));
            for (int i = 1; i < strings.size(); i++) {
                if (!(history.contains(strings.get(i)))) {
                    history.add(strings.get(i));
                } else {
                    history.remove(strings.get(i));
                    history.add(strings.get(i));
                }
            }
            Collections.reverse(history);
            if (history.size() > 10) {
                setTag(history.subList(0, 10));
            } else {
                setTag(history);
            }
        }
    }

    /**
     * Builds a fresh adapter for the history tags, inflating one tv_search view per term. The
     * selection overrides only call super.
     */
    private void setTag(List<String> datas) {
        TagAdapter tagAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                textView.setText(s);
                return textView;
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
        flowLayout.setAdapter(tagAdapter);
        // Clicks read SearchFra.this.history rather than datas. This works because datas is
        // history itself or a prefix view of it, so positions match.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String history = SharePrefUtil.getString(mContext, "history", "");
                // A tag click appends the term to stored history again, so it moves to the front
                // on the next rebuild.
                SharePrefUtil.saveString(mContext, "history", history + "@" + SearchFra.this.history.get(position));
                getQryCateList(SearchFra.this.history.get(position));
                return true;
            }
        });
    }

    /**
     * Same tag setup as setTag, but for the hot terms. Clicks index into hot.
     */
    private void setHotTag(List<String> datas) {
        TagAdapter tagAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                textView.setText(s);
                return textView;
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
        flowLayoutHot.setAdapter(tagAdapter);
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String history = SharePrefUtil.getString(mContext, "history", "");
                SharePrefUtil.saveString(mContext, "history", history + "@" + SearchFra.this.hot.get(position));
                getQryCateList(SearchFra.this.hot.get(position));
                return true;
            }
        });
    }

    /**
     * Handles the fragment-wide click listener set on ivClear and ivCamera in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearch:
                ActivitySwitcher.startFragment(act, SearchHintFra.class);
                break;
            case R.id.ivClear:
                // Clears history only on the device. This branch sends no server request and hides
                // the history section.
                SharePrefUtil.saveString(mContext, "history", "");//清空
                history.clear();
                setTag(history);
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tvDo:
                switch (tvDo.getText().toString()) {
                    case "搜索":
                        break;
                    case "取消":
                        act.finishSelf();
                        break;
                }
                break;
            case R.id.ivCamera:
                requiresPermission();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied. When all permissions are granted, it also re-runs the method
        // annotated with request code 1005.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * The request code 1005 links the request to the annotation, so once every permission is
     * granted this method runs again and shows the popup. With the permissions already held, it
     * shows an attached list under ivCamera: position 0 opens the camera, and any other position
     * opens the album.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            final String[] options = {"拍照", "相册"};
            XPopup.Builder builder = new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .atView(ivCamera)
                    .isCenterHorizontal(true);
            builder.asAttachList(options, null,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            if (position == 0) {
                                openCamera();
                            } else {
                                selectImage();
                            }
                        }
                    }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                    .show();
        } else {
            //没有权限的话，要申请权限
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    /**
     * 开相册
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
                .synOrAsy(true)
                .forResult(0);
    }

    /**
     * 开相机获取裁剪后的照片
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
                .synOrAsy(true)
                .forResult(0);
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path) {

        new Thread(() -> {
            // Luban's get() compresses on this thread, off the main thread. If compression throws,
            // the user is told and no upload is sent.
            List<String> filePath = new ArrayList<>();
            final List<File> file = new ArrayList<>();
            filePath.add(path);
            try {
                file.addAll(Luban.with(mContext)
                        .load(filePath)
                        .get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败，请重试"));
                return;
            }
            act.runOnUiThread(() -> {
                final Map<String, List<File>> fileParams = new HashMap<>();
                if (!ListUtil.isEmpty(file)) {
                    fileParams.put("file", file);
                }
                OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, fileParams, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean data) {

                        if (data.url != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("img", data.url);
                            // Qualified with SearchFra.this because the code sits inside nested
                            // anonymous and lambda scopes.
                            bundle.putInt("type", SearchFra.this.type);
                            ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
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
        // A null intent, as when the picker is left without choosing, ends handling before the
        // request code is checked.
        if (data == null) {
            return;
        }
        List<LocalMedia> selectList;
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Uploads the cropped file's path, since both picker paths enable
                        // cropping. At most one image is picked, so the loop runs once in
                        // practice.
                        uploadImage(selectList.get(i).getCutPath());
                    }

                }
                break;
        }
    }

    /**
     * Left empty because a full grant already re-runs requiresPermission through the annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The dialog shows only when a permission was permanently denied, because the system then
        // no longer prompts. Its right button opens this app's page in system settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // On API 9 and above, this opens this app's details page in system
                            // settings by its package name.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a recreated view does not register the
        // fragment twice.
        EventBus.getDefault().unregister(this);
    }
}
