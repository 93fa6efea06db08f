/*
 * One page of teacher tasks; the paging fields are private with no accessors, so callers reach
 * only the public records list of TeacherTaskHallBean.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherTaskListBean implements Serializable {
    /**
     * total : 2
     * size : 20
     * pages : 1
     * current : 1
     * records : []
     */

    private String total;
    private String size;
    private String pages;
    private String current;

    public List<TeacherTaskHallBean> records;
}
