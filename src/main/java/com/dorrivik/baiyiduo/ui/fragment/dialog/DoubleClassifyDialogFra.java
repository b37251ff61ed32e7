/*
 * Bottom dialog with two linked wheel pickers. The first wheel lists the names from firstData. The
 * second wheel lists the names in the secondList of whichever first entry is selected. The caller
 * supplies the data with setData and the callback with setOnConfirmClick. The wheels are filled in
 * onResume, not onCreateView, and confirm reports the pair of selected indices. If the dialog
 * resumes without data, as after the system recreates it, it closes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class DoubleClassifyDialogFra extends DialogFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.wheelViewFirst)
    WheelView wheelViewFirst;
    @BindView(R.id.wheelViewSecond)
    WheelView wheelViewSecond;

    View frView;
    Window window;

    /**
     * Indices into firstData and into firstData.get(selectFirst).secondList. Both start at 0 and
     * are only updated by the wheel listeners.
     */
    int selectFirst, selectSecond;
    List<String> firsts;
    List<String> seconds;

    List<DataListBean> firstData;
    OnConfirmClick onConfirmClick;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_select_classify2, null);
        unbinder = ButterKnife.bind(this, frView);
        tvCancel.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);
        return frView;
    }

    public DoubleClassifyDialogFra setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * The list needs at least one entry, because getSeconds reads entry selectFirst (0 at first)
     * as soon as initData runs.
     */
    public DoubleClassifyDialogFra setData(List<DataListBean> firstData) {
        this.firstData = firstData;
        return this;
    }

    /**
     * firsts is built before seconds because the second list depends on selectFirst.
     */
    private void initData() {
        firsts = getFirsts();
        seconds = getSeconds();

        wheelViewFirst.setCyclic(false);
        wheelViewSecond.setCyclic(false);

        // Each wheel shows five rows at a time.
        wheelViewFirst.setItemsVisibleCount(5);
        wheelViewSecond.setItemsVisibleCount(5);

        wheelViewFirst.setAdapter(new ArrayWheelAdapter<>(firsts));
        wheelViewFirst.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the first wheel resets the second. For example, picking first index 2
                // rebuilds seconds from firstData.get(2).secondList and sets selectSecond back to
                // 0, which matches the wheel moved to item 0 below.
                selectFirst = index;
                selectSecond = 0;
                seconds = getSeconds();
                wheelViewSecond.setAdapter(new ArrayWheelAdapter<>(seconds));
                wheelViewSecond.setCurrentItem(0);
            }
        });

        wheelViewSecond.setAdapter(new ArrayWheelAdapter<>(seconds));
        wheelViewSecond.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectSecond = index;
            }
        });
    }

    /**
     * Copies the first-level names in list order, so wheel index i is firstData entry i.
     */
    private List<String> getFirsts() {
        List<String> firstS = new ArrayList<>();
        for (int i = 0; i < firstData.size(); i++) {
            firstS.add(firstData.get(i).name);
        }
        return firstS;
    }

    /**
     * An empty secondList gives an empty second wheel while selectSecond stays 0. The confirm
     * callback still receives 0 in that case.
     */
    private List<String> getSeconds() {
        List<String> secondS = new ArrayList<>();
        for (int i = 0; i < firstData.get(selectFirst).secondList.size(); i++) {
            secondS.add(firstData.get(selectFirst).secondList.get(i).name);
        }
        return secondS;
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
        // The check comes after the window setup, so a dialog restored without data is positioned
        // and then closed right away.
        if (firstData == null) {
            dismiss();
            return;
        }
        // Runs on every resume, rebuilding both wheel adapters from the current selectFirst.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // Passes indices only. The caller maps them back to firstData and its secondList.
                onConfirmClick.onConform(selectFirst, selectSecond);
                dismiss();
                break;
        }
    }

    public interface OnConfirmClick {
        void onConform(int selectFirst, int selectSecond);
    }
}
