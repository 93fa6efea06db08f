/*
 * Result of an order submission: the order code and status as text, a boolean pay flag and the
 * paid amount as a string.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class OrderSubmitBean implements Serializable {
    public String orderCode;
    public boolean payStatus;
    public String orderStatus;
    public String orderStatusStr;
    public String payAmount;
}
