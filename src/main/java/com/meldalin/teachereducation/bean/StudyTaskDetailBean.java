package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * One study task's detail, including video state and exam eligibility.
 */
public class StudyTaskDetailBean implements Serializable {
    /**
     * status : 1
     * taskCode : X9FQVKMAIR
     * taskName : test_task_2
     * taskAudio : https://xxx.com
     * taskAudioFace : https://xxx.com
     * taskDesc : 备注
     * taskTeacher :
     * taskDuration : 2
     * taskDimension : 1
     * serialStr : 010102
     * userTaskCode : 1214151019000001883432
     * userClassCode : 12131510160100008433
     * hasTest : 是否有考试任务：1:是0:否	int	是否有考试任务：1:是0:否
     * prevStudyTime : 上次学习时间	dateTime	上次学习时间
     * nextTaskCode : 下一个课程任务code	String	下一个课程任务code
     * videoStatus : 视频文件状态:0已上传，已发布，1NORMAL正常 2UPLOADING转码中 3TRANSCODE_FAIL转码失败 4BLOCKED禁止播放 5APPROVE_FAIL）	视频文件状态:0已上传，已发布，1NORMAL正常 2UPLOADING转码中 3TRANSCODE_FAIL转码失败 4BLOCKED禁止播放 5APPROVE_FAIL）
     * enableExam : 是否可以考试 1:是0:否1:是0:否	int	是否可以考试 1:是0:否1:是0:否
     */

    public String status;
    public String taskCode;
    public String taskName;
    public String taskAudio;
    public String taskAudioFace;
    public String taskDesc;
    public String taskTeacher;
    public String taskDuration;
    /**
     * Primitive int; a missing value parses as 0.
     */
    public int taskDimension;
    public String serialStr;
    public String userTaskCode;
    public String userClassCode;
    public String hasTest;

    public String prevStudyTime;
    public String nextTaskCode;
    /**
     * Values 0–5 per the sample: 1 normal, 2 transcoding, 3 transcode failed, 4 blocked, 5
     * approval failed.
     */
    public String videoStatus;
    public String enableExam;

    public String approvalFreeNum;//	string	剩余免审核次数
    /**
     * Starts at -1 so "not sent by the server" can be told apart from zero attempts left.
     */
    public int testCouponNum=-1;//	int	剩余考试次数（可用时长）


}
