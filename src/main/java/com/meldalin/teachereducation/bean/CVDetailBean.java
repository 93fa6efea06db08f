/*
 * Models a class progress detail: a type string, an exam result, and two progress maps, one for
 * skills and one for theory, both shaped by SkillMapDTO. Each map holds totals and a menu list of
 * MenuDTO entries. Each entry may own ChildrenDTO sub-entries and a list of SkillLevelNumVOSDTO
 * counts, one per learning level. Every leaf value is a String, so counts, flags and percentages
 * arrive as text and the caller must parse them.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class CVDetailBean implements Serializable {

    /**
     * type : skill
     * examResult : {"examScore":"--","isPass":true,"examStatus":2}
     * skillMap : {"totalNum":54,"passNum":0,"templateType":"skill","menu":[{"taskCode":"P001T001","childrenNum":2,"parentCode":"0","levelCode":"basic","levelName":"基础篇","taskAudioFace":"","status":"P001","startTheory":true,"children":[{"taskCode":"P001T042","childrenNum":0,"parentCode":"P001T001","levelCode":"basic","levelName":"基础篇","taskAudioFace":"","status":"P001","children":[],"templateCatelogCode":"P001TSC24716182703443","theoryAveragePercent":0,"taskName":"[case]床上擦身 Bed bath","catelogType":"case","sort":0}],"skillLevelNumVOS":[{"num":3,"learnLevel":"L0","levelName":"未学习","color":"#BCBCBC"},{"num":2,"learnLevel":"L1","levelName":"了解","color":"#FEDF0A"},{"num":1,"learnLevel":"L2","levelName":"掌握","color":"#B9006E"}],"templateCatelogCode":"P001TSC21964766736688","theoryAveragePercent":0,"taskName":"无菌技术及无菌物品管理","catelogType":"category","sort":0}]}
     * theroyMap : {"totalNum":0,"passNum":0,"templateType":"","menu":[]}
     */

    public String type;
    public ExamResultDTO examResult;
    public SkillMapDTO skillMap;
    /**
     * Reuses SkillMapDTO for theory progress, so code that reads the skill map can read this one
     * the same way.
     */
    public SkillMapDTO theroyMap;

    /**
     * totalNum and passNum are Strings, so a ratio such as 0 of 54 needs both parsed to int first.
     * Integer.parseInt throws on a null or empty value, so guard before parsing.
     */
    public static class SkillMapDTO implements Serializable {
        /**
         * totalNum : 54
         * passNum : 0
         * templateType : skill
         * menu : [{"taskCode":"P001T001","childrenNum":2,"parentCode":"0","levelCode":"basic","levelName":"基础篇","taskAudioFace":"","status":"P001","startTheory":true,"children":[{"taskCode":"P001T042","childrenNum":0,"parentCode":"P001T001","levelCode":"basic","levelName":"基础篇","taskAudioFace":"","status":"P001","children":[],"templateCatelogCode":"P001TSC24716182703443","theoryAveragePercent":0,"taskName":"[case]床上擦身 Bed bath","catelogType":"case","sort":0}],"skillLevelNumVOS":[{"num":3,"learnLevel":"L0","levelName":"未学习","color":"#BCBCBC"},{"num":2,"learnLevel":"L1","levelName":"了解","color":"#FEDF0A"},{"num":1,"learnLevel":"L2","levelName":"掌握","color":"#B9006E"}],"templateCatelogCode":"P001TSC21964766736688","theoryAveragePercent":0,"taskName":"无菌技术及无菌物品管理","catelogType":"category","sort":0}]
         */
        public String totalNum;
        public String passNum;
        public String templateType;
        public List<MenuDTO> menu;

    }



    /**
     * Models only the score and the status. examScore can hold a non-numeric placeholder such as
     * "--", as in the sample, so parsing it as a number must allow for failure.
     */
    public static class ExamResultDTO implements Serializable {
        /**
         * examScore : --
         * isPass : true
         * examStatus : 2
         */
        public String examScore;
        public String examStatus;

    }

    /**
     * One top-level menu node. children nests ChildrenDTO entries, and skillLevelNumVOS gives a
     * count per learnLevel, so a view can draw a level breakdown from this one entry.
     */
    public static class MenuDTO implements Serializable {

        /**
         * taskCode : P001T001
         * childrenNum : 2
         * parentCode : 0
         * levelCode : basic
         * levelName : 基础篇
         * taskAudioFace :
         * status : P001
         * startTheory : true
         * children : [{"taskCode":"P001T042","childrenNum":0,"parentCode":"P001T001","levelCode":"basic","levelName":"基础篇","taskAudioFace":"","status":"P001","children":[],"templateCatelogCode":"P001TSC24716182703443","theoryAveragePercent":0,"taskName":"[case]床上擦身 Bed bath","catelogType":"case","sort":0}]
         * skillLevelNumVOS : [{"num":3,"learnLevel":"L0","levelName":"未学习","color":"#BCBCBC"},{"num":2,"learnLevel":"L1","levelName":"了解","color":"#FEDF0A"},{"num":1,"learnLevel":"L2","levelName":"掌握","color":"#B9006E"}]
         * templateCatelogCode : P001TSC21964766736688
         * theoryAveragePercent : 0
         * taskName : 无菌技术及无菌物品管理
         * catelogType : category
         * sort : 0
         */
        public String taskCode;
        public String childrenNum;
        public String parentCode;
        public String levelCode;
        public String levelName;
        public String taskAudioFace;
        public String status;
        /**
         * A String even though the sample sends true, so compare it as text, for example
         * "true".equals(startTheory).
         */
        public String startTheory;
        public String templateCatelogCode;
        public String theoryAveragePercent;
        public String taskName;
        public String catelogType;
        public String sort;

        public String audition;
        public String catelogName;
        /**
         * Null until it is filled, so check it before iterating. In the sample the list is empty
         * for an entry whose childrenNum is 0.
         */
        public List<ChildrenDTO> children;
        public String levelPassType;
        public List<SkillLevelNumVOSDTO> skillLevelNumVOS;
        public String templateCode;

    }

    /**
     * A sub-entry under a MenuDTO that shares most of its fields and adds learnLevel for the
     * entry's own level.
     */
    public static class ChildrenDTO implements Serializable {
        /**
         * taskCode : P001T042
         * childrenNum : 0
         * parentCode : P001T001
         * levelCode : basic
         * levelName : 基础篇
         * taskAudioFace :
         * status : P001
         * children : []
         * templateCatelogCode : P001TSC24716182703443
         * theoryAveragePercent : 0
         * taskName : [case]床上擦身 Bed bath
         * catelogType : case
         * sort : 0
         */
        public String taskCode;
        public String childrenNum;
        public String parentCode;
        public String levelCode;
        public String levelName;
        public String taskAudioFace;
        public String status;
        public String templateCatelogCode;
        public String theoryAveragePercent;
        public String taskName;
        public String catelogType;
        public String sort;

        public String audition;
        public String catelogName;
        /**
         * Here children is a String, not a list, so this model nests only one level below MenuDTO.
         */
        public String children;
        public String learnLevel;
        public String templateCode;
        public String levelPassType;
        public String startTheory;

    }

    /**
     * Pairs a learnLevel key with its num, a levelName label and a color string in #RRGGBB form,
     * such as #BCBCBC.
     */
    public static class SkillLevelNumVOSDTO implements Serializable {
        /**
         * num : 3
         * learnLevel : L0
         * levelName : 未学习
         * color : #BCBCBC
         */
        public String num;
        public String learnLevel;
        public String levelName;
        public String color;
    }
}
