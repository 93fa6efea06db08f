/*
 * Models a class catalogue with a theory template and a skill template, both of type
 * TheoryTemplateDTO, plus fields naming a previous task. Each template's catelogList is a tree of
 * CatelogListDTO nodes, nested through childList. The template header, the catalogue nodes and
 * TitleTemplate all implement MultiItemEntity, so a multi-type list adapter can pick a layout for
 * each row from getItemType.
 */
package com.meldalin.teachereducation.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ClassCateLogBean implements Serializable {

    /**
     * "type": "theory",
     * "preTaskName": "上一要学习的名称",
     * "preTaskDimension": "theory",
     * "preTaskCode": "P006T00316线上考试",
     * "classCode": "P006",
     * "userClassCode": "",
     * "theoryTemplate": {},
     * "skillTemplate": {}
     */
    public String type;
    public String prevTaskName;
    public String prevTaskDimension;
    public String prevUserTaskCode;
    public String preTaskCode;
    public String classCode;
    public String userClassCode;
    public String preTime;
    public String classStatus;
    public TheoryTemplateDTO theoryTemplate;
    /**
     * Uses the same TheoryTemplateDTO type for skills, so both dimensions share one shape.
     */
    public TheoryTemplateDTO skillTemplate;

    public static class TheoryTemplateDTO implements Serializable,MultiItemEntity{
        /**
         * catelogList : [{"userTaskCode":"76bdeab8d5df59ff24","templateCatelogCode":"P001TTC149","children":[{"userTaskCode":"","templateCatelogCode":"","children":[],"childList":[{"userTaskCode":"20d2b4929a10b19c63","templateCatelogCode":"P001TTC00120分钟了解线上线下护理岗位工作职责","templateCode":"","taskCode":"P001TT14","learnLevel":"L0","itemType":3,"sort":1,"catelogType":"video","levelName":"未学习","status":"P001","audition":0}],"itemType":2,"sort":2,"catelogType":"category","levelName":"","status":"","audition":0}],"itemType":1,"sort":1,"catelogType":"category","levelName":"","status":"","audition":0}]
         * templateCode :
         * serialStr : P001TTC001_3,P001TTC149_3
         * skillSerialStr : P001ST10063
         * theorySerialVersion : 部位清洁-儿童-PSP2.0
         * skillSerialVersion : 基础护理-儿童-PSP2.0
         * templateName : 部位清洁-儿童
         * templateType : theory
         * taskNum : 21
         */
        public List<CatelogListDTO> catelogList;
        public String templateCode;
        public String serialStr;
        public String skillSerialStr;
        /**
         * theorySerialStr sits beside serialStr and skillSerialStr, and all three are plain
         * strings. The sample serialStr is comma-separated, so splitting it on commas yields one
         * token per entry.
         */
        public String theorySerialStr;
        public String theorySerialVersion;
        public String skillSerialVersion;
        public String templateName;
        public String templateType;
        public String taskNum;

        /**
         * Every template header reports the constant item type 5, whatever its data.
         */
        @Override
        public int getItemType() {
            return 5;
        }
    }

    /**
     * Extends AbstractExpandableItem, which keeps its own sub-item list and expanded state for the
     * adapter. childList is a separate field, so its nodes are not sub-items unless a caller adds
     * them.
     */
    public static class CatelogListDTO extends AbstractExpandableItem<CatelogListDTO> implements Serializable, MultiItemEntity{
        /**
         * userTaskCode : 76bdeab8d5df59ff24
         * templateCatelogCode : P001TTC149
         * children : [{"userTaskCode":"","templateCatelogCode":"","children":[],"childList":[{"userTaskCode":"20d2b4929a10b19c63","templateCatelogCode":"P001TTC00120分钟了解线上线下护理岗位工作职责","templateCode":"","taskCode":"P001TT14","learnLevel":"L0","itemType":3,"sort":1,"catelogType":"video","levelName":"未学习","status":"P001","audition":0}],"itemType":2,"sort":2,"catelogType":"category","levelName":"","status":"","audition":0}]
         * itemType : 1
         * sort : 1
         * catelogType : category
         * levelName :
         * status :
         * audition : 0
         */
        public String userTaskCode;//培训状态code
        public String templateCatelogCode;
        public List<CatelogListDTO> childList;//目录，二级
        /**
         * The item type comes from the data, so the same class can render as different row layouts
         * depending on this value.
         */
        public int itemType;
        public String sort;
        public String catelogType;
        public String levelName;
        public String status;
        public String audition;
        public String studyStatus;//要学习心得重要内容，null 为未学习,started为进行中,finished为完成 这个属性仅限tag类型　tag状态中所有子目录都完成才算　finished


        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Returns 0 for every node regardless of depth, so level-based expand logic treats every
         * node as top level.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        public String catelogName;
        public String templateCode;
        public String taskCode;
        public String learnLevel;

    }



    /**
     * A title row that carries only template header fields. Its item type is the constant 3.
     */
    public static class TitleTemplate implements Serializable, MultiItemEntity{
        public String templateCode;
        public String templateName;
        public String templateType;
        public String taskNum;

        @Override
        public int getItemType() {
            return 3;
        }
    }

}
