// Stand-in for XPopup (com.lxj.xpopup) XPopup.Builder: only the builder calls the app makes, giving the attach
// list popup (shown at a view) and the bottom list popup.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean hasShadowBg = true;
        private View atView;
        private boolean centerHorizontal;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** The view an attach popup is shown below. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** Whether an attach popup is centred horizontally on its view. */
        public Builder isCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            return this;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asAttachList(data, iconIds, listener, 0, 0);
        }

        /** bindLayoutId holds a RecyclerView @id/recyclerView; bindItemLayoutId a TextView @id/tv_text and an optional ImageView @id/iv_image. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                                int bindLayoutId, int bindItemLayoutId) {
            return new AttachListPopupView(context, hasShadowBg, atView, centerHorizontal, data, iconIds,
                    listener, bindLayoutId, bindItemLayoutId);
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            return new BottomListPopupView(context, hasShadowBg, title, data, listener);
        }
    }
}
