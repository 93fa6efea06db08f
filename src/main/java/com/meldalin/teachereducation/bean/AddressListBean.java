/*
 * Holds one saved delivery address for a user as plain public String fields, with no behavior.
 * Flags such as useDefault and deleted are kept as text, so callers compare strings rather than
 * numbers or booleans.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class AddressListBean implements Serializable {
    /**
     * id :
     * useDefault : 0
     * location :
     * receiveName :
     * mobile :
     * address :
     * createTime : 2022-07-05 16:24:57
     * updateTime : 2022-07-11 17:27:36
     * deleted : 0
     * userCode :
     * userReceiveCode :
     */
    public String id;
    public String useDefault;
    public String location;
    public String receiveName;
    public String mobile;
    public String address;
    public String createTime;
    public String updateTime;
    public String deleted;
    public String userCode;
    public String userReceiveCode;
}
