/*
 * Plain mutable camera record with public fields and no accessors; isSelect starts false and
 * exists alongside the server fields for local selection.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

public class Camera {

    public String dbiCameraPwd;
    public String dbiSmallType;
    public String giCode;
    public String dbiShortAddress;
    public String dbiId;
    public String dbiLongAddress;
    public String dbiType;
    public String dbiNickname;
    public String dbiMr;
    public boolean isSelect;
}
