/*
 * Builds a centered, dimmed price-entry dialog with a title, one text field and one or two
 * buttons, and wires every view in the constructor. Typed input passes through a
 * CashierInputFilter. Each button dismisses the dialog and then calls its listener method; the
 * right one passes the entered text with its spaces removed.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.CashierInputFilter;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

public class EditPriceDialog extends Dialog {

    private EditPriceDialog.OnButtonClick listener;
    private Context context;
    TextView tvRight, tvLeft;
    View viLine;
    EditText etCotent;
    TextView tvTitle;

    public EditPriceDialog(Context mContext, String title, String right, String left, boolean numericType, final boolean canceledOnTouchOutside) {
        super(mContext, R.style.Theme_dialog);
        context = mContext;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_edit_price);
        // The context must be an Activity, because any other Context fails this cast with
        // ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The width is seven eighths of the display width, using integer division: 720 pixels
        // gives 630.
        params.width = display.getWidth() * 7 / 8;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        tvRight = findViewById(R.id.tvRight);
        tvLeft = findViewById(R.id.tvLeft);
        viLine = findViewById(R.id.viLine);
        etCotent = findViewById(R.id.etCotent);
        tvTitle = findViewById(R.id.tvTitle);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvTitle.setText(title);
        // With no left label, the left button and its divider are hidden and only one button
        // remains.
        if (StringUtil.isEmpty(left)) {
            tvLeft.setVisibility(View.GONE);
            viLine.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            viLine.setVisibility(View.VISIBLE);
        }
        // setFilters replaces any filters set by the layout, so only this filter's rules limit
        // what can be typed.
        InputFilter[] filters = {new CashierInputFilter()};
        etCotent.setFilters(filters);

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
                // The emptiness check runs on the raw text, before the spaces are stripped below.
                if (StringUtil.isEmpty(etCotent.getText().toString())){
                    ToastUtil.show("请输入");
                    return;
                }
                dismiss();
                if (listener != null) {
                    // Every space is removed from the value passed on, so "12 5" arrives as "125".
                    listener.OnRightClick(etCotent.getText().toString().replaceAll(" ",""));
                }
            }
        });
    }

    /**
     * Returns this for chaining; the handlers read the listener at click time.
     */
    public EditPriceDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick(String str);
    }

    /**
     * Takes a color resource id and resolves it through the stored context.
     */
    public EditPriceDialog setLeftTextColor(int color) {
        tvLeft.setTextColor(context.getResources().getColor(color));
        return this;
    }
}
