package com.dorrivik.baiyiduo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's own TabHost and TabSpec shadows, which keep added tabs to themselves and
 * never put their indicators into the TabWidget, so the app's FragmentTabHost runs its real code.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
