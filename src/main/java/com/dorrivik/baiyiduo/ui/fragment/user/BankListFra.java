/*
 * Shows the user's bank cards and lets the user delete one or go on to add a new one.
 * getMybankInfoList rebuilds the whole list from the server on every onResume and again after each
 * successful deletion. A deletion runs only after the user confirms in a NormalDialog. Adding is
 * gated on real-name status: getUserInfo reads isReal and either opens AddBankFra directly for
 * status "2" or shows a dialog that can lead to ShiMingFra with a state string. onClick sends the
 * back icon to finishing the activity and llAddBank to that status check.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.BankListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 银行卡
 */
public class BankListFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ryBank)
    RecyclerView ryBank;
    @BindView(R.id.llAddBank)
    LinearLayout llAddBank;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    private BankListAdapter bankListAdapter;
    private List<L_DataListBean> listBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_banklist, container, false);
        // Tints the status bar with colorPrimary; the final argument is the alpha passed to
        // StatusBarUtil.
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.colorPrimary), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();

        ryBank.setLayoutManager(new LinearLayoutManager(getContext()));
        bankListAdapter = new BankListAdapter(getContext(), listBeans);
        ryBank.setAdapter(bankListAdapter);
        bankListAdapter.setOnItemClickListener(new BankListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                // Confirmation dialog. Only the OnRightClick callback deletes; OnLeftClick does
                // nothing, so dismissing through it leaves the card in place.
                new NormalDialog(mContext, "温馨提示", "确认删除该银行卡？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {

                        // listBeans is indexed with the tapped position at the moment the button
                        // is pressed, and that row's id is sent for deletion.
                        delMyBankInfoById(listBeans.get(firstPosition).id);
                    }
                }).show();
            }
        });

        // Both views route to this fragment's onClick, which tells them apart by view id.
        inFinish.setOnClickListener(this);
        llAddBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.llAddBank:
                //查询实名信息认证
                getUserInfo();
                break;
        }
    }

    /**
     * 查询是否已认证实名
     */
    private void getUserInfo() {
        Map<String, Object> maps = new HashMap();
        // Unlike the other requests in this class, the uid here comes from SharePrefUtil under the
        // "uid" key, with null as the default.
        maps.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, maps, new BaseCallback<L_ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {

                // When StringUtil.isEmpty reports isReal as empty, the user gets the same prompt
                // as status "0". Its right-hand button opens ShiMingFra with state "未认证".
                if (StringUtil.isEmpty(result.result.isReal)) {
                    new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state","未认证");
                            ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class,bundle);
                        }
                    }).show();
                } else {
                    // Status decides the route. "1" shows an information dialog only. "0" and "3"
                    // show a prompt that opens ShiMingFra with "未认证" or "审核失败" under the "state"
                    // key. "2" opens AddBankFra directly. Any other value matches no case, and
                    // nothing happens.
                    switch (result.result.isReal) {
                        case "1"://审核中
                            // Both buttons have empty callbacks, so this dialog only informs the
                            // user and navigates nowhere.
                            new NormalDialog(mContext, "温馨提示", "实名认证审核中", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {

                                }
                            }).show();
                            break;
                        case "0"://未认证
                            new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state","未认证");
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class,bundle);
                                }
                            }).show();
                            break;
                        case "3"://审核失败
                            new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state","审核失败");
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class,bundle);
                                }
                            }).show();
                            break;
                        case "2"://已认证
                            // This is the only path that reaches the add-card screen; every other
                            // status stops at a dialog.
                            ActivitySwitcher.startFragment(getActivity(), AddBankFra.class);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 删除银行卡
     */
    private void delMyBankInfoById(String id) {
        Map<String, Object> mmap = new HashMap<>();
        // Identifies the card to delete by its id together with the inherited userId.
        mmap.put("uid", userId);
        mmap.put("id", id);
        mOkHttpHelper.post_json(mContext, L_Url.delMyBankInfoById, mmap, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // After success, the server's msg text is shown, and the list is fetched again
                // rather than edited locally, so the screen reflects the server's current set of
                // cards.
                ToastUtil.show(resultBean.msg);
                getMybankInfoList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void getMybankInfoList() {
        Map<String, Object> mmap = new HashMap<>();
        mmap.put("uid", userId);
        mOkHttpHelper.post_json(mContext, L_Url.getMybankInfoList, mmap, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Each call replaces the whole list because this request has no paging; dataList
                // is added as returned.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                bankListAdapter.notifyDataSetChanged();
                // Only the placeholder is toggled; ryBank keeps its visibility, and with zero rows
                // it simply shows nothing behind llNoData.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the list each time the screen comes back into view, for example when returning
        // from AddBankFra or ShiMingFra.
        getMybankInfoList();
    }
}
