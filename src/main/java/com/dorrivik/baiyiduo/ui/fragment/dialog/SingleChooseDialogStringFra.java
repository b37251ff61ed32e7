/*
 * Bottom-sheet single-choice list over plain strings, with a hint title, a close icon and a
 * confirm button. setData supplies the hint, items, callback and a preset index, which
 * onCreateView reads to build the list. Tapping a row reports its index through OnItemClick and
 * dismisses at once, with no delay and without changing choosePos. Confirm reports only the preset
 * index, or shows a toast when that is -1.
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
import com.dorrivik.baiyiduo.adapter.SingleChooseStringAdapter;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.List;

public class SingleChooseDialogStringFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rvItem)
    MaxHeightRecyclerview rvItem;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Window window;

    SingleChooseStringAdapter adapter;
    private String hint;
    private List<String> items;
    private OnItemClick onItemClick;
    /**
     * Set only by setData; row taps leave it alone, so confirm always reports the preset.
     */
    private int choosePos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_singlechoose, null);
        unbinder = ButterKnife.bind(this, frView);

        ivClose.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);

        // The hint and items come from setData and must be set before the view is created.
        tvHint.setText(hint);
        adapter = new SingleChooseStringAdapter(items);
        // Reports and dismisses immediately: tapping row 3 sends 3 even when the preset was 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClick.onItemClick(i);
                dismiss();
            }
        });
        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItem.setAdapter(adapter);

        // Highlights the preset row when one was given.
        if (choosePos != -1)
            adapter.setSelectPoi(choosePos);
        return frView;
    }

    /**
     * Chainable; call it before show.
     */
    public SingleChooseDialogStringFra setData(String hint, List<String> items, OnItemClick onItemClick, int choosePos) {
        this.items = items;
        this.hint = hint;
        this.onItemClick = onItemClick;
        this.choosePos = choosePos;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists here, so it is pinned to the bottom at full screen width with a
        // transparent background.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                // With no preset, confirm shows the hint prefixed with 请 and keeps the dialog
                // open.
                if (choosePos == -1) {
                    ToastUtil.show("请" + tvHint.getText().toString());
                } else {
                    onItemClick.onItemClick(choosePos);
                    dismiss();
                }
                break;
        }
    }


    /**
     * Receives an index into the string list passed to setData.
     */
    public interface OnItemClick {

        void onItemClick(int position);
    }
}
