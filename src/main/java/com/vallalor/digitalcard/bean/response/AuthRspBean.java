/*
 * Reply of uploadAuthByOtherUrl, parsed directly without BaseResponse; holds a result string.
 */
package com.vallalor.digitalcard.bean.response;

/**
 * 第三方授权结果
 */
public class AuthRspBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
