/*
 * Represents one class a user can switch to, pairing the class code with the user's own
 * userClassCode and with the skill and theory template codes. It plugs into a wheel picker through
 * TextProvider, which asks each item for the text to display. The constructor fills all fields at
 * once, and the setters can change them afterwards.
 */
package com.meldalin.teachereducation.bean;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

public class CVChangeClassBean implements Serializable, TextProvider {

    /**
     * id is public and also has a getter and a setter, so code can change it directly without
     * going through setId.
     */
    public int id;
    private String name;
    private String classCode;
    private String skillTemplateCode;
    private String theoryTemplateCode;
    private String userClassCode;

    /**
     * Takes every field in one call and checks none of them, so null arguments are stored exactly
     * as given.
     */
    public CVChangeClassBean(int id, String name, String classCode, String skillTemplateCode, String theoryTemplateCode, String userClassCode) {
        this.id = id;
        this.name = name;
        this.classCode = classCode;
        this.skillTemplateCode = skillTemplateCode;
        this.theoryTemplateCode = theoryTemplateCode;
        this.userClassCode = userClassCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSkillTemplateCode() {
        return skillTemplateCode;
    }

    public void setSkillTemplateCode(String skillTemplateCode) {
        this.skillTemplateCode = skillTemplateCode;
    }

    public String getTheoryTemplateCode() {
        return theoryTemplateCode;
    }

    public void setTheoryTemplateCode(String theoryTemplateCode) {
        this.theoryTemplateCode = theoryTemplateCode;
    }

    public String getUserClassCode() {
        return userClassCode;
    }

    public void setUserClassCode(String userClassCode) {
        this.userClassCode = userClassCode;
    }

    /**
     * The picker shows the class name, and a null name yields null text.
     */
    @Override
    public String provideText() {
        return name;
    }

    /**
     * Builds a debug string. For example, id 3 and name "A" give CVChangeClassBean{id=3, name='A',
     * ...}, and null fields print as null.
     */
    @Override
    public String toString() {
        return "CVChangeClassBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", classCode='" + classCode + '\'' +
                ", skillTemplateCode='" + skillTemplateCode + '\'' +
                ", theoryTemplateCode='" + theoryTemplateCode + '\'' +
                ", userClassCode='" + userClassCode + '\'' +
                '}';
    }
}
