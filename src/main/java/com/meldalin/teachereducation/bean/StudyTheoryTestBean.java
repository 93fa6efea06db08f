/*
 * Holds one theory test sitting: identifiers that tie it to a task and a user task, a
 * remaining-attempts value, and the list of questions, each with its own options. Questions and
 * options are nested static classes, so the option type is
 * StudyTheoryTestBean.SubjectListDTO.OptionListDTO and is distinct from the same-named classes in
 * other beans. Every value is a String, counts and selection flags included, and each object's
 * fields stay null until filled.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class StudyTheoryTestBean implements Serializable {

    /**
     * subjectList : [{"subjectPicture":"http://com.aaa111","subjectPictureList":["http://com.aaa1","http://com.aaa22"],"subjectCode":"101","subjectType":"单选","subjectAudio":"http://com.aaa","subjectAudioFace":"http://com.aaa1","subjectAnalysis":"【案例题解析】","subjectContent":"案例题题目内容","result":"0","userTaskCode":"121215101500000017","answer":"A","subjectRemark":"题目备注","userTaskSubjectCode":"1213151117010000 4585","userTaskTestCode":"12131510160100004291","optionList":[{"optionIndex":"A","optionCode":"AXZADASDASD","optionContent":"感1","subjectCode":"381","mutex":"1","selected":"0","sort":""},{"optionIndex":"A","optionCode":"ADAD","optionContent":"阿斯蒂芬asdas","subjectCode":"381","mutex":"1","selected":"0","sort":""}]}]
     * taskCode : 任务编码
     * userTaskCode : 121215101500000017
     * userTaskTestCode : 12131510160100004291
     * status : 0
     * testCouponNum : 剩余考试次数（可用时长）
     */


    public String status;
    public String taskCode;
    public String userTaskCode;
    public String userTaskTestCode;
    /**
     * The remark names int, but the field is a String and the sample holds text, so
     * Integer.parseInt on it can throw NumberFormatException.
     */
    public String testCouponNum;//	int	剩余考试次数（可用时长）

    /**
     * Stays null until set; an empty list and a null list have to be handled as separate cases.
     */
    public List<SubjectListDTO> subjectList;

    /**
     * userTaskCode and userTaskTestCode repeat the parent's identifiers, and the sample's
     * userTaskSubjectCode contains a space, so codes are best treated as opaque text rather than
     * numbers.
     */
    public static class SubjectListDTO implements Serializable {
        /**
         * subjectPicture : http://com.aaa111
         * subjectPictureList : ["http://com.aaa1","http://com.aaa22"]
         * subjectCode : 101
         * subjectType : 单选
         * subjectAudio : http://com.aaa
         * subjectAudioFace : http://com.aaa1
         * subjectAnalysis : 【案例题解析】
         * subjectContent : 案例题题目内容
         * result : 0
         * userTaskCode : 121215101500000017
         * answer : A
         * subjectRemark : 题目备注
         * userTaskSubjectCode : 1213151117010000 4585
         * userTaskTestCode : 12131510160100004291
         * optionList : [{"optionIndex":"A","optionCode":"AXZADASDASD","optionContent":"感1","subjectCode":"381","mutex":"1","selected":"0","sort":""},{"optionIndex":"A","optionCode":"ADAD","optionContent":"阿斯蒂芬asdas","subjectCode":"381","mutex":"1","selected":"0","sort":""}]
         */

        public List<String> subjectPictureList;
        public String subjectCode;
        public String subjectType;//SINGLE_CHOOSE单选、TRUE_FALSE判断、案例题TYPE_IN_CASE、MULTI_CHOOSE多选
        public String subjectAudio;
        public String subjectAudioFace;
        public String subjectAnalysis;
        public String subjectContent;
        public String result;
        public String userTaskCode;
        /**
         * In the sample, answer is an option letter such as "A", which matches the optionIndex of
         * an option; result ("0" in the sample) is a separate string.
         */
        public String answer;
        public String subjectRemark;
        public String userTaskSubjectCode;
        public String userTaskTestCode;
        public String sort;
        /**
         * Nothing here keeps optionIndex unique: the sample has two options both at "A", so a
         * lookup by index can match more than one option.
         */
        public List<OptionListDTO> optionList;

        public static class OptionListDTO implements Serializable {
            /**
             * optionIndex : A
             * optionCode : AXZADASDASD
             * optionContent : 感1
             * subjectCode : 381
             * mutex : 1
             * selected : 0
             * sort :
             */

            public String optionIndex;
            public String optionCode;
            public String optionContent;
            public String subjectCode;
            /**
             * mutex and selected hold flags as text ("1" and "0" in the sample), and sort is an
             * empty string in the sample, so check for empty before parsing it.
             */
            public String mutex;
            public String selected;
            public String sort;
        }
    }
}
