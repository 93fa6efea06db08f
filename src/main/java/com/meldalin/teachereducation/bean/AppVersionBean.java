/*
 * Carries one app release record. Every field except versionNum is a String; versionNum is an int,
 * so it can be compared numerically without parsing.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class AppVersionBean implements Serializable {

    public String id;
    public String client;
    public String appVersionSeria;
    public int versionNum;
    public String appVersionCode;
    public String appUrl;
    public String appSize;
    public String mustUpdate;
    public String updateContent;
    public String status;
    public String deleted;
}
