/*
 * Holds three public int fields, isBookedA, isBookedB and isBookedAB, each zero by default.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

public class LunchBooked {
    public int isBookedA;
    public int isBookedB;
    public int isBookedAB;
}
