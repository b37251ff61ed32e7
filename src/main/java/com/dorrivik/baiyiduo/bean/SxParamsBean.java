package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

public class SxParamsBean implements Serializable {

    /**
     * beginMoney	否	(String)
     开始价格
     * endMoney	否	(String)
     结束价格
     * isReal	否	(String)
     是否实名 0/不限  1/是  2/否
     * isShidi	否	(String)
     是否市抵：0 否 1是
     * serverInfo	否	(String)
     增值服务信息1是2否
     * 3验机费 4鉴定费 5保证金 6延期服务
     * isZx	否	(String)
     是否寄卖：0否1是
     * updDate	否	(String)
     上架时间
     * isBondMoney	否	(String)
     是否属于保证金店铺
     * qryParams	否	(String)
     属性
     */
    public String beginMoney;
    public String endMoney;
    /**
     * isReal uses 0 for "no limit", while in isShidi and isZx 0 means "no".
     */
    public String isReal;
    public String isShidi;
    public String serverInfo;
    public String isZx;
    public String updDate;
    public String isBondMoney;
    /**
     * QtyParamsBean elements must be Serializable for this bean to serialize.
     */
    public List<QtyParamsBean> qryParams;
}
