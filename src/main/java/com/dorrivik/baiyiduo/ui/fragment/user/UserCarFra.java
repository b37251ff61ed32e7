/*
 * Declares a title fragment that adds nothing to TitleFragment.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import com.dorrivik.baselibrary.fragment.TitleFragment;

public class UserCarFra extends TitleFragment {
}
