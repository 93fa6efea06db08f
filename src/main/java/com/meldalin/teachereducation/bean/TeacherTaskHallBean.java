package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * One task in the teacher's task hall; the time fields may be null until those steps happen.
 */
public class TeacherTaskHallBean implements Serializable {
    /**
     * userTaskTeacherCode : 12121510170100017336
     * approvalTime : null
     * studentApprovalTime : null
     * userTaskAuditTime : null
     * learnLevel : -1
     * status : -1
     * userTaskCode : 131815101400000198 1
     * userTaskAudioCode : null
     * teacherCode : 10000003061
     * taskCode : MCGHAITO1I
     * taskName : 乳房乳房
     * taskAudioFace : http://xxxx.com
     * scorePercent : 是否自动合格，0人工审核，1自动审核
     * passStandard : 分数占比
     * distributionTime : 分配截止时间
     */

    public String userTaskTeacherCode;
    public String approvalTime;
    public String studentApprovalTime;
    public String userTaskAuditTime;
    /**
     * The sample shows -1 for learnLevel and status before review, while status elsewhere uses
     * WAIT/PASS/NOT_PASS, so handle both.
     */
    public String learnLevel;
    public String status;//状态：   WAIT待审核    PASS通过    NOT_PASS   不通过
    public String userTaskCode;
    public String userTaskAudioCode;
    public String teacherCode;
    public String taskCode;
    public String taskName;
    public String taskAudioFace;
    /**
     * The sample comments here suggest scorePercent and passStandard may carry each other's
     * meaning; check the server data before using them.
     */
    public String scorePercent;
    public String distributionTime;  //分配截止时间
    public String passStandard;//	double	分数占比
}
