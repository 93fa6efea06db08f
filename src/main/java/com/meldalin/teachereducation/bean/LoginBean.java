/*
 * Holds a login result: user identity fields, an access token with its type, a refresh token, and
 * two expiry fields, expiration and expire, all Strings.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public  String userCode;
    public  String expiration;
    public  String token;
    public  String tokenType;
    public  String name;
    public  String avatar;
    public  String refreshToken;
    public  String userType;
    public  String account;
    public  String expire;
    public  String userId;

}
