/*
 * Describes one free video with a cover, a video URL, duration text, a title and a resume, plus a
 * nested TeacherInfoDTO for the teacher.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class HomeFreeVideoBean implements Serializable {

    /**
     * coverUrl :
     * watchNum : 100
     * videoUrl :
     * code :
     * videoTime : 2'13''
     * title : 少儿英语进阶课堂（中级）（附赠资料）
     * teacherInfo : {"code":"2","teacherPhoto":"/web/51/media/c4e795d17c9240e88b90e49b305ba902.jpg","teacherStation":"","teacherName":"","teacherResume":"李主任简介里主任简介李主任主任简介李主任主任简介李主任主任简介李主任主任简介主任简介李主任主任简介李主任主任简介李主任主任简介主任简介主任简介主任简介李主任主任简介主任简介李主任主任简介"}
     * resume : 李主任简介里主任简介李主任主任简介李主任主任简介李主任主任简介李主任主任简介主任简介李主任主任简介李主任主任简介李主任主任简介主任简介主任简介主任简介李主任主任简介主任简介李主任主任简介
     */

    public String coverUrl;
    public String watchNum;
    public String videoUrl;
    public String code;
    /**
     * Display text in the form shown in the sample, 2'13'', not a number. Converting it to seconds
     * needs parsing: 2'13'' is 133.
     */
    public String videoTime;
    public String title;
    /**
     * Null until populated, so check it before reading teacherPhoto or teacherName.
     */
    public TeacherInfoDTO teacherInfo;
    public String resume;

    public static class TeacherInfoDTO implements Serializable {
        /**
         * code : 2
         * teacherPhoto : /web/51/media/c4e795d17c9240e88b90e49b305ba902.jpg
         * teacherStation :
         * teacherName :
         * teacherResume : 李主任简介里主任简介李主任主任简介李主任主任简介李主任主任简介李主任主任简介主任简介李主任主任简介李主任主任简介李主任主任简介主任简介主任简介主任简介李主任主任简介主任简介李主任主任简介
         */
        public String code;
        public String teacherPhoto;
        public String teacherStation;
        public String teacherName;
        public String teacherResume;
    }
}
