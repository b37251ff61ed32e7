/*
 * Event carrying one DataListBean as the chosen address; the constructor stores it as given and a
 * setter can replace it.
 */
package com.dorrivik.baiyiduo.event;

import com.dorrivik.baiyiduo.bean.DataListBean;

public class SelectAddressEvent {
    private DataListBean addressBean;

    public SelectAddressEvent(DataListBean addressBean) {
        this.addressBean = addressBean;
    }

    public DataListBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(DataListBean addressBean) {
        this.addressBean = addressBean;
    }
}
