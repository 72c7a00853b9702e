/*
 * Holds a list response of linkage entries, one DataBean each. Every getter reads through
 * HeAES.decrypt. Five setters store their argument as given, while setAl_param_value,
 * setAl_param_key and setAl_condition first pass it through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;
import com.zendavo.nulleLibrary.utils.MyAES;

import java.util.List;

/**
 * Linkage list response. data holds one DataBean per entry. All eight al_ fields are stored as
 * received and decrypted on each getter call; the trigger's setters encrypt, so that a value set
 * on the screen reads back the same.
 */
public class GainAirLinkageEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class; its fields hold either the raw received string or MyAES output,
     * depending on which setter last wrote them.
     */
    public static class DataBean {

        private String al_param_value;
        private String al_param_key;
        private String al_scene_mode_name;
        private String al_scene_mode_ico;
        private String al_id;
        private String al_condition;
        private String al_road;
        private String al_host_code;

        public String getAl_param_value() {
            return HeAES.decrypt(al_param_value);
        }

        /**
         * The argument goes through MyAES.encrypt before it is stored; the getter above reads it
         * back through HeAES.decrypt.
         */
        public void setAl_param_value(String al_param_value) {
            this.al_param_value = MyAES.encrypt(al_param_value);
        }

        public String getAl_param_key() {
            return HeAES.decrypt(al_param_key);
        }

        public void setAl_param_key(String al_param_key) {
            this.al_param_key = MyAES.encrypt(al_param_key);
        }

        public String getAl_scene_mode_name() {
            return HeAES.decrypt(al_scene_mode_name);
        }

        /**
         * No encryption on write for this field, unlike the param and condition setters.
         */
        public void setAl_scene_mode_name(String al_scene_mode_name) {
            this.al_scene_mode_name = al_scene_mode_name;
        }

        public String getAl_scene_mode_ico() {
            return HeAES.decrypt(al_scene_mode_ico);
        }

        public void setAl_scene_mode_ico(String al_scene_mode_ico) {
            this.al_scene_mode_ico = al_scene_mode_ico;
        }

        public String getAl_id() {
            return HeAES.decrypt(al_id);
        }

        public void setAl_id(String al_id) {
            this.al_id = al_id;
        }

        public String getAl_condition() {
            return HeAES.decrypt(al_condition);
        }

        /**
         * Encrypts with MyAES before storing, the third of the three setters that do so.
         */
        public void setAl_condition(String al_condition) {
            this.al_condition = MyAES.encrypt(al_condition);
        }

        public String getAl_road() {
            return HeAES.decrypt(al_road);
        }

        /**
         * Stored as given, like al_id and al_host_code.
         */
        public void setAl_road(String al_road) {
            this.al_road = al_road;
        }

        public String getAl_host_code() {
            return HeAES.decrypt(al_host_code);
        }

        public void setAl_host_code(String al_host_code) {
            this.al_host_code = al_host_code;
        }
    }
}
