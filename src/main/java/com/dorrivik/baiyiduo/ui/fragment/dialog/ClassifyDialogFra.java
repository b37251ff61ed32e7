/*
 * Bottom-sheet dialog that lists categories in a three-column grid and reports which one was
 * tapped. The caller chains setData(list, callback) before showing it. onCreateView builds the
 * grid from that list, and onResume pins the window to the bottom edge at full screen width with
 * the bottom animation style. The reported position counts the inserted "推荐" entry as index 0.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.BottomClassifyAdapter;
import com.dorrivik.baselibrary.utils.AppUtil;

import java.util.List;

public class ClassifyDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    BottomClassifyAdapter adapter;
    Window window;
    List<DataListBean> list;
    OnConfirmClick onConfirmClick;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog's content is set up, which is why
        // it happens first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_menu_bottom, null);
        unbinder = ButterKnife.bind(this, frView);
        ivClose.setOnClickListener(this);
        // A dialog recreated by the system has no list from setData, so it closes.
        if (list == null) {
            dismiss();
            return frView;
        }
        // "推荐" is inserted into the caller's own list object, so the caller sees it too. The
        // first-entry check stops a second insert when the same list is reused; an empty list
        // (categories not loaded yet) gets it too.
        if (list.isEmpty() || !list.get(0).name.equals("推荐")) {
            DataListBean dataListBean = new DataListBean();
            dataListBean.name = "推荐";
            list.add(0, dataListBean);
        }
        // The adapter holds the same list object, so its positions match the caller's list after
        // the insert above.
        adapter = new BottomClassifyAdapter(list);
        rvItems.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvItems.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Because the caller's list also got "推荐" at index 0, position 0 means that entry
                // and the caller's original entry i arrives as i + 1. For example, tapping the
                // third cell gives 2, the caller's second original category.
                onConfirmClick.onConform(position);
                dismiss();
            }
        });
        return frView;
    }

    /**
     * Returns this for chaining. It must run before the dialog is shown, because onCreateView
     * reads both values.
     */
    public ClassifyDialogFra setData(List<DataListBean> list, OnConfirmClick onConfirmClick) {
        this.list = list;
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window settings are applied here, once the dialog's window exists, and again on every
        // resume.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full screen width combined with BOTTOM gravity makes the dialog span the whole bottom
        // edge.
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only ivClose is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    public interface OnConfirmClick {
        void onConform(int position);
    }
}
