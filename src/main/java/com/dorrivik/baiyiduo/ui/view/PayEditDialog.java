/*
 * Builds a password entry dialog in code: a title, a password field (numeric or text), a 忘记密码 link
 * and two equal-width buttons labelled by the caller. The right button passes the trimmed entry to
 * OnRightClick; an empty entry only shows a toast and keeps the dialog open. The link passes
 * FORGET through that same OnRightClick, and the left button calls OnLeftClick. Every path that
 * goes on dismisses the dialog before calling the listener, and any of them is skipped quietly
 * when no listener is set.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

/**
 * Asks for the pay password. The right button hands the password on; the "忘记密码" link hands on
 * the text "忘记密码" instead, which the callers take as a wish to reset it.
 */
public class PayEditDialog extends Dialog {

    /**
     * Public so that callers can compare the OnRightClick content with it to tell a reset request
     * from an entered password.
     */
    public static final String FORGET = "忘记密码";

    private OnButtonClick listener;

    public PayEditDialog(Context context, String title, String right, String left, boolean numericType, boolean canceledOnTouchOutside) {
        super(context, R.style.Theme_dialog);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.setPadding(40, 40, 40, 20);
        // Final so the right-button handler can reuse the title text in its empty-input toast.
        final TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(context.getResources().getColor(R.color.txt_33));
        root.addView(tvTitle);
        final EditText etPwd = new EditText(context);
        // The hint and the empty-input toast are both built from the title, so a title T gives
        // 请输入T in each.
        etPwd.setHint("请输入" + title);
        // Numeric mode pairs the number class with the password variation, giving a number keypad
        // with masked input; otherwise input is masked text.
        etPwd.setInputType(numericType ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(etPwd);
        TextView tvForget = new TextView(context);
        tvForget.setText(FORGET);
        tvForget.setGravity(Gravity.END);
        tvForget.setPadding(0, 10, 0, 20);
        tvForget.setTextColor(context.getResources().getColor(R.color.main_color));
        root.addView(tvForget);
        LinearLayout buttons = new LinearLayout(context);
        TextView tvLeft = button(context, left, R.color.txt_99);
        TextView tvRight = button(context, right, R.color.main_color);
        buttons.addView(tvLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.OnLeftClick();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is trimmed, so input made only of spaces counts as empty, and the
                // password handed on has no surrounding spaces.
                String pwd = etPwd.getText().toString().trim();
                if (StringUtil.isEmpty(pwd)) {
                    ToastUtil.show("请输入" + tvTitle.getText());
                    // Returns without dismissing, so the user can type again in the same dialog.
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.OnRightClick(pwd);
                }
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // Reuses the right-button callback and sends FORGET instead of a password; the
                    // input field is not read on this path.
                    listener.OnRightClick(FORGET);
                }
            }
        });
    }

    /**
     * Same styling as the button helper in LogoutDialog: centred 16sp text, raw-pixel padding, and
     * a color given as a resource id.
     */
    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setTextColor(context.getResources().getColor(color));
        return tv;
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public PayEditDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClick {
        void OnRightClick(String content);

        void OnLeftClick();
    }
}
