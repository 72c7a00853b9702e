/*
 * Response model for the personal timetable. It adds a list of day records to the BaseEntity
 * fields, and each record holds a date and the morning and afternoon course, teacher, place and
 * course id, with plain getters and setters. MyClassTableAdapter reads the getters to fill one row
 * per record, and the two course ids are the values its buttons report.
 */
package com.zendavo.scheandtablelibrary.entity;

import com.zendavo.base.BaseEntity;

import java.util.List;

public class MyClassTableEntity extends BaseEntity {

    /**
     * Set in place through setData; the adapter reads whatever list it is given.
     */
    private List<MyClassTableResult> data;

    public List<MyClassTableResult> getData() {
        return data;
    }

    public void setData(List<MyClassTableResult> data) {
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so by Java's rules every instance is tied to an
     * enclosing MyClassTableEntity and cannot be created on its own.
     */
    public class MyClassTableResult {

        /**
         * Shown as text without parsing, so its format is whatever the response supplies.
         */
        private String date;
        private String professionAm;
        private String professionPm;
        private String teacherAm;
        private String teacherPm;
        private String placeAm;
        private String placePm;
        /**
         * These two ids are the only values that leave a row when it is tapped, passed on as
         * Strings through MyClassTableAdapter.OnItemClickListener.
         */
        private String courseIdAm;
        private String courseIdPm;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getProfessionAm() {
            return professionAm;
        }

        public void setProfessionAm(String professionAm) {
            this.professionAm = professionAm;
        }

        public String getProfessionPm() {
            return professionPm;
        }

        public void setProfessionPm(String professionPm) {
            this.professionPm = professionPm;
        }

        public String getTeacherAm() {
            return teacherAm;
        }

        public void setTeacherAm(String teacherAm) {
            this.teacherAm = teacherAm;
        }

        public String getTeacherPm() {
            return teacherPm;
        }

        public void setTeacherPm(String teacherPm) {
            this.teacherPm = teacherPm;
        }

        public String getPlaceAm() {
            return placeAm;
        }

        public void setPlaceAm(String placeAm) {
            this.placeAm = placeAm;
        }

        public String getPlacePm() {
            return placePm;
        }

        public void setPlacePm(String placePm) {
            this.placePm = placePm;
        }

        public String getCourseIdAm() {
            return courseIdAm;
        }

        public void setCourseIdAm(String courseIdAm) {
            this.courseIdAm = courseIdAm;
        }

        public String getCourseIdPm() {
            return courseIdPm;
        }

        public void setCourseIdPm(String courseIdPm) {
            this.courseIdPm = courseIdPm;
        }
    }
}
