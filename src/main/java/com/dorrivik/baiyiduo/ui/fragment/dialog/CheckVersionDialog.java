/*
 * Shows a centered update prompt with a version label, release notes and up to three actions
 * (close, ignore, upgrade). The constructor does all the setup: it sizes the window from the
 * hosting Activity's display, sets the dim and cancel behaviour, finds the views and wires the
 * clicks. Each action passes its own fixed label to the listener and then dismisses. Call
 * setOnButtonClickListener before any button can be tapped, because the handlers call the listener
 * directly.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrivik.baiyiduo.R;

public class CheckVersionDialog extends Dialog {
    private Context context;
    private OnButtonClick listener;
    TextView tvVersion, tvContent;
    TextView tvShengji, tvHulue;
    View viDismiss;

    public CheckVersionDialog(@NonNull Context context, String mVersion, String mContent, boolean isHulue, boolean isForce) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_check_version);


        //获取屏幕宽高
        Activity activity = (Activity) context; //以activity为参照获取宽高
        // The context is cast to Activity just above, so this dialog can only be built from an
        // Activity context.
        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Integer math multiplies before dividing: a 1080-pixel-wide display gives 1080 * 7 / 8 =
        // 945.
        p.width = d.getWidth() * 7 / 8;    // 宽度为屏幕7/8
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);     //设置生效
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Both cancel modes follow the same flag. When it is false, back and outside taps are
        // ignored and only the three buttons close the dialog.
        setCanceledOnTouchOutside(isForce);
        setCancelable(isForce);

        tvVersion = findViewById(R.id.tvVersion);
        tvContent = findViewById(R.id.tvContent);
        tvShengji = findViewById(R.id.tvShengji);
        tvHulue = findViewById(R.id.tvHulue);
        viDismiss = findViewById(R.id.viDismiss);

        tvVersion.setText(mVersion);
        tvContent.setText(mContent);

        // INVISIBLE rather than GONE keeps the ignore button's space in the layout, so the other
        // views do not shift when it is hidden.
        if (isHulue) {
            tvHulue.setVisibility(View.VISIBLE);
        } else {
            tvHulue.setVisibility(View.INVISIBLE);
        }

        viDismiss.setOnClickListener(v -> {
            // The listener tells the buttons apart only by this label string.
            listener.OnButtonClick("关闭弹窗");
            dismiss();
        });
        tvHulue.setOnClickListener(v -> {
            listener.OnButtonClick("忽略本次");
            dismiss();
        });
        tvShengji.setOnClickListener(v -> {
            listener.OnButtonClick("立即升级");
            dismiss();
        });
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public CheckVersionDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClick {
        void OnButtonClick(String text);
    }
}
