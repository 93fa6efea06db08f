package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * A user's certificate record; many fields come back null.
 */
public class UserCardListBean implements Serializable {
    /**
     * id : null
     * userCertificateCode : 291HA9R0VO
     * userCode : 1215151222000001315155
     * certificateCardNum : null
     * certificateCode : null
     * certificateNum : 1
     * certificateTime : 1
     * certificateSignname : 1
     * certificateType : 1
     * certificateTypeClass : 1
     * certificateUrl : 1
     * createTime : null
     * creatorCode : null
     * updateTime : null
     * updaterCode : null
     * deleted : null
     */

    public String id;
    public String userCertificateCode;
    public String userCode;
    public String certificateCardNum;
    public String certificateCode;
    public String certificateNum;
    public String certificateTime;
    public String certificateSignname;
    public String certificateType;
    public String certificateTypeClass;
    public String certificateUrl;
    public String createTime;
    public String creatorCode;
    public String updateTime;
    public String updaterCode;
    public String deleted;
    public String certificateName;

}
