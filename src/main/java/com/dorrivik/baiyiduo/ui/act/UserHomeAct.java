package com.dorrivik.baiyiduo.ui.act;

import android.os.Bundle;

import com.dorrivik.baiyiduo.ui.fragment.video.OtherHomeFra;
import com.dorrivik.baselibrary.act.NaviActivity;

/**
 * A user's home page, opened with the user's id under "id": the OtherHomeFra screen (profile,
 * videos, liked videos, follow) in the title bar host.
 */
public class UserHomeAct extends NaviActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle args = new Bundle();
        args.putString("uid", getIntent().getStringExtra("id"));
        getIntent().putExtra(EXTRA_FRAGMENT, OtherHomeFra.class.getName());
        getIntent().putExtra(EXTRA_BUNDLE, args);
        super.onCreate(savedInstanceState);
    }
}
