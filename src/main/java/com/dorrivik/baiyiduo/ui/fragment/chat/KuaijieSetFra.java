/*
 * Shows the quick-phrase settings screen: a list of system-recommended phrases, the user's own
 * phrases with edit and delete actions, and a switch that turns phrases on or off. Each time the
 * fragment resumes, it asks the server for the user info, which sets the switch, and for both
 * phrase lists. A delete or a switch change is posted to the server, and a successful delete
 * reloads the lists. The fragment owns both lists and shares them by reference with their
 * adapters, so they are refilled in place and the adapters notified. Network callbacks check bound
 * views for null because onDestroyView clears them through the unbinder.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.DuanyuAdapter;
import com.dorrivik.baiyiduo.adapter.XitongTuijianAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 快捷短语设置
 */
public class KuaijieSetFra extends TitleFragment implements View.OnClickListener {

    private static final String TAG = "KuaijieSetFra";
    /**
     * Handle returned by ButterKnife.bind in onCreateView; releasing it in onDestroyView sets the
     * bound view fields below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.ryXitong)
    RecyclerView ryXitong;
    @BindView(R.id.ryDuanyu)
    RecyclerView ryDuanyu;
    @BindView(R.id.ckSwitch)
    CheckBox ckSwitch;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvTuijian)
    TextView tvTuijian;
    @BindView(R.id.tvWodeHint)
    TextView tvWodeHint;
    private XitongTuijianAdapter xitongTuijianAdapter;
    /**
     * Backing list for the recommended-phrase adapter; it is cleared and refilled, never
     * reassigned, because the adapter was built around this same list instance.
     */
    private List<String> sysList = new ArrayList<>();//系统推荐

    private DuanyuAdapter duanyuAdapter;
    /**
     * Backing list for the user's own phrases, shared with the phrase adapter the same way;
     * positions the adapter reports are indexes into this list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();//短语

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_kuaijieset, container, false);
        // Binding has to happen before initView, which uses the bound RecyclerViews and sets
        // listeners on the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, which is why the callbacks below test
        // ckSwitch and tvWodeHint before using them.
        unbinder.unbind();
    }

    private void initView() {
        ryXitong.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the empty sysList; its data arrives later from
        // getUserQuickInfoList, called in onResume.
        xitongTuijianAdapter = new XitongTuijianAdapter(getContext(), sysList);
        ryXitong.setAdapter(xitongTuijianAdapter);
        // Taps on a recommended phrase reach this listener but have no effect.
        xitongTuijianAdapter.setOnItemClickListener(new XitongTuijianAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
            }
        });

        ryDuanyu.setLayoutManager(new LinearLayoutManager(getContext()));
        duanyuAdapter = new DuanyuAdapter(getContext(), listBeans);
        ryDuanyu.setAdapter(duanyuAdapter);
        duanyuAdapter.setOnItemClickListener(new DuanyuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, String type) {
                // The adapter reports which action was tapped by its label string; only the edit
                // and delete labels are handled, and any other value does nothing.
                switch (type) {
                    case "编辑":
                        Bundle bundle = new Bundle();
                        // The id and title of the tapped phrase open the edit screen on that
                        // phrase; the add button opens the same screen with no bundle.
                        bundle.putString("id", listBeans.get(firstPosition).id);
                        bundle.putString("title", listBeans.get(firstPosition).title);
                        ActivitySwitcher.startFragment(getActivity(), EditKuaijieFra.class, bundle);
                        break;
                    case "删除":
                        // The delete goes through a confirmation dialog; only the right-hand
                        // confirm button sends it, and the left cancel button does nothing.
                        new NormalDialog(getContext(), "温馨提示", "确认删除该短语吗？", "确认", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                // The id is read from listBeans at the moment the button is
                                // pressed, using the position captured when the row was tapped.
                                deleteUserQuickInfo(listBeans.get(firstPosition).id);
                            }

                            @Override
                            public void OnLeftClick() {
                            }
                        }).show();
                        break;
                }
            }
        });

        tvAdd.setOnClickListener(this);
        // Both views share this fragment's onClick, which dispatches by view id.
        ckSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                ActivitySwitcher.startFragment(getActivity(), EditKuaijieFra.class);
                break;
            // By the time this listener runs, the CheckBox has already toggled its own checked
            // state, so the screen shows the new value while the request is in flight.
            case R.id.ckSwitch:
                saveUpdIsPhrase();
                break;

        }
    }

    /**
     * 删除我的短语
     * @param infoId
     */
    private void deleteUserQuickInfo(String infoId) {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from shared preferences and is null if nothing is stored under "uid".
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        map.put("infoId", infoId);

        mOkHttpHelper.post_json(getContext(), L_Url.deleteUserQuickInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The row is not removed locally; both lists are fetched again so they match the
                // server.
                getUserQuickInfoList();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (ckSwitch == null) return;
                // The switch is off only when isPhrase is exactly "0"; any other value, for
                // example "1", turns it on.
                if (resultBean.result.isPhrase.equals("0")) {
                    ckSwitch.setChecked(false);
                } else {
                    ckSwitch.setChecked(true);
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }

    /**
     * 改变快捷短语开关
     */
    private void saveUpdIsPhrase() {
        // Sends only uid. On failure or error the switch is flipped back to its previous state.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.saveUpdIsPhrase, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Reverts the toggle that happened on tap: if the user switched it on and the
                // request failed, the box goes back to off.
                if (ckSwitch != null) ckSwitch.setChecked(!ckSwitch.isChecked());
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, for a reply that came back with an error code.
                if (ckSwitch != null) ckSwitch.setChecked(!ckSwitch.isChecked());
            }

        });
    }

    /**
     * 获取常用短语
     */
    private void getUserQuickInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserQuickInfoList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Both lists are replaced in full from one response, so no entry from an earlier
                // load is left behind.
                sysList.clear();
                sysList.addAll(resultBean.sysList);
                xitongTuijianAdapter.notifyDataSetChanged();

                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                duanyuAdapter.notifyDataSetChanged();
                // The adapters are notified before this check because the fragment keeps its own
                // references to them; only the hint view depends on the binding still being alive.
                if (tvWodeHint == null) return;
                // The "my phrases" hint is hidden when the user has no phrases: 0 entries give
                // GONE, and 3 entries give VISIBLE.
                if (listBeans.size() == 0) {
                    tvWodeHint.setVisibility(View.GONE);
                } else {
                    tvWodeHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

        });
    }

    @Override
    public void onResume() {
        // Reloading on every resume, not only when the view is created, makes changes saved on the
        // edit screen show up when the user comes back.
        super.onResume();
        getUserInfo();
        getUserQuickInfoList();
    }

    @Override
    public String getTitleName() {
        return "快捷短语设置";
    }
}
