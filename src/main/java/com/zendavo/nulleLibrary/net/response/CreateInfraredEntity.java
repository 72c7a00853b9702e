/*
 * Holds the reply to creating an infrared entry: one DataBean of five strings, each kept as
 * received and decrypted by HeAES.decrypt whenever its getter is called.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class CreateInfraredEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class; no setter transforms its input, so HeAES is used only on the read side.
     */
    public static class DataBean {

        private String id;
        private String teleController;
        private String name;
        private String brand;
        private String type;

        public String getId() {
            return HeAES.decrypt(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * teleController is a String here; whatever HeAES.decrypt returns for it is passed on as
         * is.
         */
        public String getTeleController() {
            return HeAES.decrypt(teleController);
        }

        public void setTeleController(String teleController) {
            this.teleController = teleController;
        }

        public String getName() {
            return HeAES.decrypt(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return HeAES.decrypt(brand);
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getType() {
            return HeAES.decrypt(type);
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
