package com.vallalor.digitalcard.bean.response;

/**
 * 授权申请
 */
public class AuthAppRspBean {
}
