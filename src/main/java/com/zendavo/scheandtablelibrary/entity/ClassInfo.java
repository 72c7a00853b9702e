/*
 * Holds one class name and its teacher name for a class detail row.
 */
package com.zendavo.scheandtablelibrary.entity;

public class ClassInfo {
    public String className;
    public String teacherName;
}
