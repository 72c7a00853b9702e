/*
 * Holds a course name and the class and teacher pairs assigned to it, which are shown as nested
 * rows.
 */
package com.zendavo.scheandtablelibrary.entity;

import java.util.List;

public class Course {
    public String courseName;
    public List<Duty> classNames;
    public static class Duty {
        public String className;
        public String teacherName;
    }
}
