/*
 * Holds the outcome of a theory test: identifiers for the task and the test, remaining counts as
 * text, and the answered questions. Each question carries its options alongside lists of correct
 * and selected answers, and each option has its own selection flags. Values stay Strings
 * throughout, even where the sample shows numbers.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class TheoryTestResultBean implements Serializable {

    /**
     * subjectList : [{"subjectAudio":"","subjectAudioFace":"","subjectContent":"AA","subjectPictureList":[],"result":"1","answer":"A","userTaskTestCode":"121318131500000057","userTaskCode":"121318131500000057","subjectAnalysis":"解析","optionList":[{"optionIndex":"A","optionCode":"1842A0QQ1G","optionContent":"sd","subjectCode":1839108,"mutex":1,"selected":"0"},{"optionIndex":"B","optionCode":"1842A040M4","optionContent":"fs","subjectCode":1839108,"mutex":1,"selected":"0"}],"userTaskSubjectCode":"121318131500000057","subjectType":"SINGLE_CHOOSE","correctAnswers":[],"selectAnswers":[],"userAnswer":[]}]
     * taskCode : MKKIOCOSEF
     * userTaskCode : 121318131500000057
     * serialStr : 0102
     * userTaskTestCode : 121318131500000057
     * approvalFreeNum : 剩余自动审核次数
     * testCouponNum : int	剩余考试次数（可用时长）
     */

    public String taskCode;
    public String userTaskCode;
    public String serialStr;
    public String userTaskTestCode;
    /**
     * The top-level sample has no userTaskSubjectCode; each question carries its own, so this one
     * may stay null.
     */
    public String userTaskSubjectCode;
    /**
     * Both counts are text, so they need Integer.parseInt, with the NumberFormatException that can
     * bring, before use as numbers.
     */
    public String approvalFreeNum;//	剩余自动审核次数
    public String testCouponNum;//	剩余考试次数（可用时长）
    public List<SubjectListDTO> subjectList;

    public static class SubjectListDTO implements Serializable {
        /**
         * subjectAudio :
         * subjectAudioFace :
         * subjectContent : AA
         * subjectPictureList : []
         * result : 1
         * answer : A
         * userTaskTestCode : 121318131500000057
         * userTaskCode : 121318131500000057
         * subjectAnalysis : 解析
         * optionList : [{"optionIndex":"A","optionCode":"1842A0QQ1G","optionContent":"sd","subjectCode":1839108,"mutex":1,"selected":"0"},{"optionIndex":"B","optionCode":"1842A040M4","optionContent":"fs","subjectCode":1839108,"mutex":1,"selected":"0"}]
         * userTaskSubjectCode : 121318131500000057
         * subjectType : SINGLE_CHOOSE
         * correctAnswers : []
         * selectAnswers : []
         * userAnswer : []
         */

        public String subjectAudio;
        public String subjectAudioFace;
        public String subjectContent;
        /**
         * result is "1" in the sample and is compared as a string.
         */
        public String result;
        public String answer;
        public String userTaskTestCode;
        public String userTaskCode;
        public String subjectAnalysis;
        public String userTaskSubjectCode;
        public String subjectType;
        public String subjectCode;
        public List<String> subjectPictureList;//图片数组
        public List<OptionListDTO> optionList;
        /**
         * correctAnswers and selectAnswers are empty lists in the sample, so iteration has to cope
         * with both empty and null.
         */
        public List<String> correctAnswers;
        public List<String> selectAnswers;

        /**
         * The sample's subjectCode and mutex are numbers (1839108 and 1) but are declared String
         * here; correctSelected and flag are not in the sample and can stay null.
         */
        public static class OptionListDTO implements Serializable {
            /**
             * optionIndex : A
             * optionCode : 1842A0QQ1G
             * optionContent : sd
             * subjectCode : 1839108
             * mutex : 1
             * selected : 0
             */

            public String optionIndex;
            public String optionCode;
            public String optionContent;
            public String subjectCode;
            public String correctSelected;
            public String flag;
            public String selected;
            public String sort;
            public String mutex;
        }
    }
}
