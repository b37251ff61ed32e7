/*
 * Builds a centered dialog with a title, one hint line and one or two buttons. Each button
 * dismisses the dialog and then calls the optional OnButtonClick listener. The listener is
 * attached through a chained setter after construction and is read only when a click happens.
 */
package com.dorrivik.baselibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.baselibrary.R;
import com.dorrivik.baselibrary.utils.StringUtil;

/**
 * 常用的Dialog<br/>
 * 点击按钮后自动消失
 */
public class TixianDialog extends Dialog {

    TextView tvTitle, tvHint, tvRight, tvLeft;
    View viLine;
    private Context context;

    /**
     * context must be an Activity because its window manager is used to size the dialog.
     */
    public TixianDialog(Context context, String title, String hint, String rightString, String leftString, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_tixian);
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer arithmetic: a display 1440 pixels wide gives 7 * 1440 / 8 = 1260 pixels.
        lp.width = 7 * display.getWidth() / 8; // 设置宽度


        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Only outside-touch cancelling follows the flag; setCancelable is never called, so the
        // back key keeps the Dialog default.
        setCanceledOnTouchOutside(cancelable);

        tvHint = (TextView) findViewById(R.id.tvHint);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        viLine = findViewById(R.id.viLine);
        tvHint.setText(hint);
        // An empty title leaves tvTitle with its layout text.
        if (!StringUtil.isEmpty(title))
            tvTitle.setText(title);
        tvLeft.setText(leftString);
        tvRight.setText(rightString);
        // Empty left text hides the left button and its divider, leaving a single right button.
        if (StringUtil.isEmpty(leftString)) {
            tvLeft.setVisibility(View.GONE);
            viLine.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            viLine.setVisibility(View.VISIBLE);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismissal happens first, so the dialog closes even with no listener set.
                TixianDialog.this.dismiss();
                if (listener != null)
                    listener.OnLeftClick();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TixianDialog.this.dismiss();
                if (listener != null)
                    listener.OnRightClick();
            }
        });
    }

    private OnButtonClick listener;

    public TixianDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public TixianDialog setLeftTextColor(int color) {
        // color must be a color resource id, resolved through the stored context.
        tvLeft.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }
}
