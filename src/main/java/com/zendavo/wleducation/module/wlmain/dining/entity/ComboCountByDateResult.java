/*
 * Carries combo counts grouped by date. data is a list of ComboCountByDate, one per date, and each
 * entry splits its Combo items into breakfastList, lunchList and dinnerList. Each Combo gives a
 * package name and content with a total, an Sp count and a Com count, all held as strings. No code
 * here adds the Sp and Com counts or checks them against the total.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ComboCountByDateResult extends BaseEntity {

    /**
     * Unlike the three meal lists, this has no initializer, so it is null until setData is called.
     */
    private List<ComboCountByDate> data;

    public List<ComboCountByDate> getData() {
        return data;
    }

    public void setData(List<ComboCountByDate> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created on their own. The meal lists start empty, and each
     * setter keeps the given list, not a copy.
     */
    public static class ComboCountByDate {

        private String date;

        private String day;

        private List<Combo> breakfastList = new ArrayList<>();

        private List<Combo> lunchList = new ArrayList<>();

        private List<Combo> dinnerList = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<Combo> getBreakfastList() {
            return breakfastList;
        }

        public void setBreakfastList(List<Combo> breakfastList) {
            this.breakfastList = breakfastList;
        }

        public List<Combo> getLunchList() {
            return lunchList;
        }

        public void setLunchList(List<Combo> lunchList) {
            this.lunchList = lunchList;
        }

        public List<Combo> getDinnerList() {
            return dinnerList;
        }

        public void setDinnerList(List<Combo> dinnerList) {
            this.dinnerList = dinnerList;
        }
    }


    /**
     * Non-static inner class, so each Combo keeps a reference to an enclosing
     * ComboCountByDateResult and is created through one.
     */
    public class Combo {

        //套餐剩余总数
        private String comboAmount;

        //套餐内容
        private String comboContent;

        //套餐名称
        private String comboName;

        //Sp剩余总数
        private String comboSpAmount;

        //Com剩余总数
        private String comboComAmount;

        /**
         * Counts are stored as text, so callers must parse them and handle null or non-numeric
         * values themselves.
         */
        public String getComboAmount() {
            return comboAmount;
        }

        public void setComboAmount(String comboAmount) {
            this.comboAmount = comboAmount;
        }

        public String getComboContent() {
            return comboContent;
        }

        public void setComboContent(String comboContent) {
            this.comboContent = comboContent;
        }

        public String getComboName() {
            return comboName;
        }

        public void setComboName(String comboName) {
            this.comboName = comboName;
        }

        public String getComboSpAmount() {
            return comboSpAmount;
        }

        public void setComboSpAmount(String comboSpAmount) {
            this.comboSpAmount = comboSpAmount;
        }

        public String getComboComAmount() {
            return comboComAmount;
        }

        public void setComboComAmount(String comboComAmount) {
            this.comboComAmount = comboComAmount;
        }
    }

}
