/*
 * Playback information for one video: its id, title, cover and a default play URL, plus a list of
 * renditions, each with its own URL, size, definition, bitrate, dimensions, duration and format as
 * text.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class VideoPlayInfoBean implements Serializable {

    /**
     * videoId : 2f173122e75f71edbce6ddfe83af916d
     * title : 2012061810582945868
     * coverURL :
     * duration : 3.13
     * playURL :
     * definitionList : [{"playURL":"playURL","size":12,"definition":"SD","bitrate":200,"width":900,"height":1000,"duration":22,"format":"mp4"}]
     */

    public String videoId;
    public String title;
    public String coverURL;
    /**
     * duration is "3.13" in the sample, so parse it with Double.parseDouble; Integer.parseInt
     * would throw on the decimal point.
     */
    public String duration;
    public String playURL;
    public List<DefinitionListDTO> definitionList;

    /**
     * width and height are 900 and 1000 in the sample, but as strings they have to be parsed
     * before any aspect-ratio calculation.
     */
    public static class DefinitionListDTO implements Serializable {
        /**
         * playURL : playURL
         * size : 12
         * definition : SD
         * bitrate : 200
         * width : 900
         * height : 1000
         * duration : 22
         * format : mp4
         */

        public String playURL;
        public String size;
        public String definition;
        public String bitrate;
        public String width;
        public String height;
        public String duration;
        public String format;
    }
}
