/*
 * Wraps a version check result: a flag saying whether the app is current and, in appVersion, the
 * details of the release.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class CheckVersionBean implements Serializable {

    /**
     * lastVersion : true
     * appVersion : {"id":"1565473174792298497","client":"shared-employee.android","appVersionSeria":"1.4.5","versionNum":3,"appVersionCode":"dabc71b1fabfb31251","appUrl":"","appSize":"16.7","mustUpdate":"0","updateContent":"测试更新所需内容","status":"P001","deleted":"0","creatorCode":"","updaterCode":"","createTime":"2022-08-30 11:20:02","updateTime":"2022-08-31 16:30:36"}
     */
    public Boolean lastVersion;
    public AppVersionDTO appVersion;

    public static class AppVersionDTO implements Serializable {
        /**
         * id : 1565473174792298497
         * client : shared-employee.android
         * appVersionSeria : 1.4.5
         * versionNum : 3
         * appVersionCode : dabc71b1fabfb31251
         * appUrl :
         * appSize : 16.7
         * mustUpdate : 0
         * updateContent : 测试更新所需内容
         * status : P001
         * deleted : 0
         * creatorCode :
         * updaterCode :
         * createTime : 2022-08-30 11:20:02
         * updateTime : 2022-08-31 16:30:36
         */
        public String id;
        public String client;
        public String appVersionSeria;
        /**
         * Unlike AppVersionBean, this class holds versionNum as a String, so comparing it
         * numerically needs Integer.parseInt first.
         */
        public String versionNum;
        public String appVersionCode;
        public String appUrl;
        public String appSize;
        /**
         * mustUpdate is text such as "0", so compare it as a string.
         */
        public String mustUpdate;
        public String updateContent;
        public String status;
        public String deleted;
        public String creatorCode;
        public String updaterCode;
        public String createTime;
        public String updateTime;
    }
}
