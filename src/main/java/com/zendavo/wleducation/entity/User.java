package com.zendavo.wleducation.entity;

/**
 * The logged-in user's profile (user/info): shown on the my-info page, changed by user/upduserinfo.
 */
public class User {
    public String userId;
    public String userName;
    public String tel;
    public String avatar;
}
