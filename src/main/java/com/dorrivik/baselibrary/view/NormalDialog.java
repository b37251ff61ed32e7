/*
 * Builds a centered dialog with an optional title, one hint line and one or two buttons. Either
 * button dismisses the dialog and then calls the optional OnButtonClick listener. That listener
 * and the left button's color are attached through chained setters after construction, and the
 * click handlers read the listener field only when a click happens.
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
public class NormalDialog extends Dialog {

    TextView tvTitle, tvHint, tvRight, tvLeft;
    View viLine;
    private Context context;

    /**
     * context must be an Activity because its window manager supplies the display width;
     * cancelable sets both back-key and outside-touch cancelling.
     */
    public NormalDialog(Context context, String title, String hintText, String rightText, String leftText, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_normal);
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer arithmetic: a 720-pixel display gives 7 * 720 / 8 = 630 pixels.
        lp.width = 7 * display.getWidth() / 8; // 设置宽度


        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        tvHint = (TextView) findViewById(R.id.tvHint);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        viLine = findViewById(R.id.viLine);
        tvHint.setText(hintText);
        // An empty title, as judged by StringUtil.isEmpty, removes the title view from the layout
        // entirely instead of leaving blank space.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        // Empty left text hides both the left button and the divider, so the right button stands
        // alone.
        if (StringUtil.isEmpty(leftText)) {
            tvLeft.setVisibility(View.GONE);
            viLine.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            viLine.setVisibility(View.VISIBLE);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the callback always sees it
                // closed.
                NormalDialog.this.dismiss();
                if (listener != null)
                    listener.OnLeftClick();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalDialog.this.dismiss();
                if (listener != null)
                    listener.OnRightClick();
            }
        });
    }

    private OnButtonClick listener;

    public NormalDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public NormalDialog setLeftTextColor(int color) {
        // Expects a color resource id, which is resolved through the stored context.
        tvLeft.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }
}
