/*
 * Generic reply envelope: status code, message and typed payload.
 */
package com.vallalor.common.net.base;

/**
 * 接口统一响应
 */
public class BaseResponse<T> {

    public int code;

    public String msg;

    public T data;
}
