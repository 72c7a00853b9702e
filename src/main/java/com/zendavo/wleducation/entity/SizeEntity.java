/*
 * Pairs a name with a thickness, both kept as public strings.
 */
package com.zendavo.wleducation.entity;

public class SizeEntity {
    public String name;
    public String thickness;

    public SizeEntity(String name, String thickness) {
        this.name = name;
        this.thickness = thickness;
    }
}
