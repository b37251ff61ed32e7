// Stand-in for cn.ymex.widget.banner.callback.OnClickBannerListener (banner library, not served):
// told when a banner page is tapped.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface OnClickBannerListener<V extends View, T> {
    void onClickBanner(V view, T data, int position);
}
