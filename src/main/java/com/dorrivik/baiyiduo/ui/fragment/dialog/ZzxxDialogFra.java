/*
 * Dialog with two choices. 更换手机号 opens ChangePhoneFra and closes the dialog; 保存 only closes it.
 * The views come from dialog_zzxx through ButterKnife and are unbound in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.system.ChangePhoneFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;

/**
 * Asks whether to keep the phone number (保存) or bind another one (更换手机号).
 */
public class ZzxxDialogFra extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tvChangePhone)
    TextView tvChangePhone;
    @BindView(R.id.tvSave)
    TextView tvSave;
    Unbinder unbinder;
    View frView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_zzxx, null);
        unbinder = ButterKnife.bind(this, frView);
        tvChangePhone.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChangePhone:
                // Starts ChangePhoneFra from the host activity and then closes; no result comes
                // back to this dialog.
                ActivitySwitcher.startFragment(getActivity(), ChangePhoneFra.class);
                dismiss();
                break;
            case R.id.tvSave:
                // Nothing is stored here; the tap only closes the dialog.
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
