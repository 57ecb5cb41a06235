package com.vallalor.common.mvvm;

/**
 * 错误信息：type 为出错的流程，msg 为说明
 */
public class ErrorData {

    public int type;

    public String msg;
}
