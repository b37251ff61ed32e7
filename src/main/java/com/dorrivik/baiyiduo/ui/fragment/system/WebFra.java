/*
 * Builds its view in code rather than from a layout: a vertical LinearLayout holding an optional
 * title-and-time header, then a WebView that fills the rest. All input comes from the arguments
 * Bundle, read once in onCreateView. Missing arguments become an empty Bundle, so getInt gives 0
 * and no header is added. The WebView is kept in a field so onDestroyView can destroy it along
 * with the view.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.fragment.TitleFragment;

/**
 * A web page: "url" is loaded, "title" is the screen's title. With "type" 1 (a system message)
 * the title and the message's "time" are shown above the page.
 */
public class WebFra extends TitleFragment {

    private WebView webView;

    @Override
    public String getTitleName() {
        // An empty title is used both when no arguments were set and when "title" is absent.
        return getArguments() == null ? "" : getArguments().getString("title", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // getInt returns 0 for a missing key, so only an explicit 1 adds the header.
        if (args.getInt("type") == 1) {
            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(args.getString("title"));
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(getResources().getColor(R.color.txt_33));
            // setPadding takes raw pixels, not dp, so these gaps shrink on denser screens.
            tvTitle.setPadding(30, 30, 30, 10);
            layout.addView(tvTitle);
            TextView tvTime = new TextView(mContext);
            tvTime.setText(args.getString("time"));
            tvTime.setTextColor(getResources().getColor(R.color.txt_99));
            tvTime.setPadding(30, 0, 30, 20);
            layout.addView(tvTime);
        }
        webView = new WebView(mContext);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so pages that depend on scripts and web storage
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport combined with overview mode zooms a page laid out for a wider width down
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // MATCH_PARENT height inside the vertical layout gives the WebView whatever space the
        // header leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = args.getString("url");
        // A null url leaves the WebView blank instead of loading anything.
        if (url != null) {
            webView.loadUrl(url);
        }
        rootView = layout;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and frees the WebView's resources. webView is assigned on
        // every onCreateView, so it is set whenever a view was created.
        webView.destroy();
    }
}
