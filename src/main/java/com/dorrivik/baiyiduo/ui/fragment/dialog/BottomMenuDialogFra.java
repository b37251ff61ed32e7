/*
 * Shows a bottom-anchored dialog that lists string options from setData and reports the index of
 * the tapped option to OnConfirmClick.onConform, then dismisses. setData must be called before the
 * view is created, because the list is handed to MenuAdapter only in onCreateView; later changes
 * to the field do not reach the adapter. Cancel just closes the dialog without calling the
 * listener.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.adapter.MenuAdapter;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.List;

public class BottomMenuDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    Window window;
    @BindView(R.id.rvItems)
    MaxHeightRecyclerview rvItems;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    OnConfirmClick onConfirmClick;
    /**
     * Stays null until setData runs, so showing the dialog without calling it gives the adapter no
     * list.
     */
    List<String> list;
    MenuAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_menu_bottom, null);
        unbinder = ButterKnife.bind(this, frView);
        tvCancel.setOnClickListener(this);

        adapter = new MenuAdapter(list);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);

        // The position is the index into the list passed to setData, and the dialog closes right
        // after the listener returns.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onConfirmClick.onConform(position);
            dismiss();
        });

        return frView;
    }

    public BottomMenuDialogFra setData(List<String> list, OnConfirmClick onConfirmClick) {
        this.list = list;
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * Re-applied on each resume so the sheet stays at the bottom at full screen width.
     */
    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        // 背景颜色及透明度
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom); // 添加动画

        WindowManager.LayoutParams params = window.getAttributes(); // 修改dialog的windowManager属性
        params.gravity = Gravity.BOTTOM;
        // 控制宽度
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    /**
     * pos is the zero-based index of the chosen option.
     */
    public interface OnConfirmClick {
        void onConform(int pos);
    }
}
