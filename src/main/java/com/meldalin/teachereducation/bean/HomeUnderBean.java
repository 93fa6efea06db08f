/*
 * Groups the lower sections: two lists of public class items and one list of hot classes.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;
import java.util.List;

public class HomeUnderBean implements Serializable {

    public List<HomePublicClassBean> expertInterviewList;
    public List<HomeHotClassBean> hotClassList;
    public List<HomePublicClassBean> publicWelfareClassList;
}
