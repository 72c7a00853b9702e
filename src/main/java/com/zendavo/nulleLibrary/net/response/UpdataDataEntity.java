/*
 * Models a full home layout refresh as a tree: data is a list of floors, each floor holds its
 * rooms and each room holds its devices, so callers walk from DataBean to RoomInfoBean to
 * DeviceInfoBean. A separate msg list holds host records. String getters at every level of the
 * tree return HeAES.decrypt of the stored value, and list getters return the stored lists
 * directly. Unlike the other responses here, the class extends BaseEntity2 rather than BaseEntity.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

import java.util.List;

public class UpdataDataEntity extends BaseEntity2 {
    private List<DataBean> data;
    /**
     * msg holds a list of MsgBean host records rather than text.
     */
    private List<MsgBean> msg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    /**
     * MsgBean getters return host_code, host_name and host_type exactly as stored, with no
     * HeAES.decrypt step, unlike the floor, room and device beans. A caller comparing
     * MsgBean.getHost_code() with DeviceInfoBean.getHost_code() is therefore comparing a raw value
     * with a decoded one.
     */
    public static class MsgBean {
        private String host_code;
        private String host_name;
        private String host_type;

        public String getHost_code() {
            return host_code;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        public String getHost_type() {
            return host_type;
        }

        public void setHost_type(String host_type) {
            this.host_type = host_type;
        }
    }

    /**
     * One floor: floor_id and floor_name are decoded on every read, and roomInfo is the list of
     * rooms on that floor, returned as the same list object that was set.
     */
    public static class DataBean {
        private String floor_id;
        private String floor_name;
        private List<RoomInfoBean> roomInfo;

        public String getFloor_id() {
            return HeAES.decrypt(floor_id);
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_name() {
            return HeAES.decrypt(floor_name);
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public List<RoomInfoBean> getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(List<RoomInfoBean> roomInfo) {
            this.roomInfo = roomInfo;
        }

        public static class RoomInfoBean {
            /**
             * Each room repeats the floor_id of its floor, so a room taken out of the tree can
             * still be matched back to its DataBean by comparing the decoded ids.
             */
            private String floor_id;
            private String room_id;
            private String room_name;
            private String room_ico;
            private List<DeviceInfoBean> deviceInfo;

            public String getFloor_id() {
                return HeAES.decrypt(floor_id);
            }

            public void setFloor_id(String floor_id) {
                this.floor_id = floor_id;
            }

            public String getRoom_id() {
                return HeAES.decrypt(room_id);
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return HeAES.decrypt(room_name);
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_ico() {
                return HeAES.decrypt(room_ico);
            }

            public void setRoom_ico(String room_ico) {
                this.room_ico = room_ico;
            }

            public List<DeviceInfoBean> getDeviceInfo() {
                return deviceInfo;
            }

            public void setDeviceInfo(List<DeviceInfoBean> deviceInfo) {
                this.deviceInfo = deviceInfo;
            }

            /**
             * One device in a room. All eight fields are Strings stored raw and decoded by their
             * getters, camera_pwd included, so the decoded form exists only in the value a getter
             * returns.
             */
            public static class DeviceInfoBean {
                private String device_address;
                private String device_id;
                private String device_type;
                private String host_code;
                private String nickname;
                private String short_address;
                private String camera_pwd;
                /**
                 * device_small_type sits beside device_type; the two are decoded independently,
                 * and neither is checked or converted to a number here.
                 */
                private String device_small_type;

                public String getDevice_small_type() {
                    return HeAES.decrypt(device_small_type);
                }

                public void setDevice_small_type(String device_small_type) {
                    this.device_small_type = device_small_type;
                }

                public String getShort_address() {
                    return HeAES.decrypt(short_address);
                }

                public void setShort_address(String short_address) {
                    this.short_address = short_address;
                }

                public String getCamera_pwd() {
                    return HeAES.decrypt(camera_pwd);
                }

                public void setCamera_pwd(String camera_pwd) {
                    this.camera_pwd = camera_pwd;
                }

                public String getDevice_address() {
                    return HeAES.decrypt(device_address);
                }

                public void setDevice_address(String device_address) {
                    this.device_address = device_address;
                }

                public String getDevice_id() {
                    return HeAES.decrypt(device_id);
                }

                public void setDevice_id(String device_id) {
                    this.device_id = device_id;
                }

                public String getDevice_type() {
                    return HeAES.decrypt(device_type);
                }

                public void setDevice_type(String device_type) {
                    this.device_type = device_type;
                }

                public String getHost_code() {
                    return HeAES.decrypt(host_code);
                }

                public void setHost_code(String host_code) {
                    this.host_code = host_code;
                }

                public String getNickname() {
                    return HeAES.decrypt(nickname);
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
