/*
 * Lets the user pick service commitments for a goods category and returns them to the calling
 * activity. It reads the category id, the earlier selection string and a trading flag from the
 * arguments. It then makes two chained requests: first the category's life-goods flag, then the
 * commitment list, which is pre-checked from those inputs. The click handler reads the stored
 * islife, so it depends on the first request having succeeded. Confirming joins the checked names
 * with commas and ends the activity with result code 222.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.FuwuAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class FuwuFra extends TitleFragment implements View.OnClickListener {

    private List<L_DataListBean> listBeans = new ArrayList<>();
    private FuwuAdapter fuwuAdapter;
    /**
     * Category id, sent as cateId in the first request.
     */
    private String classid;
    /**
     * fuwuchengnuo holds the names chosen earlier, matched by substring; isjy set to "1" forces
     * the online-trading item on.
     */
    private String fuwuchengnuo,isjy;
    /**
     * Set only by the life-goods reply; "0" keeps the seven-day-return item checked, any other
     * value drops it from the list.
     */
    private String islife;

    @BindView(R.id.ryFuwu)
    RecyclerView ryFuwu;
    @BindView(R.id.tvEnter)
    TextView tvEnter;
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_fuwu, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView() {
        classid = getArguments().getString("classid");
        fuwuchengnuo = getArguments().getString("fuwuchengnuo");
        isjy = getArguments().getString("isjy");

        ryFuwu.setLayoutManager(new LinearLayoutManager(getContext()));
        fuwuAdapter = new FuwuAdapter(getContext(), listBeans);
        ryFuwu.setAdapter(fuwuAdapter);
        fuwuAdapter.setOnItemClickListener(new FuwuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The seven-day-return item's state is fixed by islife, so tapping it never
                // toggles it.
                if (listBeans.get(position).name.contains("七天无理由")) {
                    if (islife.equals("0")) {
                        listBeans.get(position).check = true;
                    } else {
                        listBeans.get(position).check = false;
                    }

                } else {
                    //不含七天无理由
                    if (listBeans.get(position).name.contains("在线交易")) {
                        listBeans.get(position).check = true;
                    } else {
                        // Any other item simply flips its checked state.
                        if (listBeans.get(position).check) {
                            listBeans.get(position).check = false;
                        } else {
                            listBeans.get(position).check = true;
                        }
                    }

                }
                fuwuAdapter.notifyDataSetChanged();

            }
        });
        getCateInfoLife();
        tvEnter.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "服务承诺";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEnter: {//确定
                // Builds "A,B," from the checked rows in list order; the trailing comma is cut off
                // below, giving "A,B".
                String content = "";
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).check) {
                        content += listBeans.get(i).name + ",";
                    }
                }
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show("请选择服务承诺");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("serverInfo", content.substring(0, content.length() - 1));
                // Result code 222 is what the caller receives along with the joined names under
                // serverInfo.
                act.setResult(222, intent);
                act.finishSelf();
                break;
            }
        }
    }
    /**
     * 获取是否是生活用品
     */
    private void getCateInfoLife() {
        Map<String, Object> params = new HashMap<>();
        params.put("cateId", classid);

        // The commitment list is requested only from this success callback, so islife is already
        // set before any row can be tapped.
        mOkHttpHelper.post_json(getContext(), L_Url.getCateInfoLife, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                islife = resultBean.islife;
                getCateFwcnList(resultBean.islife);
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
     * 获取服务承诺列表
     */
    private void getCateFwcnList(String islife) {
        // The islife parameter shadows the field, which already holds the same value.
        Map<String, Object> params = new HashMap<>();
        // Only the user id is sent; the category does not affect which rows come back.
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getCateFwcnList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                for (int i = 0; i < listBeans.size(); i++) {
                    // Substring match against the earlier selection: with fuwuchengnuo "A,B", a
                    // row named "A" is checked.
                    if (fuwuchengnuo.contains(listBeans.get(i).name)) {
                        listBeans.get(i).check = true;
                    }
                }
                // This runs after the earlier-selection pass, so it can only add checks, never
                // clear them.
                if (isjy.equals("1")) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).name.contains("在线交易")) {
                            listBeans.get(i).check = true;
                        }
                    }

                }
                for (int i = 0;i<listBeans.size();i++){
                    if (listBeans.get(i).name.contains("七天无理由")){
                        if (islife.equals("0")){
                            listBeans.get(i).check =true;
                        }else {
                            // After remove, the post-decrement makes the loop visit the same index
                            // again, so the row that slid into this slot is not skipped.
                            listBeans.remove(i--);
                        }
                    }
                }
                fuwuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

}
