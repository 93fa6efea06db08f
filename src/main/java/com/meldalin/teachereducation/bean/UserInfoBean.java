package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Full user profile, including nested address, work history and certificates.
 */
public class UserInfoBean implements Serializable {


    /**
     * id : 201026190920328000
     * agreeVideoUpload : 0
     * userCode : 1215151222000001309574
     * registerTime : 2020-10-26 19:09:20
     * createTime : 2020-10-26 19:09:20
     * updateTime : 2020-10-29 10:13:57
     * avatar : http://xxxx.com
     * sex : 1
     * birthday : null
     * nativePlace : 请选择
     * education : 本科
     * qualification : 医师
     * workYears : 4年以上
     * userType : 1
     * productCollectionTag : null
     * channelCode : ABC
     * openId : openId
     * dcAvail : 3
     * addressEntity : {"location":"location","address":"address12"}
     * workInfoVOList : [{"userCode":"请填写","id":"数据库id","workCode":"新增时不传","workCompany":"请填写","workDesc":"请填写","updaterCode":"111","et":"add"}]
     * certificateVOList : [{"userCertificateCode":"新增时不传","userCode":"11","certificateCardNum":"可不传，没有则不填","certificateCode":"后端字段","certificateTime":"2020-10-29 10:13:57","certificateSignname":"C3","certificateType":"TUOYUANSHI","certificateTypeClass":"FACADE","certificateUrl":"http://xxxx.com","isAdd":"1"}]
     */

    public String id;
    public String agreeVideoUpload;
    public String userCode;//用户编码，10位
    public String mobile;
    public String account;//账户
    public String avatar;//头像
    public String name;
    public String identityCard;//身份证号
    /**
     * 0 for male and 1 for female, as a string.
     */
    public String sex;//0为男，1为女
    public String birthday;//出生年月日
    public String nativePlace;
    public String email;
    public String education;//学历
    public String qualification;//资质字典
    public String workYears;//年限字典
    public String appleId;
    /**
     * "1" for educator and "0" for ordinary user, as a string.
     */
    public String userType;//用户类型，教育者为1，普通用户为0
    public String channelCode;
    public String openId;
    public String location;//地区  记录学习者、教育者的所在地,格式：省-地市-区县    地区控制按钮（✅代表地区可用，❌代表地区不可用）  0为不可用
    public String dcAvail;//可用⭐️数
    public AddressEntityDTO addressEntity;
    public List<WorkInfoVOListDTO> workInfoVOList;
    public List<CertificateVOListDTO> certificateVOList;

    public static class AddressEntityDTO implements Serializable {
        /**
         * location : location
         * address : address12
         */
        public String location;//地区 code
        public String address;//详细地址
    }

    /**
     * One work-history entry; et marks the edit action.
     */
    public static class WorkInfoVOListDTO implements Serializable {
        /**
         * userCode : userCode
         * workDesc : 水电费
         * id : 10001-20-239r20rw0rw98
         */
        public String id;
        public String updaterCode;
        public String userCode;
        public String workCode;
        public String workCompany;
        public String workDesc;
        /**
         * Defaults to "add", so a new entry with no other value set is sent as an addition.
         */
        public String et="add";
    }

    /**
     * One certificate; isAdd "1" marks a new record.
     */
    public static class CertificateVOListDTO implements Serializable {
        /**
         * userCode : 10001
         * certificateNum : 证书编号
         * certificateTypeClass : FACADE
         * certificateSignname : 东南大学
         * certificateTime : 2020-12-09
         * userCertificateCode : 101-20-239r20rw0rw98
         * certificateCode : 转数吗
         */
        public String userCode;
        public String userCertificateCode;// 证书类别code基于平台证书库
        public String certificateCode;//	证书分类代码（1：卫生、2：消防、3：劳健、4：食品）
        public String certificateCardNum;
        public String certificateNum;//证书编号
        public String certificateUrl;//证书图片
        public String certificateTypeClass;//证书类型（施工员证、技能等级证）
        public String certificateSignname;//证书签发机构（如中国建设教育协会）
        public String certificateTime;//证书有效期
        public String certificateType;
        public String isAdd; //  等于1是新建
    }
}
