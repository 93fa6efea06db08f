/*
 * Common response wrapper, with data typed by each endpoint; Gson fills the public fields.
 * isIsSuccess is the getter that follows the bean convention for a field named isSuccess.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * 接口统一返回格式：{"isSuccess":true,"code":0,"msg":"...","data":...}
 */
public class BaseBean<T> implements Serializable {

    public boolean isSuccess;
    public int code;
    public String msg;
    public T data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
