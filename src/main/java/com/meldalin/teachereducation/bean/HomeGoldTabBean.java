/*
 * Models one position with a code, a logo path and a name, plus a list of tabs that each pair a
 * tabKey with a display name.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGoldTabBean implements Serializable {

    /**
     * code : 18
     * logo : \/web\/18\/media\/goldPosition\/18_icon_1.png
     * name :
     * tabList : [{"tabKey":"H0004","tabName":"基础护理"},{"tabKey":"A0001","tabName":"更换被服临床实操"},{"tabKey":"A0002","tabName":"晨晚间口腔护理"},{"tabKey":"B0001","tabName":"基础护理"},{"tabKey":"C0001","tabName":"拟人化基础护理"},{"tabKey":"H0001","tabName":"基础护理"},{"tabKey":"H0002","tabName":"基础护理"},{"tabKey":"H0003","tabName":"基础护理"}]
     */

    public String code;
    public String logo;
    public String name;
    public List<TabListDTO> tabList;

    /**
     * tabKey identifies the tab and tabName labels it. The sample repeats one tabName under
     * different keys, so look tabs up by tabKey.
     */
    public static class TabListDTO implements Serializable {
        /**
         * tabKey : H0004
         * tabName : 基础护理
         */
        public String tabKey;
        public String tabName;
    }
}
