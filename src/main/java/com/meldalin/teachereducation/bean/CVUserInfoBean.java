/*
 * Models a user's profile: personal fields as Strings, a nested AddressEntityDTO, and three lists
 * for the user's classes, certificates and work history. Each list element is its own static
 * nested type, so list items can be created without an enclosing instance. Values that look
 * numeric, such as ages, sex and the percentages, are held as text.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class CVUserInfoBean implements Serializable {

    /**
     * id : 1574704818376437761
     * userCode : aaad1208fb3b49ed
     * name :
     * account :
     * ages : 29
     * sex : 1
     * birthday :
     * nativePlace :
     * location :
     * addressEntity : {"address":"","location":""}
     * userType : student
     * identityCard :
     * workYears : 224455
     * mobile :
     * email :
     * qualification : 4
     * education : 5
     * avatar : 65
     * status : P001
     * agreeVideoUpload : 1
     * classList : [{"classFace":"","classCode":"P001","userClassCode":"4ab6ec369f6f7816ac","className":"天空","classDesc":"","skillPercentage":"11%","theoryPercentage":"22%","skillTemplateCode":"P001T0031","theoryTemplateCode":"P001T0031","skillNum":"4","theoryNum":3,"status":"P001","id":"15747046833733937611574704818376437762","classFaceThumbnail":"","skillNumSum":"","remainDays":"","hasCertificate":""},{"classFace":"/web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","classCode":"P008","userClassCode":"cd8f6e1ab20d5eee62","className":"art30006秒","classDesc":"j教教教教教教教教教教教","skillPercentage":"3%","theoryPercentage":"2%","skillTemplateCode":"P0080T00341","theoryTemplateCode":"P0080T00341","skillNum":"3","theoryNum":2,"status":"P001","id":"1575572409312727040315557240920371201","classFaceThumbnail":"web/16/media/classFace/99dfe55c361f45d184e5f81056fd2f62.jpg","skillNumSum":"2","remainDays":"","hasCertificate":"1"}]
     * certificateVOList : [{"userCode":"aaad1208fb3b49ed","classCode":"P001","certificateType":"dece8ec5df35411cbe120650d4f73580","certificateUrl":"b表彰奖状","certificateNum":"dhd666","id":"15748200539528806401574820053952880640","certificateTypeClass":"2","userCertificateCode":"cd0beb484d914b20a314684f2a472456","certificateCode":"192a5345c2a248cbadb99b52437ecf25","certificateCardnum":"","certificateSignname":"","certificateTime":"2022-09-23 00:00:00"}]
     * workInfoVOList : [{"workDesc":"634","workCompany":"已"}]
     * channelCode : 87eeebcceb5a1e0865
     * agreeVideoUploadRemark : F
     */
    public String id;
    public String userCode;
    public String name;
    public String account;
    public String ages;
    public String sex;
    public String birthday;
    public String nativePlace;
    public String location;
    /**
     * A separate object holding address and location, alongside the top-level location field. It
     * is null until populated.
     */
    public AddressEntityDTO addressEntity;
    public String userType;
    public String identityCard;
    public String workYears;
    public String mobile;
    public String email;
    public String qualification;
    public String education;
    public String avatar;
    public String status;
    /**
     * A consent flag kept as text, so checks compare strings such as "1" rather than booleans.
     */
    public String agreeVideoUpload;
    /**
     * id : 1574704818376437761
     * userClassCode : 4ab6ec369f6f7816ac
     * className : 天空
     * classCode : P001
     * classDesc :
     * classFace :
     * skillTemplateCode : P001T0031
     * skillNum : 4
     * skillNumSum :
     * theoryTemplateCode : P001T0031
     * theoryNum : 22 【是已学习总个数】
     * skillPercentage : 11%
     * theoryPercentage : 22%
     * status : P001
     * remainDays :
     * classFaceThumbnail :
     */
    public String channelCode;
    /**
     * The classes the user belongs to. Each ClassListDTO carries both the class code and the
     * per-user userClassCode, plus that class's skill and theory template codes and progress.
     */
    public List<ClassListDTO> classList;
    public List<CertificateVOListDTO> certificateVOList;
    public List<WorkInfoVOListDTO> workInfoVOList;


    public static class AddressEntityDTO implements Serializable {
        public String address;
        public String location;

    }

    /**
     * skillPercentage and theoryPercentage come as text with a trailing percent sign, such as
     * "11%". To get the number, strip the % and parse, so "11%" gives 11.
     */
    public static class ClassListDTO implements Serializable {
        public String classCode;
        public String userClassCode;
        public String className;
        public String classDesc;
        public String classFace;
        public String skillTemplateCode;
        public String skillNum;
        public String skillNumSum;
        public String theoryTemplateCode;
        /**
         * Kept as a String even though the sample sends a number, so parse it before counting.
         */
        public String theoryNum;
        public String skillPercentage;
        public String theoryPercentage;
        public String status;
        public String id;
        public String classFaceThumbnail;
        public String remainDays;
        public String hasCertificate;

    }

    /**
     * One certificate record that links userCode and classCode to a certificate. certificateTime
     * is a date-time string, not a parsed date.
     */
    public static class CertificateVOListDTO implements Serializable {
        public String userCode;
        public String classCode;
        public String certificateType;
        public String certificateUrl;
        public String certificateNum;
        public String id;
        public String certificateTypeClass;
        public String userCertificateCode;
        public String certificateCode;
        public String certificateCardnum;
        public String certificateSignname;
        public String certificateTime;

    }

    /**
     * One work history entry with a description and a company, both free text.
     */
    public static class WorkInfoVOListDTO implements Serializable {
        /**
         * workDesc : 634
         * workCompany : 已
         */
        public String workDesc;
        public String workCompany;

    }

}
