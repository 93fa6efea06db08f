/*
 * Star balance of one user: the user code and the available and used counts, all as text.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class UserDCAvailBean  implements Serializable  {

    public String userCode;//用户编号
    public String avail;//可用⭐️数
    public String used;//已用⭐️数
}
