/*
 * Describes one carousel banner entry, and every field is a String, including type, sort and
 * status. Ordering banners by sort therefore needs the value parsed first, because comparing
 * strings puts "10" before "5".
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    /**
     * id :
     * carouselBannerPic :
     * carouselBannerName : BanerNamTest
     * carouselBannerLink :
     * carouselBannerCode :
     * type : 2
     * sort : 5
     * status : 1
     * deleted : 0
     * creatorCode :
     * updaterCode :
     * createTime : 2023-03-06 17:24:14
     * updateTime : 2023-03-09 16:52:42
     */

    public String id;
    public String carouselBannerPic;
    public String carouselBannerName;
    public String carouselBannerLink;
    public String carouselBannerCode;
    public String type;
    public String sort;
    public String status;
    public String deleted;
    public String creatorCode;
    public String updaterCode;
    public String createTime;
    public String updateTime;
}
