/*
 * Holds an id and a name; ShopQuestionsAdapter displays only the name.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class QuestionListBean {
    public String id;
    public String name;
}
