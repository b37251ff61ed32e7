/*
 * Wraps a list of specifications, each with its own list of parameters; both nested types are
 * Serializable, so the whole tree can travel as one object.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;
import java.util.List;

//规格
public class SpecsBean implements Serializable{

    //规格
    public List<Specs> specs;

    public static class Specs  implements Serializable{

        public String id;
        public String proId;
        public String specImg;
        public String specName;
        public String price;
        public String buyNum;
        public String stock;
        /**
         * Two boolean flags sit beside the string fields and start false until code sets them.
         */
        public boolean check;
        public boolean allcheck;
        public List<Params> params;
    }

    //属性
    public static class Params implements Serializable {

        public String id;
        public String itype;
        public String isRequire;
        public String maxv;
        public String paramName;
        public String paramValue1;

        public String paramId;
        public String paramValue2;
        public String sunit;

        /**
         * Holds the parameter's values as plain strings, apart from the two paramValue fields.
         */
        public List<String> paramList;
    }
}
