/*
 * Bottom-sheet single-choice list over DataListBean items, with a hint title, a close icon and a
 * confirm button. setData supplies the hint, items, callback, a preset index and an optional name
 * to preselect. onCreateView builds the list from these, so setData must run before the view is
 * created. Tapping a row marks it and reports it through OnItemClick one second later, then
 * dismisses; confirm reports the current choosePos at once. The shared Handler holds only the
 * latest pending report, and every button click and onDestroyView clear it.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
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
import com.tencent.cos.xml.utils.StringUtils;

import java.util.List;

public class SingleChooseDialog3Fra extends DialogFragment implements View.OnClickListener {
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
    /**
     * When xueli is non-empty it is matched against item names to preselect a row, and it
     * overrides the preset choosePos.
     */
    private String hint, xueli;
    private List<DataListBean> items;
    private OnItemClick onItemClick;
    /**
     * -1 means nothing is chosen; confirm then only shows a toast.
     */
    private int choosePos = -1;
    /**
     * Bound to the Looper of the thread that creates the dialog; it carries the delayed report
     * from a row tap.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_singlechoose, null);
        unbinder = ButterKnife.bind(this, frView);

        ivClose.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);

        // The hint and items come from setData, so they must already be set here.
        tvHint.setText(hint);
        adapter = new SingleChooseAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {
                // choosePos changes at once, so a confirm tap within the delay reports this row.
                choosePos = i;
                SingleChooseDialog3Fra.this.adapter.setSelectPoi(i);
                // Drops any earlier pending report, so only the last tapped row is reported: taps
                // on rows 2 then 4 within a second report only 4.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onItemClick.onItemClick(i);
                        dismiss();
                    }
                }, 1000);//1000毫秒后做一些事情
            }
        });
        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItem.setAdapter(adapter);
        // Scans every item and keeps the last one whose name equals xueli; with no match, the
        // preset choosePos stays.
        if (!StringUtils.isEmpty(xueli)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).name.equals(xueli)) {
                    choosePos = i;
                }
            }
        }
        // Highlights the starting row only when setData or the name match supplied one.
        if (choosePos != -1)
            adapter.setSelectPoi(choosePos);
        return frView;
    }

    /**
     * Chainable; call it before show. A choosePos of -1 means no preset.
     */
    public SingleChooseDialog3Fra setData(String hint, String xueli, List<DataListBean> items, OnItemClick onItemClick, int choosePos) {
        this.items = items;
        this.hint = hint;
        this.onItemClick = onItemClick;
        this.choosePos = choosePos;
        this.xueli = xueli;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Cancels a pending delayed report, so the callback and dismiss do not run after the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Any button cancels a pending row report: close then reports nothing, and confirm reports
        // choosePos immediately instead.
        handler.removeCallbacksAndMessages(null);
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                if (choosePos == -1) {
                    // With nothing chosen, the toast shows the hint prefixed with 请 and the dialog
                    // stays open.
                    ToastUtil.show("请" + tvHint.getText().toString());
                } else {
                    onItemClick.onItemClick(choosePos);
                    dismiss();
                }
                break;
        }
    }


    /**
     * Receives an index into the items list passed to setData.
     */
    public interface OnItemClick {

        void onItemClick(int position);
    }
}
