/*
 * Cached fragment that only supplies the fra_jj_user layout and sets up no views.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.fragment.CachableFrg;

public class UserJjFra extends CachableFrg {

    @Override
    protected void initView() {
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_jj_user;
    }
}
