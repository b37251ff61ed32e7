package com.dorrivik.baselibrary.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrivik.baselibrary.R;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;

/**
 * Host of the full-screen screens that ActivitySwitcher.startFragment opens: a title bar (back
 * button, the screen's getTitleName(), its right-hand text or image) above the screen's fragment,
 * which gets the bundle from the intent as its arguments.
 */
public class NaviActivity extends BaseFragAct implements View.OnClickListener {

    /**
     * Intent extras: the fragment class name and the bundle handed to it.
     */
    public static final String EXTRA_FRAGMENT = "navi_fragment";
    public static final String EXTRA_BUNDLE = "navi_bundle";

    public TextView titleTv;
    public TextView right;
    public ImageView img;
    private View naviBar;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navi);
        naviBar = findViewById(R.id.navi_bar);
        titleTv = findViewById(R.id.navi_title);
        right = findViewById(R.id.navi_right_txt);
        img = findViewById(R.id.navi_right_img);
        findViewById(R.id.navi_left).setOnClickListener(this);
        right.setOnClickListener(this);
        img.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentById(R.id.navi_content);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = fm.getFragmentFactory().instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            Bundle args = getIntent().getBundleExtra(EXTRA_BUNDLE);
            // Screens read their arguments without a null check, also when opened without a bundle.
            fragment.setArguments(args != null ? args : new Bundle());
        }
        // The bar is set before the fragment builds its view, so a screen may still change it there.
        if (fragment instanceof TitleFragment) {
            titleTv.setText(((TitleFragment) fragment).getTitleName());
        }
        if (fragment instanceof NaviRightListener) {
            right.setText(((NaviRightListener) fragment).rightText());
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        if (fragment instanceof NaviRigthImageListener) {
            img.setImageResource(((NaviRigthImageListener) fragment).rightImg());
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        if (isNew) {
            fm.beginTransaction().add(R.id.navi_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_left) {
            onBackPressed();
        } else if (v.getId() == R.id.navi_right_txt) {
            if (fragment instanceof NaviRightListener) {
                ((NaviRightListener) fragment).onRightClicked(v);
            }
        } else if (v.getId() == R.id.navi_right_img) {
            if (fragment instanceof NaviRigthImageListener) {
                ((NaviRigthImageListener) fragment).onRightClicked(v);
            }
        }
    }

    /**
     * The back button and the back key: a NaviLeftListener screen may handle it, else the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (fragment instanceof NaviLeftListener && ((NaviLeftListener) fragment).onLeftClicked()) {
            return;
        }
        finishSelf();
    }

    /**
     * Closes the screen, hiding the soft keyboard first.
     */
    public void finishSelf() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish();
    }

    /**
     * For screens that draw their own title bar.
     */
    public void hindNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    public void setRightImgVisibility(boolean visible) {
        img.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Screens start others with this activity (ActivitySwitcher.startFrgForResult), so their
     * results are handed on to the screen. Results of the fragment's own launchers (request codes
     * from 0x10000 up) already reach it through the fragment manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A screen that wants an image button on the right of the title bar.
     */
    public interface NaviRigthImageListener {

        /**
         * Drawable or mipmap resource of the button.
         */
        int rightImg();

        void onRightClicked(View v);
    }
}
