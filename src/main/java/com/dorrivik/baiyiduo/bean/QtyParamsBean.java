/*
 * Holds one quantity parameter as four public strings, like the sample in its comment, all null
 * until set.
 */
package com.dorrivik.baiyiduo.bean;

import java.io.Serializable;

public class QtyParamsBean implements Serializable {
 /*
            "id": "1",
            "value1": "汽车-系统版本号",
            "value2": "15",
            "itype": "1",
            "maxValue": ""*/
 public String id;
 public String value1;
 public String value2;
 public String itype;
 
}
