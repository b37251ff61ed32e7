/*
 * Wraps a CustomePayOrderMessageBean for a pay-order click. It stores the reference it is given,
 * and getBean returns that same object.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomePayOrderMessageBean;

public class PayOrderClickEvent {
    private CustomePayOrderMessageBean bean;

    public PayOrderClickEvent(CustomePayOrderMessageBean bean) {
        this.bean = bean;
    }

    public CustomePayOrderMessageBean getBean() {
        return bean;
    }

    public void setBean(CustomePayOrderMessageBean bean) {
        this.bean = bean;
    }
}
