/*
 * Holds the login answer: the inherited code and message, plus a LoginResult with the user's id,
 * name, unit, control level, role, two tokens and an admin flag. LoginResult has getters only, so
 * app code can read these values but not change them.
 */
package com.zendavo.wleducation.module.login.entity;

import com.zendavo.wleducation.entity.BaseEntity;

/**
 * Describe: 登录（user/login）返回结果
 */
public class LoginResultEntity extends BaseEntity {

    private LoginResult data;

    public LoginResult getData() {
        return data;
    }

    public void setData(LoginResult data) {
        this.data = data;
    }

    /**
     * 登录用户：id 即 usercode；control 为 "2"/"3" 时可用智能控制；admin 为食堂管理员
     */
    public static class LoginResult {
        private String id;
        private String userName;
        private String unit;
        private String control;
        private String role;
        private String rytoken;
        /**
         * A primitive field, so it defaults to false when never set.
         */
        private boolean admin;
        private String lcToken;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getUnit() {
            return unit;
        }

        public String getControl() {
            return control;
        }

        public String getRole() {
            return role;
        }

        public String getRytoken() {
            return rytoken;
        }

        public boolean isAdmin() {
            return admin;
        }

        public String getLcToken() {
            return lcToken;
        }
    }
}
