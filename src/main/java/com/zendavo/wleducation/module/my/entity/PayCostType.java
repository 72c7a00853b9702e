/*
 * One payment option: display name, a type code sent with orders, and a selection flag.
 */
package com.zendavo.wleducation.module.my.entity;

public class PayCostType {
    public String paymentName;
    public String paymentType;
    public boolean isSelect;
}
