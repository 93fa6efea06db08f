/*
 * Describes a user's progress through a template: total and passed counts as text, a template type
 * code, and a catalog of menu entries. The types give the catalog two levels: MenuDTO holds a list
 * of ChildrenDTO, and ChildrenDTO has no children list of its own, so any deeper nesting in the
 * source data has no place in this model. parentCode links an entry to its parent.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class UserSkillsDetailBean implements Serializable {

    /**
     * menu : [{"audition":"1","learnLevel":"3","levelName":"考文1","templateCatelogCode":"10000000118","status":"0","sort":1,"parentCode":"1305153e67090000291992B2SR","catelogName":"撒旦发顺丰","catelogType":"1","levelPassType":"1","taskAudioFace":"","taskName":"","taskCode":"","templateCode":"","children":[]}]
     * totalNum : 99
     * passNum : 9
     * templateType : No 考核不计算状态，Per 分值，Who 通过层数。字典lessonTemplateType
     */


    public String totalNum;
    /**
     * totalNum is 99 and passNum is 9 in the sample, held as text, so both must be parsed before
     * they can be compared.
     */
    public String passNum;
    public String templateType;
    public List<MenuDTO> menu;

    public static class MenuDTO implements Serializable {
        /**
         * audition : 1
         * learnLevel : 3
         * levelName : 考文1
         * templateCatelogCode : 10000000118
         * status : 0
         * sort : 1
         * parentCode : 1305153e67090000291992B2SR
         * catelogName : 撒旦发顺丰
         * catelogType : 1
         * levelPassType : 1
         * taskAudioFace :
         * taskName :
         * taskCode :
         * templateCode :
         * children : []
         */

        public String audition;//audition 是否计算在总考核任务数
        public String learnLevel;
        public String levelName;
        public String templateCatelogCode;
        public String status;
        /**
         * sort is the number 1 in the sample but is stored as a String, and sorting it as text
         * puts "10" before "2", so parse it before ordering entries.
         */
        public String sort;
        public String parentCode;// 父ID 表示目录树
        public String catelogName;
        public String catelogType;
        public String levelPassType;//levelPassType 当前层是否需要通过去考核下一层  0 不需要 1需要
        public String taskAudioFace;
        public String taskName;
        public String taskCode;
        public String templateCode;
        /**
         * The sample shows an empty children list, and the field can also be null, so any walk
         * over the tree must handle both cases.
         */
        public List<ChildrenDTO> children;

        /**
         * Has MenuDTO's fields without the children list, and adds taskAudio and
         * bestUserTaskAudioCode.
         */
        public static class ChildrenDTO implements Serializable {
            /**
             * audition : 1
             * learnLevel : 3
             * levelName : 考文1
             * templateCatelogCode : 10000000118
             * status : 0
             * sort : 1
             * parentCode : 1305153e67090000291992B2SR
             * catelogName : 撒旦发顺丰
             * catelogType : 1
             * levelPassType : 1
             * taskAudio :
             * taskAudioFace :
             * taskName :
             * taskCode :
             * templateCode :
             */

            public String audition;
            public String learnLevel;
            public String levelName;
            public String templateCatelogCode;
            public String status;
            public String sort;
            public String parentCode;
            public String catelogName;
            public String catelogType;
            public String levelPassType;
            public String taskAudio;
            public String taskAudioFace;
            public String taskName;
            public String taskCode;
            public String templateCode;
            public String bestUserTaskAudioCode;
        }
    }
}
