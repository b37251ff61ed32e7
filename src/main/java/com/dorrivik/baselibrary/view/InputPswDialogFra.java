/*
 * Builds a title and a single numeric password field in code. The field is capped at PSW_LENGTH
 * characters, and a TextWatcher checks it after each edit, so the sixth digit closes the dialog
 * and passes the full text to the listener. There is no confirm button: reaching the length is the
 * only way a password is delivered, and closing the dialog any other way delivers nothing.
 */
package com.dorrivik.baselibrary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.baselibrary.R;

/**
 * Asks for the 6-digit pay password; once six digits are typed it closes and hands them to the
 * OnSuccessListener.
 */
public class InputPswDialogFra extends DialogFragment {

    private static final int PSW_LENGTH = 6;
    /**
     * Optional. Without it the dialog still closes at six digits, but the password goes nowhere.
     */
    private OnSuccessListener onSuccessListener;

    public InputPswDialogFra setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 20 dp of padding converted to pixels by truncation, so at density 3 this is 60 px.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setText("请输入支付密码");
        title.setTextSize(17);
        title.setTextColor(getResources().getColor(R.color.txt_33));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        final EditText etPsw = new EditText(getContext());
        // The number class with the password variation gives a digit keypad and masked text.
        etPsw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter stops input at six characters, so the check below can see six but never
        // more, and pasted text is cut to six.
        etPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PSW_LENGTH)});
        etPsw.setGravity(Gravity.CENTER);
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly six triggers, and deleting back below six does nothing. The text is
                // copied into a String before it is handed over, after the dismiss.
                if (s.length() == PSW_LENGTH) {
                    dismiss();
                    if (onSuccessListener != null) {
                        onSuccessListener.onSuccess(s.toString());
                    }
                }
            }
        });
        layout.addView(etPsw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public interface OnSuccessListener {
        /**
         * The password typed.
         */
        void onSuccess(String psw);
    }
}
