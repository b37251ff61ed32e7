/*
 * Holds the server's reply: an amount in dactMoney and, in body, the six strings a WeChat PayReq
 * needs. No setters exist, so values come from whatever parses the reply into these fields.
 */
package com.dorrivik.baiyiduo.bean;

/**
 * The WeChat pay order the server prepared: body holds the fields of the PayReq.
 */
public class WxPayBean {

    /**
     * Public and read directly, since it has no getter.
     */
    public String dactMoney;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The signature is passed along as sent.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
