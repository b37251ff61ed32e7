// Stand-in for the Tencent chat kit's BaseInputFragment: the base of panels shown in the input bar.
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import androidx.fragment.app.Fragment;

public class BaseInputFragment extends Fragment {
}
