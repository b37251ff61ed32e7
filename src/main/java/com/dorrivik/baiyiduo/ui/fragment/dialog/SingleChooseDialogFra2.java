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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.List;

/**
 * Wheel-based single choice over plain strings. Call setData before showing it. A choosePos of -1
 * means no preset: the wheel then starts on its first row, which confirm reports.
 */
public class SingleChooseDialogFra2 extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Window window;

    private String hint;
    private List<String> list;//数据源
    private OnItemClick onItemClick;
    private int choosePos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_singlechoose2, null);
        unbinder = ButterKnife.bind(this, frView);
        // A dialog recreated by the system has no list or callback from setData, so it closes.
        if (list == null) {
            dismiss();
            return frView;
        }

        ivClose.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);

        tvHint.setText(hint);

        // 不循环滚动
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);
        wheelView.setAdapter(new ArrayWheelAdapter<>(list));
        // The wheel starts on the preset row only when one was given. Otherwise it shows its first
        // row, which choosePos then names.
        if (choosePos != -1)
            wheelView.setCurrentItem(choosePos);
        else
            choosePos = 0;

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Until the wheel reports a selection, confirm uses the index passed to setData,
                // or the first row when none was.
                choosePos = index;
            }
        });
        return frView;
    }

    public SingleChooseDialogFra2 setData(String hint, List<String> list, OnItemClick onItemClick, int choosePos) {
        this.list = list;
        this.hint = hint;
        this.onItemClick = onItemClick;
        this.choosePos = choosePos;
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
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                // While choosePos is still -1, confirm shows the hint prefixed with 请 and keeps
                // the dialog open.
                if (choosePos == -1) {
                    ToastUtil.show("请" + tvHint.getText().toString());
                } else {
                    onItemClick.onItemClick(choosePos);
                    dismiss();
                }
                break;
        }
    }


    public interface OnItemClick {

        void onItemClick(int position);
    }
}
