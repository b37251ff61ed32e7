/*
 * Event pairing a DetailListBean with a flag that says whether it can be played. The constructor
 * sets both values and each has a setter, so a receiver sees whatever was set last.
 */
package com.dorrivik.baiyiduo.event;

import com.dorrivik.baiyiduo.bean.DetailListBean;

public class KcEvent {

    private boolean isCanPlay;
    private DetailListBean kcBean;

    public boolean isCanPlay() {
        return isCanPlay;
    }

    public void setCanPlay(boolean canPlay) {
        isCanPlay = canPlay;
    }

    public DetailListBean getKcBean() {
        return kcBean;
    }

    public void setKcBean(DetailListBean kcBean) {
        this.kcBean = kcBean;
    }

    public KcEvent(boolean isCanPlay, DetailListBean kcBean) {
        this.isCanPlay = isCanPlay;
        this.kcBean = kcBean;
    }
}
