/*
 * Shows a centered, modal prompt with a caller-supplied message and two caller-labelled buttons,
 * and reports which button was pressed through the OnClick callback. The constructor does all the
 * setup: it applies the dialog theme, sizes and dims the window, looks up the text views and wires
 * both buttons, so the dialog is ready to show once it is built.
 */
package com.dorrivik.baiyiduo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;

/**
 * 通用弹窗
 */
public class HintDialog extends Dialog {

    private Context context;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Receives both button events and must not be null, because each click calls it without a
     * check.
     */
    OnClick onClick;

    @BindView(R.id.hintTv)
    TextView hintTv;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.rightTv)
    TextView rightTv;

    public HintDialog(Context context, String hint, String leftText, String rightText, final OnClick onClick) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.onClick = onClick;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_dialog_normal);

        // The context is cast to Activity to read the screen size, so the dialog must be built
        // from an Activity context or this cast throws.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        // The width becomes four fifths of the display width using integer math. For example, 1080
        // px gives 4320 / 5 = 864 px, and 1081 px also gives 864 px because the division
        // truncates.
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = d.getWidth() * 4 / 5;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
        // With both cancel paths turned off, one of the two buttons is the only way to close the
        // dialog.
        this.setCancelable(false); // 点击返回键,Dialog不消失

        leftTv = (TextView) findViewById(R.id.leftTv);
        rightTv = (TextView) findViewById(R.id.rightTv);
        hintTv = (TextView) findViewById(R.id.hintTv);
        hintTv.setText(hint);
        leftTv.setText(leftText);
        rightTv.setText(rightText);

        // Each button runs its callback first and then dismisses, so the listener runs while the
        // dialog is still showing.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onRightClickListener();
                dismiss();
            }
        });
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onLeftClickListener();
                dismiss();
            }
        });
    }

    public interface OnClick {
        void onLeftClickListener();
        void onRightClickListener();
    }

}
