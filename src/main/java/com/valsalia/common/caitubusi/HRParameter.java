/*
 * Combines a payload string with fixed sys settings and a method name into one xmas-json form
 * value.
 */
package com.valsalia.common.caitubusi;

import org.json.JSONException;
import org.json.JSONObject;

public class HRParameter {

    private String bizObj;

    private JSONObject sysObj = new JSONObject("{\"appcode\":\"moa\",\"compressdata\":\"false\",\"encryptdata\":\"true\",\"keycode\":\"YOUR_KEYCODE\"}");

    public void setBizObj(String bizObj) {
        this.bizObj = bizObj;
    }

    public HRParameter() throws JSONException {
        // 初始化SYS部分对象
    }

    public void setMethod(String method) throws JSONException {
        sysObj.put("method", method);
    }

    @Override
    public String toString() {
        // bizObj is placed between quotes without escaping, so it must hold no double quote.
        // setMethod must run first for sys to carry a method.
        return "xmas-json={\"biz\":\"" + bizObj + "\",\"sys\":" + sysObj.toString() + "}";
    }
}
