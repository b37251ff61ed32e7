/*
 * Bottom-sheet single-choice list over DataListBean items, with a hint title, a close icon and a
 * confirm button. setData supplies the hint, items, callback and a preset index, and onCreateView
 * reads them, so it must run before the view is created. Tapping a row highlights it and, one
 * second later, reports it through OnItemClick and dismisses. Confirm reports the current
 * choosePos immediately. A main-thread Handler holds the pending report; a newer tap, any button
 * click or onDestroyView cancels it.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.dorrivik.baiyiduo.adapter.SingleChooseAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.List;

public class SingleChooseDialogFra extends DialogFragment implements View.OnClickListener {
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

    SingleChooseAdapter adapter;
    private String hint;
    private List<DataListBean> items;
    private OnItemClick onItemClick;
    /**
     * -1 means no row chosen, and confirm then refuses with a toast.
     */
    private int choosePos = -1;
    /**
     * Tied to the main Looper, so the delayed report and dismiss run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_singlechoose, null);
        unbinder = ButterKnife.bind(this, frView);

        ivClose.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);

        tvHint.setText(hint);
        adapter = new SingleChooseAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {
                // Recorded immediately, so confirm during the one-second wait reports this row.
                choosePos = i;
                SingleChooseDialogFra.this.adapter.setSelectPoi(i);
                // Only the latest tap survives: tapping rows 0 then 3 quickly reports 3 once.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟的操作
                        onItemClick.onItemClick(i);
                        dismiss();
                    }
                }, 1000);//1000毫秒后做一些事情
            }
        });
        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItem.setAdapter(adapter);

        // Shows the preset row as selected when setData gave one.
        if (choosePos != -1)
            adapter.setSelectPoi(choosePos);
        return frView;
    }

    /**
     * Chainable; the items list and callback must be non-null before the dialog is shown.
     */
    public SingleChooseDialogFra setData(String hint, List<DataListBean> items, OnItemClick onItemClick, int choosePos) {
        this.items = items;
        this.hint = hint;
        this.onItemClick = onItemClick;
        this.choosePos = choosePos;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied once the dialog window exists: transparent background, bottom gravity, slide
        // animation and full screen width.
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
        // Removes a still-pending report so it cannot fire on a dialog whose view is destroyed.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Clicking close or confirm first drops a pending tap report, so a row is never reported
        // twice.
        handler.removeCallbacksAndMessages(null);
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                if (choosePos == -1) {
                    // The toast text is the hint prefixed with 请; the dialog stays open.
                    ToastUtil.show("请" + tvHint.getText().toString());
                } else {
                    onItemClick.onItemClick(choosePos);
                    dismiss();
                }
                break;
        }
    }


    /**
     * Called with the index of the chosen item in the list given to setData.
     */
    public interface OnItemClick {

        void onItemClick(int position);
    }
}
