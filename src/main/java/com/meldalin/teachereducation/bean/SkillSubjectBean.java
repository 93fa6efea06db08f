package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Skill-task screen data: the question, the previous and current review results, and remaining
 * attempt counters.
 */
public class SkillSubjectBean implements Serializable {

    /**
     * skillSubject : {"subjectPictureList":["http://com.aaa1","http://com.aaa22"],"subjectCode":"2BCQBK8JI4","subjectType":"typeInCase","subjectAudio":"http://com.aaa","subjectAudioFace":"http://com.aaa1","subjectContent":"内容2"}
     * lastResult : {"learnLevel":"A","desc":"描述","levelName":"优秀","feedback":"点评","pass":1,"audioUrl":"http://com.com"}
     * result : {"learnLevel":"A","desc":"描述","levelName":"优秀","feedback":"点评","pass":1,"audioUrl":"http://com.com"}
     * userTaskCode : 12121510270000010866
     * taskCode : 24356$%^&*(
     * status : 0
     * userTaskAudioCode : 12121510270000011332
     * classCode : 2426A9PQIF
     */

    public SkillSubjectDTO skillSubject;
    public LastResultDTO lastResult;
    /**
     * Current review result; lastResult holds the one before, with the same shape.
     */
    public ResultDTO result;
    public String userTaskCode;
    public String taskCode;
    public String status;
    public String userTaskAudioCode;
    public String classCode;
    public String audioUrl;
    /**
     * Counters are strings; parse them before treating them as numbers.
     */
    public String testCouponNum;

    public String approvalFreeNum;//提交考核后	int	剩余免审核次数
    /**
     * Arrives as 1 or 0 marking whether AI review was triggered, though the field name suggests
     * JSON.
     */
    public String approvalResultJson;//是否触发AI审核(1：是，0：否)	int	是否触发AI审核(1：是，0：否)

    /**
     * The skill question; subjectPictureList may be empty or null.
     */
    public static class SkillSubjectDTO implements Serializable {
        /**
         * subjectPictureList : ["http://com.aaa1","http://com.aaa22"]
         * subjectCode : 2BCQBK8JI4
         * subjectType : typeInCase
         * subjectAudio : http://com.aaa
         * subjectAudioFace : http://com.aaa1
         * subjectContent : 内容2
         */

        public String subjectCode;
        public String subjectType;
        public String subjectAudio;
        public String subjectAudioFace;
        public String subjectContent;
        public List<String> subjectPictureList;
    }

    /**
     * pass arrives as "1" in the sample; compare it as a string or parse it first.
     */
    public static class LastResultDTO implements Serializable {
        /**
         * learnLevel : A
         * desc : 描述
         * levelName : 优秀
         * feedback : 点评
         * pass : 1
         * audioUrl : http://com.com
         */

        public String learnLevel;
        public String desc;
        public String levelName;
        public String feedback;
        public String pass;
        public String audioUrl;
    }

    public static class ResultDTO implements Serializable {
        /**
         * learnLevel : A
         * desc : 描述
         * levelName : 优秀
         * feedback : 点评
         * pass : 1
         * audioUrl : http://com.com
         */

        public String learnLevel;
        public String desc;
        public String levelName;
        public String feedback;
        public String pass;
        public String audioUrl;
    }
}
