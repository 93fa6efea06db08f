package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher's review task: the submitted audio, the requirement checklist and the overall status.
 */
public class TeacherTaskAuditBean implements Serializable {


    /**
     * userTaskAudio : {"userTaskAudioCode":"12121510290000011168","userTaskCode":"1212151029000001116899","classCode":"242HRBKMWR","className":"test 788—修改1","taskCode":"X9FQVKMAIR","taskName":"test_task_2","audioUrl":"http://xxxx.com","status":"WAIT","serialStr":null,"createTime":"2024-12-10 20:00:17"}
     * requireList : [{"subjectCode":"2DHWVGSLPK","auditRequirementCode":"12121510290000011167","auditContent":"审核要求","sort":1,"option":0,"auditComment":"审核点评1"}]
     * status : WAIT
     * teacherCode : 10000003061
     * userTaskTeacherCode : 12121510290000011169
     * userTaskCode : 1212151029000001116899
     */

    public UserTaskAudioDTO userTaskAudio;
    public String status;//状态：   WAIT待审核    PASS通过    NOT_PASS   不通过
    public String teacherCode;
    public String userTaskTeacherCode;
    public String userTaskCode;
    public List<RequireListDTO> requireList;

    /**
     * The student's audio submission; serialStr can be null.
     */
    public static class UserTaskAudioDTO implements Serializable {
        /**
         * userTaskAudioCode : 12121510290000011168
         * userTaskCode : 1212151029000001116899
         * classCode : 242HRBKMWR
         * className : test 788—修改1
         * taskCode : X9FQVKMAIR
         * taskName : test_task_2
         * audioUrl : http://xxxx.com
         * status : WAIT
         * serialStr : null
         * createTime : 2024-12-10 20:00:17
         */

        public String userTaskAudioCode;
        public String userTaskCode;
        /**
         * Not present in the sample payload above.
         */
        public String userClassCode;
        public String classCode;
        public String className;
        public String taskCode;
        public String taskName;
        public String audioUrl;
        public String status;//状态：   WAIT待审核    PASS审核通过    NOT_PASS  审核不通过
        public String serialStr;
        public String createTime;
    }

    /**
     * One requirement a reviewer marks; option records that mark.
     */
    public static class RequireListDTO implements Serializable {
        /**
         * subjectCode : 2DHWVGSLPK
         * auditRequirementCode : 12121510290000011167
         * auditContent : 审核要求
         * sort : 1
         * option : 0
         * auditComment : 审核点评1
         */

        public String subjectCode;//题目编码
        public String auditRequirementCode;//任务审核要求code
        public String auditContent;
        /**
         * Primitive int; a missing sort parses as 0.
         */
        public int sort;
        public String auditComment;
        //0表示未审核，1表示审核通过 2 暂不考虑
        public int option=0;
    }
}
