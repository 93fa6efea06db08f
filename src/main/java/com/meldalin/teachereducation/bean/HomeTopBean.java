/*
 * Models the top of the home screen in one response: banners, news items, columns and positions,
 * each as a list of its own static nested type, plus a default topic string. The nested types are
 * static, so list items do not depend on any HomeTopBean instance. Several of them mirror
 * standalone beans such as BannerBean, HomeNewsBean and HomeColumnBean but are separate classes,
 * so moving values between them means copying field by field.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTopBean implements Serializable {

    /**
     * bannerList : [{"carouselBannerCode":"2020030914043848581457","id":"629e09bb3296b8653ef61c69e12c15b4","type":1,"sort":1,"carouselBannerLink":"www6789","carouselBannerName":"banner2","carouselBannerPic":"/web/16/banner.jpg"},{"carouselBannerCode":"2020030914043848581457","id":"629e09bb3296b8653ef61c69e12c15b4","type":1,"sort":1,"carouselBannerLink":"www12345","carouselBannerName":"banner1","carouselBannerPic":"/web/16/banner2.jpg"}]
     * newsList : [{"skipUrl":"","code":"","name":"资讯info文档"}]
     * columnList : [{"columnCode":"a8bc6ffb3628d718f5","frontCoverUrl":"/16/media/columnBg/79c054e15f0e4ce6bb9d59e72181c0bd.jpg","thumbnailSquareUrl":"","content":"","thumbnailRectangleUrl":""},{"columnCode":"616732a21b0e26f366","frontCoverUrl":"/16/media/columnBg/fda2bfba8c404f5a9bf6f6d652cc7517.jpg","thumbnailSquareUrl":"","content":"column 名称2","thumbnailRectangleUrl":""},{"columnCode":"dsdssd1212","frontCoverUrl":"/16/media/columnBg/181766f9ca3948d684cc987e87308ba9.jpg","thumbnailSquareUrl":"","content":"column 名称3","thumbnailRectangleUrl":""},{"columnCode":"18bfbde4","frontCoverUrl":"/16/media/columnBg/f8d7d253d8e643e6a3ae478f64048945.jpg","thumbnailSquareUrl":"","content":"column 名称4","thumbnailRectangleUrl":""}]
     * goldPostionList : [{"code":"07ccf849198c424ac1","logo":"/web/18/media/goldPosition/7cb99b1ddb67490c9e6a0d82518b0140.jpg","name":"名称12"},{"code":"88f6231c91f99892e7","logo":"/web/18/media/goldPosition/14718fdffefb49f99e1a130a73f3e02e.jpg","name":"名称3"},{"code":"806292a12a147659f4","logo":"/web/18/media/goldPosition/93ce4506f64c4ca79a712b16d7445c18.jpg","name":"安托到底跟它"},{"code":"7342e7e9c27e4aa8b2a8d21435b69500","logo":"/web/18/media/goldPosition/ef9c6b50288a45ff8f6cd86b43a2d7fd.jpg","name":"幻影超人岛"},{"code":"9e995f6aad886c8222","logo":"/web/18/media/goldPosition/1145493437.mp4\n","name":"你系神偶"},{"code":"18","logo":"/web/18/media/goldPosition/18_icon_1.png","name":"黄金位信息"}]
     * defaultTrendingTopic : 患者如何才能尽快康复出院，康复出院后还要住院吗？
     */
    public String defaultTrendingTopic;
    public List<BannerListDTO> bannerList;
    public List<NewsListDTO> newsList;
    public List<ColumnListDTO> columnList;
    public List<GoldPostionListDTO> goldPostionList;

    /**
     * Has the same three fields as HomeNewsBean but is a distinct type.
     */
    public static class NewsListDTO implements Serializable {
        /**
         * skipUrl :
         * code :
         * name : 资讯info文档
         */
        public String skipUrl;
        public String code;
        public String name;

    }

    /**
     * A code, a logo path and a name for one position. One sample entry's logo ends in .mp4, so
     * code that loads it should not assume it is an image.
     */
    public static class GoldPostionListDTO implements Serializable {
        /**
         * code : 07ccf849198c424ac1
         * logo : /web/18/media/goldPosition/7cb99b1ddb67490c9e6a0d82518b0140.jpg
         * name : 名称12
         */
        public String code;
        public String logo;
        public String name;

    }

    /**
     * Has the same fields as HomeColumnBean in a different order and no classList;
     * HomeColumnInfoBean carries the classes.
     */
    public static class ColumnListDTO implements Serializable {
        /**
         * columnCode : a8bc6ffb3628d718f5
         * frontCoverUrl : /16/media/columnBg/79c054e15f0e4ce6bb9d59e72181c0bd.jpg
         * thumbnailSquareUrl :
         * content :
         * thumbnailRectangleUrl :
         */
        public String columnCode;
        public String frontCoverUrl;
        public String thumbnailSquareUrl;
        public String content;
        public String thumbnailRectangleUrl;

    }

    /**
     * Mirrors BannerBean's core fields without the status, deleted, creator and time fields. type
     * and sort stay Strings, so sorting by sort must parse first.
     */
    public static class BannerListDTO implements Serializable {
        /**
         * carouselBannerCode : 2020030914043848581457
         * id : 629e09bb3296b8653ef61c69e12c15b4
         * type : 1
         * sort : 1
         * carouselBannerLink : www6789
         * carouselBannerName : banner2
         * carouselBannerPic : /web/16/banner.jpg
         */
        public String carouselBannerCode;
        public String id;
        public String type;
        public String sort;
        public String carouselBannerLink;
        public String carouselBannerName;
        public String carouselBannerPic;
    }
}
