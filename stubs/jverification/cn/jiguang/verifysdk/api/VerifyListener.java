// Stand-in for the JVerification SDK (cn.jiguang.verifysdk.api): the result of a one-click login.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
