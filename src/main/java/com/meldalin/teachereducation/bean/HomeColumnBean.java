/*
 * Holds a column's code, text content and three image URLs, all as Strings.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class HomeColumnBean implements Serializable {

    public String columnCode;
    public String content;
    public String thumbnailSquareUrl;
    public String thumbnailRectangleUrl;
    public String frontCoverUrl;
}
