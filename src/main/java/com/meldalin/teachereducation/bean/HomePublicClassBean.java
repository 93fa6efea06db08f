/*
 * Describes one public class video with cover and video URLs, a watch count, duration text, a
 * title and a resume. Every field is a String, including watchNum.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class HomePublicClassBean implements Serializable {

    /**
     * coverUrl :
     * watchNum : 100
     * videoUrl :
     * code :
     * videoTime : 5'20''
     * title : 哔哔啵啵哔哔哔啵啵哔哔啵啵
     * resume : 哔哔啵啵哔哔哔啵啵哔哔啵啵哔哔啵啵哔哔啵啵哔哔啵啵哔哔啵啵
     */

    public String coverUrl;
    public String watchNum;
    public String videoUrl;
    public String code;
    public String videoTime;
    public String title;
    public String resume;
}
