/*
 * Response of the sample endpoint; it carries only the success flag, code and message.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * 示例接口的返回，调用方不读取任何字段
 */
public class BaseTestBean implements Serializable {
    public boolean isSuccess;
    public int code;
    public String msg;
}
