/*
 * Holds three public meal-name strings, one per meal, each null until assigned.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

public class SetDefaultMeal {
    public String breakfastName;
    public String lunchName;
    public String dinnerName;
}
