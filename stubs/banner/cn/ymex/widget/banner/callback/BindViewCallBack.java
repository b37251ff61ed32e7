// Stand-in for cn.ymex.widget.banner.callback.BindViewCallBack (banner library, not served):
// fills one banner page with its item.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface BindViewCallBack<V extends View, T> {
    void bindView(V view, T data, int position);
}
