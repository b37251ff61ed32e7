/*
 * Shows one share button. A click fills the shared share fields in AppConsts with the user's
 * invite link, the app name as the title and an invitation line, then opens ShareDialogFra as a
 * child dialog.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;

/**
 * 推荐有奖 (from settings): shares the user's own invite link, so friends who join are counted
 * as the user's referrals.
 */
public class TuijianFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvShare)
    TextView tvShare;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tuijian, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvShare.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "推荐有奖";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                // userId is appended right after ShareUrlDefault, with nothing placed between
                // them.
                AppConsts.ShareUrl = AppConsts.ShareUrlDefault + userId;
                AppConsts.SHARETITLE = getString(R.string.app_name);
                AppConsts.SHAREDES = "邀请您一起来" + getString(R.string.app_name);
                // The fields are set first, so they already hold this user's link when the dialog
                // opens.
                new ShareDialogFra().show(getChildFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
