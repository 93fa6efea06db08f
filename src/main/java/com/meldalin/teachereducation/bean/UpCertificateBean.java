package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Upload credentials and target for media storage; these include a secret and a session token, so
 * do not log or keep them longer than needed.
 */
public class UpCertificateBean implements Serializable {

    /**
     * uploadAddress : uploadAddress
     * videoId : videoId
     * endpoint : endpoint
     * bucketName : bucketName
     * objectName : objectName
     * uploadAuth : uploadAuth
     * accessKeyId : accessKeyId
     * accessKeySecret : accessKeySecret
     * securityToken : securityToken
     */

    public String uploadAddress;
    public String videoId;
    public String endpoint;
    public String bucketName;
    public String objectName;
    public String uploadAuth;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

}
