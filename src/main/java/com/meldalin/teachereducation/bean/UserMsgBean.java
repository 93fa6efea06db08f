package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged message list for the user.
 */
public class UserMsgBean implements Serializable {

    /**
     * countId : null
     * current : 1
     * maxLimit : null
     * hitCount : false
     * size : 10
     * searchCount : true
     * optimizeCountSql : true
     * total : 2
     * orders : []
     * pages : 1
     * records : [{"id":"251G3DFC2Z","userCode":"1215151222000001319133","type":"SHENGHESUCCESS","messageDescVO":{"classCode":null,"skillTemplateCode":"SHENGHESUCCESS","taskName":"SHENGHESUCCESS","taskCode":"1215151222000001319133","status":"","title":""},"alert":"SHENGHESUCCESS","params":"1215151222000001319133","sendStatus":"CLICK","sendResp":"已点击","sendTime":"2024-12-30 10:17:10","readStatus":"READ","pushTime":"2024-12-30 10:17:10","createTime":"2024-12-30 10:17:10","del":"0"},{"id":"251NWOCO0G","userCode":"1215151222000001319133","type":"ZHENGSHUOUTOFDATE","messageDescVO":{"classCode":null,"skillTemplateCode":"ZHENGSHUOUTOFDATE","taskName":"ZHENGSHUOUTOFDATE","taskCode":"1215151222000001319133","status":"","title":""},"alert":"ZHENGSHUOUTOFDATE","params":"1215151222000001319133","sendStatus":"CLICK","sendResp":"已点击","sendTime":"2024-12-30 10:17:10","readStatus":"READ","pushTime":"2024-12-30 10:17:10","createTime":"2024-12-30 10:17:10","del":"0"}]
     */
    public String countId;
    public String current;
    public String maxLimit;
    public String hitCount;
    public String size;
    public String searchCount;
    public String optimizeCountSql;
    public String total;
    public String pages;
    public List<String> orders;
    public List<RecordsDTO> records;

    /**
     * One message; readStatus "READ" means it has been read, and del "0" means not deleted.
     */
    public static class RecordsDTO implements Serializable {
        /**
         * id : 251G3DFC2Z
         * userCode : 1215151222000001319133
         * type : SHENGHESUCCESS
         * messageDescVO : {"classCode":null,"skillTemplateCode":"SHENGHESUCCESS","taskName":"SHENGHESUCCESS","taskCode":"1215151222000001319133","status":"","title":""}
         * alert : SHENGHESUCCESS
         * params : 1215151222000001319133
         * sendStatus : CLICK
         * sendResp : 已点击
         * sendTime : 2024-12-30 10:17:10
         * readStatus : READ
         * pushTime : 2024-12-30 10:17:10
         * createTime : 2024-12-30 10:17:10
         * del : 0
         */

        public String id;
        public String userCode;
        public String type;//   SHENGHESUCCESS  审核不通过信息提醒  ZHENGSHUOUTOFDATE 证书过期提醒
        public MessageDescVODTO messageDescVO;
        public String alert;//消息内容
        public String params;//前端切换模版类型使用
        public String sendStatus;//发送状态 CLICK
        public String sendResp;//发送结果
        public String sendTime;//发送时间,
        public String readStatus;//读取状态    READ    已读
        public String pushTime;
        public String createTime;
        public String del;//逻辑删除  0


        /**
         * Template details for the message; classCode can be null and status is a task state from
         * 0 to 4.
         */
        public static class MessageDescVODTO implements Serializable {
            public String classCode;
            public String skillTemplateCode;
            public String status; //任务状态: 0:未考试   1 未通过   2已通过   3补考未通过   4 补考已同通过
            public String taskName;//任务名称
            public String taskCode;
        }
    }
}
