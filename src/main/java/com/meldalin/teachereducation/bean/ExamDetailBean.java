package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Full record of one exam booking. Several sample keys, such as townAreaCode, have no field here.
 * examDuration arrives as a number, e.g. 120, but is held as text.
 */
public class ExamDetailBean implements Serializable {


    /**
     * id: "1582229838815006721318M000080",
     * userExamCode: "1582229838815006721318M000080",
     * jdCcjCode: "",
     * channelCode: "318man1",
     * phone: "",
     * cardNo: "2",
     * loginType: "password",
     * userName: "",
     * examStatus: "P000",
     * examNum: "002A4230",
     * userCode: "31861f4a149247918426c0f558f5df0b",
     * nurseQualification: "2",
     * remark: "无备注内容",
     * townAreaCode: "330800",
     * cityCode: "330108",
     * provinceCode: "1",
     * hospitalCode: "1",
     * classCode: "P002",
     * address: "附带地址的内容",
     * adminCode: "",
     * createTime: "2022-10-17 19:11:37",
     * updateTime: "2022-10-17 19:11:37",
     * examScore: "",
     * examPwd: "abc",
     * userClassCode: "318a52b3d4576cc1f4",
     * delayStartTime: "2022-10-17 19:11:37",
     * applyTime: "2022-10-17 19:11:37",
     * examDuration: 120,
     * className: "art10002",
     * channelName: "渠道1",
     * scoreImportTime: "",//导入分数时间
     * examNo: ""//试卷编号
     */

    public String id;
    public String userExamCode;
    public String channelCode;
    public String phone;
    public String cardNo;
    public String loginType;
    public String userName;
    public String examStatus;
    public String examNum;
    public String userCode;
    public String remark;
    public String classCode;
    public String createTime;
    public String examScore;
    public String examPwd;
    public String userClassCode;
    public String delayStartTime;
    public String applyTime;
    public String examDuration;
    public String className;
    public String channelName;
    public String scoreImportTime;
    public String address;
    public String examNo;
    /**
     * examTime has no sample value, so it may be absent and stay null.
     */
    public String examTime;
}
