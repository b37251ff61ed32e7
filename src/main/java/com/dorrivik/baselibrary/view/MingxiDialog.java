/*
 * Builds a centered dialog with a title, two hint lines and one or two buttons. Either button
 * first dismisses the dialog and then notifies the optional OnButtonClick listener. The chained
 * setters can attach the listener after construction, because the click handlers read the field
 * only when a click happens.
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
public class MingxiDialog extends Dialog {

    TextView tvTitle, tvHint, tvHint1, tvRight, tvLeft;
    View viLine;
    private Context context;

    /**
     * context must be an Activity, since its window manager is read to size the dialog; cancelable
     * controls both back-key and outside-touch cancelling.
     */
    public MingxiDialog(Context context, String title, String hint, String hint1, String rightString, String leftString, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_mingxinormal);
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer arithmetic: a display 1080 pixels wide gives 7 * 1080 / 8 = 945 pixels.
        lp.width = 7 * display.getWidth() / 8; // 设置宽度


        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        tvHint = (TextView) findViewById(R.id.tvHint);
        tvHint1 = (TextView) findViewById(R.id.tvHint1);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        viLine = findViewById(R.id.viLine);
        tvHint.setText(hint);
        tvHint1.setText(hint1);
        // When the title is empty, tvTitle keeps whatever text the layout gives it.
        if (!StringUtil.isEmpty(title))
            tvTitle.setText(title);
        tvLeft.setText(leftString);
        tvRight.setText(rightString);
        // With no left text, the left button and its divider are hidden, leaving only the right
        // button.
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
                // dismiss runs before the callback, so the dialog closes whether or not a listener
                // is set.
                MingxiDialog.this.dismiss();
                if (listener != null)
                    listener.OnLeftClick();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MingxiDialog.this.dismiss();
                if (listener != null)
                    listener.OnRightClick();
            }
        });
    }

    private OnButtonClick listener;

    public MingxiDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public MingxiDialog setLeftTextColor(int color) {
        // color is a color resource id resolved through the stored context, not a packed ARGB
        // value.
        tvLeft.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }
}
