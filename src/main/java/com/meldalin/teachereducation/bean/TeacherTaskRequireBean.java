/*
 * Pairs a task definition with one subject as two nested serializable blocks. The task block
 * covers ids, media links, creator and updater stamps, status flags and test settings. Every field
 * is a String, including those whose sample values are numbers, such as id, deleted, testCouponNum
 * and testPassPercentage, so any numeric use means parsing first. The subject block carries both a
 * single picture and a picture list.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both blocks start null until set and have to be checked independently.
 */
public class TeacherTaskRequireBean implements Serializable {

    /**
     * task : {"audioUpTime":"11","id":11,"taskCode":"WHDE1FKLLV","taskName":"课程任务名称","categoryCode":"111","taskAudio":"http://xxxx.com","taskAudioFace":"http://xxxx.com","refrenceNum":"参考数量","taskTeacher":"课程任务","testCouponNum":1122,"creatorCode":"111","createTime":"2024-10-18 19:35:12","updaterCode":"111","updateTime":"2024-10-18 19:35:12","deleted":0,"dimension":0,"status":0,"audioUpName":"11","audioUpCode":"10000008222","taskLevel":1,"testSubjectNum":null,"taskDesc":"备注","taskDuration":11,"hasTest":1,"testPassPercentage":22}
     * subject : {"subjectCode":"7RPEBAH598","refrenceNum":"参考数量","categoryCode":"题目分类编码","subjectType":"SINGLE_CHOOSE","subjectAudio":"http://xxxx.com","subjectPicture":"http://xxxx.com","subjectAudioFace":"http://xxxx.com","subjectContent":"题目内容","subjectAnalysis":"题目解析","status":1}
     */

    public TaskDTO task;
    public SubjectDTO subject;

    public static class TaskDTO implements Serializable {
        /**
         * audioUpTime : 11
         * id : 11
         * taskCode : WHDE1FKLLV
         * taskName : 课程任务名称
         * categoryCode : 111
         * taskAudio : http://xxxx.com
         * taskAudioFace : http://xxxx.com
         * refrenceNum : 参考数量
         * taskTeacher : 课程任务
         * testCouponNum : 1122
         * creatorCode : 111
         * createTime : 2024-10-18 19:35:12
         * updaterCode : 111
         * updateTime : 2024-10-18 19:35:12
         * deleted : 0
         * dimension : 0
         * status : 0
         * audioUpName : 11
         * audioUpCode : 10000008222
         * taskLevel : 1
         * testSubjectNum : null
         * taskDesc : 备注
         * taskDuration : 11
         * hasTest : 1
         * testPassPercentage : 22
         */

        public String audioUpTime;
        /**
         * id is the number 11 in the sample but is stored as text.
         */
        public String id;
        public String taskCode;
        public String taskName;
        public String categoryCode;
        public String taskAudio;
        public String taskAudioFace;
        public String refrenceNum;
        public String taskTeacher;
        public String testCouponNum;
        public String creatorCode;
        public String createTime;
        public String updaterCode;
        public String updateTime;
        /**
         * deleted, dimension and status are all 0 in the sample, so they are compared against
         * strings such as "0", not against ints.
         */
        public String deleted;
        public String dimension;
        public String status;
        public String audioUpName;
        public String audioUpCode;
        public String taskLevel;
        /**
         * testSubjectNum is null in the sample, so this field can be null even when the rest of
         * the task is filled.
         */
        public String testSubjectNum;
        public String taskDesc;
        public String taskDuration;
        public String hasTest;
        /**
         * Held as text (22 in the sample), so comparing a score against it means parsing both
         * sides first.
         */
        public String testPassPercentage;
    }

    /**
     * subjectType here is "SINGLE_CHOOSE" in the sample, one of the codes listed on
     * StudyTheoryTestBean.SubjectListDTO.subjectType.
     */
    public static class SubjectDTO implements Serializable {
        /**
         * subjectCode : 7RPEBAH598
         * refrenceNum : 参考数量
         * categoryCode : 题目分类编码
         * subjectType : SINGLE_CHOOSE
         * subjectAudio : http://xxxx.com
         * subjectPicture : http://xxxx.com
         * subjectAudioFace : http://xxxx.com
         * subjectContent : 题目内容
         * subjectAnalysis : 题目解析
         * status : 1
         */

        public String subjectCode;
        public String refrenceNum;
        public String categoryCode;
        public String subjectType;
        public String subjectAudio;
        public String subjectPicture;
        /**
         * The sample has only subjectPicture, so subjectPictureList may stay null while
         * subjectPicture is set.
         */
        public List<String> subjectPictureList;
        public String subjectAudioFace;
        public String subjectContent;
        public String subjectAnalysis;
        public String status;
    }
}
