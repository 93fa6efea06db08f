/*
 * Models a page of exam records: the paging values total, size, current and pages as Strings, and
 * a records list with one RecordsBean per exam entry.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class ExamListBean implements Serializable {


    /**
     * records : [{"examScore":"100","phone":"","cardNo":"2","userName":"","examStatus":"P000","examNum":"002A4230","userCode":"31861f4a149247918426c0f558f5df0b","remark":"无备注内容","classCode":"P002","createTime":"2022-10-17 19:11:37","examPwd":"abc","userClassCode":"318a52b3d4576cc1f4","applyTime":"2022-10-17 19:11:37","examDuration":120,"className":"art10002","channelName":"渠道1","id":"1","userExamCode":"1","updateTime":"","channelCode":"318man1"}]
     * total : 1
     * size : 10
     * current : 1
     * pages : 1
     */

    public String total;
    public String size;
    public String current;
    public String pages;
    public List<RecordsBean> records;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing ExamListBean.
     * Code outside must create it as list.new RecordsBean(), and serializing one also serializes
     * that enclosing list.
     */
    public class RecordsBean implements Serializable {
        /**
         * examScore : 100
         * phone :
         * cardNo : 2
         * userName :
         * examStatus : P000
         * examNum : 002A4230
         * userCode : 31861f4a149247918426c0f558f5df0b
         * remark : 无备注内容
         * classCode : P002
         * createTime : 2022-10-17 19:11:37
         * examPwd : abc
         * userClassCode : 318a52b3d4576cc1f4
         * applyTime : 2022-10-17 19:11:37
         * examDuration : 120
         * className : art10002
         * channelName : 渠道1
         * id : 1
         * userExamCode : 1
         * updateTime :
         * channelCode : 318man1
         */

        public String examScore;
        public String phone;
        public String cardNo;
        public String userName;
        public String examStatus;
        public String examNum;
        public String userCode;
        public String remark;
        public String classCode;
        public String createTime;
        public String examPwd;
        public String userClassCode;
        public String applyTime;
        /**
         * The duration is held as a String although the sample sends the number 120, so parse it
         * before using it in time arithmetic.
         */
        public String examDuration;
        public String className;
        public String channelName;
        public String id;
        public String userExamCode;
        public String updateTime;
        public String channelCode;
        public String examTime;
        public String examNo;
    }
}
