// Stand-in for cn.ymex.widget.banner.callback.CreateViewCallBack (banner library, not served):
// makes the view of one banner page.
package cn.ymex.widget.banner.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface CreateViewCallBack {
    View createView(Context context, ViewGroup parent, int viewType);
}
