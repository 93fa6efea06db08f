/*
 * Generic operation result whose message, code and status are all Strings, so status "true" must
 * be compared as text.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {

    /**
     * message : 操作成功！
     * code : 100
     * status : true
     */

    public String message;
    public String code;
    public String status;
}
