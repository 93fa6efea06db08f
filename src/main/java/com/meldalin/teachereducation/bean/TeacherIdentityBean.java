package com.meldalin.teachereducation.bean;

import java.io.Serializable;

/**
 * Teacher identity review state plus a description.
 */
public class TeacherIdentityBean implements Serializable {

    /**
     * type : FAIL
     * desc : 描述字段
     */

    public String type;//  FAIL  审核失败   WAIT_AUDIT  待审核  SUCCESS  审核通过  UNDO未创建   OVERDUE 过期	string	FAIL   审核失败   WAIT_AUDIT	  待审核 	SUCCESS	  审核通过	    UNDO	未创建	OVERDUE过期
    public String desc;//	描述	string	描述
}
