/*
 * Holds one hot search entry: a display title, the entry's own code, and a relationType with a
 * relationCode that points at the related item.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class HomeHotSearchBean implements Serializable {

    /**
     * relationCode : 1345
     * entryTitle : 课程
     * code : KEYWORD4f98211d101f42b5b0a297dfdb7b9969
     * relationType : course
     */

    public String relationCode;
    public String entryTitle;
    public String code;
    public String relationType;
}
