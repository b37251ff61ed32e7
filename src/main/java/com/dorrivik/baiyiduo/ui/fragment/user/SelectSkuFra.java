/*
 * Manages a product's list of specifications, passed in as the "listBean" argument and returned to
 * the calling activity when the user saves. Adding or editing a spec opens AddSkuFra with request
 * code 111, and onActivityResult merges its answer into skuListBean by index, where -1 means a new
 * entry. Delete mode is entered through tvRight, which sets allcheck on every item and swaps
 * tvRight for imRight. imRight removes the checked items after a confirmation dialog and then
 * leaves delete mode. Save sends the list back with result code 444 and closes the activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.SelectSkuAdapter;
import com.dorrivik.baiyiduo.bean.SpecsBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：规格/SKU
 */
public class SelectSkuFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.rySku)
    RecyclerView rySku;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.imRight)
    ImageView imRight;

    Unbinder unbinder;
    private SelectSkuAdapter selectSkuAdapter;
    /**
     * Working list shown by the adapter; it is edited in place and returned as-is on save.
     */
    private List<SpecsBean.Specs> skuListBean = new ArrayList<>();
    /**
     * Holds the spec most recently returned from AddSkuFra.
     */
    private SpecsBean.Specs specsBean = new SpecsBean.Specs();
    private String cateId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_selectsku, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // Arguments must be present; "cateId" is forwarded to AddSkuFra, and "listBean" is
        // optional.
        cateId = getArguments().getString("cateId");
        if (getArguments().getSerializable("listBean") != null) {//上个页面的数据
            skuListBean.clear();
            skuListBean.addAll((List<SpecsBean.Specs>) getArguments().getSerializable("listBean"));
            for (int i = 0; i < skuListBean.size(); i++) {
                // Clears allcheck on every incoming spec so the page always opens outside delete
                // mode.
                skuListBean.get(i).allcheck = false;
            }
        }

        act.img.setVisibility(View.GONE);
        act.right.setVisibility(View.VISIBLE);
        rySku.setLayoutManager(new LinearLayoutManager(getContext()));
        selectSkuAdapter = new SelectSkuAdapter(getContext(), skuListBean);
        rySku.setAdapter(selectSkuAdapter);

        selectSkuAdapter.setOnItemClickListener(new SelectSkuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {//点击编辑
                // Sends the spec, cateId and its position, so the result can overwrite the same
                // entry.
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataBean", skuListBean.get(position));
                bundle.putString("cateId", cateId);
                bundle.putInt("index", position);
                ActivitySwitcher.startFrgForResult(getActivity(), AddSkuFra.class, bundle, 111);
            }

            @Override
            public void OnSelectClickListener(int position) {
                // Flips the item's check flag; the imRight delete step removes the items whose
                // flag is set.
                if (skuListBean.get(position).check) {
                    skuListBean.get(position).check = false;
                } else {
                    skuListBean.get(position).check = true;
                }
                selectSkuAdapter.notifyDataSetChanged();
            }
        });

        tvAdd.setOnClickListener(this);//增加规格
        tvSave.setOnClickListener(this);//保存
        imFinish.setOnClickListener(this);
        imRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                Bundle bundle = new Bundle();
                bundle.putString("cateId", cateId);
                // An index of -1 tells onActivityResult to append the returned spec instead of
                // overwriting one.
                bundle.putInt("index", -1);
                ActivitySwitcher.startFrgForResult(getActivity(), AddSkuFra.class, bundle, 111);
                break;
            case R.id.tvSave://保存
                Intent intent = new Intent();
                // The list is declared as List, so it is cast to Serializable for the extra; the
                // ArrayList it holds is serializable.
                intent.putExtra("skuList", (Serializable) skuListBean);
                act.setResult(444, intent);
                act.finish();
                break;
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.imRight:
                boolean check = false;
                // Deletion needs at least one checked spec; otherwise a toast is shown and no
                // dialog opens.
                for (int i = 0; i < skuListBean.size(); i++) {
                    if (skuListBean.get(i).check) {
                        check = true;
                    }
                }

                if (!check == true) {
                    ToastUtil.show("请选择需要删除的规格");
                    return;
                }
                new NormalDialog(mContext, "温馨提示", "确认删除选中规格？", "确定", "取消", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                // walk backwards so removals don't skip the next item
                                for (int i = skuListBean.size() - 1; i >= 0; i--) {
                                    if (skuListBean.get(i).check) {
                                        skuListBean.remove(i);
                                    }
                                }

                                // After removal, delete mode is cleared on the remaining items and
                                // the right-hand controls swap back.
                                for (int i = 0; i < skuListBean.size(); i++) {
                                    skuListBean.get(i).allcheck = false;
                                }
                                imRight.setVisibility(View.GONE);
                                tvRight.setVisibility(View.VISIBLE);
                                selectSkuAdapter.notifyDataSetChanged();
                            }
                        }).show();


                break;
            case R.id.tvRight:
                // Enters delete mode: every item gets allcheck, and imRight replaces tvRight as
                // the delete control.
                imRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                for (int i = 0; i < skuListBean.size(); i++) {
                    skuListBean.get(i).allcheck = true;
                }
                selectSkuAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 222 for request 111 is handled; any other result leaves the list as it
        // was.
        if (resultCode == 222) {
            switch (requestCode) {
                case 111:
                    specsBean = (SpecsBean.Specs) data.getSerializableExtra("specsBean");
                    int index = data.getIntExtra("index", -1);

                    if (index == -1) {
                        skuListBean.add(specsBean);
                    } else {
                        skuListBean.get(index).id = specsBean.id;
                        skuListBean.get(index).specName = specsBean.specName;
                        skuListBean.get(index).price = specsBean.price;
                        skuListBean.get(index).buyNum = specsBean.buyNum;
                        skuListBean.get(index).specImg = specsBean.specImg;
                        skuListBean.get(index).params = specsBean.params;
                    }
                    selectSkuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, since a second call would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
