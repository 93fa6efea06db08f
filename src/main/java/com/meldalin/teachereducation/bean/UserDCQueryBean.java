/*
 * Answers a star query with the user's balance and the list of combos on offer, each pairing a
 * star count with a price in text form.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class UserDCQueryBean  implements Serializable  {

    /**
     * userDc : {"userCode":"222","avail":"222"}
     * combos : [{"dcComboCode":"11","dcNum":"111","dcPrice":"11","dcComboName":"11","sort":"1"}]
     */

    public UserDcDTO userDc;
    /**
     * Stays null until set, and combos carry a sort string, so ordering them means parsing sort
     * first.
     */
    public List<CombosDTO> combos;

    public static class UserDcDTO  implements Serializable  {
        /**
         * userCode : 222
         * avail : 222
         */

        public String userCode;//用户编号
        public String avail;//可用⭐️数
    }

    public static class CombosDTO  implements Serializable  {
        /**
         * dcComboCode : 11
         * dcNum : 111
         * dcPrice : 11
         * dcComboName : 11
         * sort : 1
         */

        public String dcComboCode;//套餐编码
        public String dcNum;//⭐️数
        public String dcPrice;//套餐价格（元）
        public String dcComboName;//套餐名称。
        public String sort;//	套餐排序
        /**
         * Defaults to false, is not part of the sample data, and is set by code; as a plain field
         * it travels with the combo through Java serialization.
         */
        public boolean isSelected=false;
    }
}
