/*
 * Holds the repair-record reply as nested plain objects: the entity's data holds a result, whose
 * rows list holds one RepairRecordInner per record. Each record is Parcelable, so it can travel in
 * an Intent or Bundle. The protected constructor used by CREATOR must read the eight fields in
 * exactly the order writeToParcel writes them. Getters return the stored references, so data and
 * rows are null when unset, while getFiles substitutes an empty list.
 */
package com.zendavo.prorepair.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendavo.prorepair.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修记录: {code, msg, data: {rows: [...]}}
 */
public class RepairRecordEntity extends BaseEntity {

    /**
     * Null until setData is called; getData does not substitute a value, so callers must check
     * before calling getRows.
     */
    private RepairRecordResult data;

    public RepairRecordResult getData() {
        return data;
    }

    public void setData(RepairRecordResult data) {
        this.data = data;
    }

    public static class RepairRecordResult {

        /**
         * May be null; unlike getFiles, getRows returns the field as it is.
         */
        private List<RepairRecordInner> rows;

        public List<RepairRecordInner> getRows() {
            return rows;
        }

        public void setRows(List<RepairRecordInner> rows) {
            this.rows = rows;
        }

        /**
         * 一条维修记录; state "0" 未处理, "1" 已处理, "2" 处理中; files 为图片地址
         */
        public static class RepairRecordInner implements Parcelable {

            private String id;
            private String device;
            private String repairTime;
            private String desc;
            private String state;
            private String place;
            private String tel;
            private List<String> files;

            public RepairRecordInner() {
            }

            /**
             * Reads in write order: id, device, repairTime, desc, state, place, tel, then files;
             * any mismatch would shift every later value into the wrong field.
             */
            protected RepairRecordInner(Parcel in) {
                id = in.readString();
                device = in.readString();
                repairTime = in.readString();
                desc = in.readString();
                state = in.readString();
                place = in.readString();
                tel = in.readString();
                // A list written as null comes back null here; getFiles hides that from callers.
                files = in.createStringArrayList();
            }

            /**
             * Android finds this static field by its name to rebuild records from a Parcel;
             * newArray only allocates typed arrays of the given size.
             */
            public static final Creator<RepairRecordInner> CREATOR = new Creator<RepairRecordInner>() {
                @Override
                public RepairRecordInner createFromParcel(Parcel in) {
                    return new RepairRecordInner(in);
                }

                @Override
                public RepairRecordInner[] newArray(int size) {
                    return new RepairRecordInner[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(device);
                dest.writeString(repairTime);
                dest.writeString(desc);
                dest.writeString(state);
                dest.writeString(place);
                dest.writeString(tel);
                // Must stay the last write, matching createStringArrayList as the last read.
                dest.writeStringList(files);
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDevice() {
                return device;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public String getRepairTime() {
                return repairTime;
            }

            public void setRepairTime(String repairTime) {
                this.repairTime = repairTime;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            /**
             * Never null: the adapter copies the list with addAll.
             */
            public List<String> getFiles() {
                // A null field yields a fresh empty list on each call, so items added to that list
                // are not stored in the record.
                return files == null ? new ArrayList<String>() : files;
            }

            public void setFiles(List<String> files) {
                this.files = files;
            }
        }
    }
}
