/*
 * Builds an account-deletion confirm dialog in code: a title, a warning text and a row of two
 * equal-width buttons. Either button first dismisses the dialog, then calls OnLeftClick for 注销 or
 * OnRightClick for 取消, if a listener is set. All texts are fixed in the code.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.baiyiduo.R;

/**
 * Asks before the account is deleted: the left button (注销) confirms, the right one (取消) keeps it.
 */
public class LogoutDialog extends Dialog {

    /**
     * The listener is read when a button is tapped, so it may be set at any time before the tap.
     * While it is null, the buttons only close the dialog.
     */
    private OnButtonClick listener;

    public LogoutDialog(Context context, boolean canceledOnTouchOutside) {
        super(context, R.style.Theme_dialog);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.setPadding(40, 40, 40, 20);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("注销账户");
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(context.getResources().getColor(R.color.txt_33));
        root.addView(tvTitle);
        TextView tvContent = new TextView(context);
        tvContent.setText("注销后账户的全部信息将被清除且无法恢复，确定要注销吗？");
        tvContent.setPadding(0, 30, 0, 30);
        tvContent.setTextColor(context.getResources().getColor(R.color.txt_66));
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        TextView tvLeft = button(context, "注销", R.color.txt_99);
        TextView tvRight = button(context, "取消", R.color.main_color);
        // Each button gets zero width with weight 1, which splits the row into equal halves
        // whatever the text lengths.
        buttons.addView(tvLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing comes first, so the dialog is already closing when the listener
                // starts its deletion flow.
                dismiss();
                if (listener != null) {
                    listener.OnLeftClick();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.OnRightClick();
                }
            }
        });
    }

    /**
     * Shared button style. color is a color resource id, which getColor resolves; the padding is
     * in raw pixels.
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
    public LogoutDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClick {
        /**
         * Called for the 注销 button, which confirms the deletion.
         */
        void OnLeftClick();

        /**
         * Called for the 取消 button, which keeps the account.
         */
        void OnRightClick();
    }
}
