/*
 * Shows a bottom dialog listing caller-supplied DataListBean items in a height-capped list.
 * Tapping an item makes it the single selection, and confirm hands the selected items to the
 * caller. setData must supply the items and the listener before the view is created, because
 * onCreateView builds the adapter from items and onClick reads both. The selection is stored in
 * each item's isSelect flag, on the same objects the caller passed in.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.BanKuaiSelectAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class SelectBkDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    Window window;
    private OnConfirmClick onItemClick;
    /**
     * The same list object the caller passed to setData, so the isSelect changes made here are
     * visible to the caller.
     */
    private List<DataListBean> items;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rvItem)
    MaxHeightRecyclerview rvItem;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    BanKuaiSelectAdapter adapter;
    @BindView(R.id.tvHint)
    TextView tvHint;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_selectbk, null);
        unbinder = ButterKnife.bind(this, frView);
        ivClose.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);
        adapter = new BanKuaiSelectAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other flag so that taps leave at most one item selected; tapping
                // position 2 in a list of four, for example, leaves only index 2 true.
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).isSelect = true;
                    } else {
                        items.get(i).isSelect = false;
                    }
                }
                // Uses the field adapter because the parameter of the same name shadows it. A full
                // refresh redraws the item that lost its selection as well as the new one.
                SelectBkDialogFra.this.adapter.notifyDataSetChanged();
            }
        });
        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItem.setAdapter(adapter);
        return frView;
    }

    public SelectBkDialogFra setData(List<DataListBean> items, OnConfirmClick onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                // Collects every item with isSelect set, including any the caller passed in
                // already selected, so the list may hold more than one.
                List<DataListBean> list = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelect) {
                        list.add(items.get(i));
                    }
                }
                // With nothing selected, the prompt is built from "请" plus the tvHint text, and
                // the dialog stays open.
                if (list.size() == 0) {
                    ToastUtil.show("请" + tvHint.getText().toString());
                    return;
                }
                onItemClick.onConfirmClick(list);
                dismiss();
                break;
        }
    }

    public interface OnConfirmClick {
        void onConfirmClick(List<DataListBean> list);
    }
}
