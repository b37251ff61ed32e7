/*
 * Holds a list of question entries, each with an id and a title, and a separate list of plain
 * strings; every value is text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.dorrivik.baselibrary.bean.BaseBean;

import java.util.List;

public class QuestionBean extends BaseBean {

    public List<DataListBean> dataList; // 问题列表
    public List<String> sysList;    // 系统问题

    public class DataListBean {
        /**
         * id : 63
         * title : 凑单满减价格错了？
         */

        public String id;
        public String title;
    }

}
