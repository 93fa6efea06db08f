/*
 * A lazily created, process-wide singleton that holds the current test paper bean plus the class
 * and task codes, so several answering screens can share them. Getters return the same reference
 * that was set, so changes made on one screen are visible on the others. Nothing here resets the
 * values.
 */
package com.meldalin.library.widget;

import com.meldalin.teachereducation.bean.StudyTheoryTestBean;

/**
 * 理论测试答题过程中在单选、多选、问答几个页面之间共享的数据：试卷（页面直接改其中的作答）、班级编号和任务编号
 */
public class TheoryOptionManager {

    private static TheoryOptionManager instance;

    private StudyTheoryTestBean theoryTestBean;
    private String classCode;
    private String taskCode;

    private TheoryOptionManager() {
    }

    /**
     * Synchronized so that two threads arriving first at the same time still create only one
     * instance.
     */
    public static synchronized TheoryOptionManager getInstance() {
        if (instance == null) {
            instance = new TheoryOptionManager();
        }
        return instance;
    }

    public StudyTheoryTestBean getTheoryTestBean() {
        return theoryTestBean;
    }

    public void setTheoryTestBean(StudyTheoryTestBean theoryTestBean) {
        this.theoryTestBean = theoryTestBean;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
