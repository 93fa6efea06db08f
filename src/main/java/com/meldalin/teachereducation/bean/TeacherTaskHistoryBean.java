package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged history of tasks a teacher has reviewed.
 */
public class TeacherTaskHistoryBean implements Serializable {


    public String current;
    public List<RecordsDTO> records;


    /**
     * One reviewed task; passStandard can be null.
     */
    public static class RecordsDTO implements Serializable {
        /**
         * taskCode : 84KDTRQS4W
         * taskName : test 任务考试
         * taskAudioFace : https://xxx.com
         * learnLevel : 1
         * scorePercent : 0
         * passStandard : null
         * audioUrl : https://xxx.com
         * audioUpTime : 2024-10-18 18:51:17
         * approvalTime : 2024-10-18 18:51:17
         * status : PASS
         */

        public String taskCode;
        public String taskName;
        public String taskAudioFace;
        public String learnLevel;       //学习层次
        public String scorePercent;     //是否合格，0人工审核，1自动审核	string
        public String passStandard;     //分数占比	double
        public String audioUrl;
        public String audioUpTime;//提交考核时间
        public String approvalTime; //考核完成时间
        public String status;//状态：   WAIT待审核    PASS通过    NOT_PASS   不通过
    }
}
