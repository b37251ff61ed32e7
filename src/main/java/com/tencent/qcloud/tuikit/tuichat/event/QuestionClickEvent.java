/*
 * Holds the clicked question entry as an untyped Object, so whoever reads it must cast it back to
 * the type that was passed in.
 */
package com.tencent.qcloud.tuikit.tuichat.event;

public class QuestionClickEvent {
    private Object questionListBean;
    public QuestionClickEvent(Object questionListBean) {
        this.questionListBean = questionListBean;
    }
    public Object getQuestionListBean() {
        return questionListBean;
    }

    public void setQuestionListBean(Object questionListBean) {
        this.questionListBean = questionListBean;
    }
}
