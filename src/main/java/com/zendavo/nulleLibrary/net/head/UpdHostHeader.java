/*
 * Request header for a host: family id, host_id, name and data version added to HttpHeaderAccess.
 * The setters keep the plain strings, and every getter, getHost_id included, returns its field
 * passed through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdHostHeader extends HttpHeaderAccess {
    private String familyId;
    private String host_id;
    private String name;
    private String dataVersion;

    /**
     * Argument order matches the field order: familyId, host_id, name, dataVersion.
     */
    public UpdHostHeader(Context context, String familyId, String host_id, String name, String dataVersion) {
        super(context);
        setFamilyId(familyId);
        setHost_id(host_id);
        setName(name);
        setDataVersion(dataVersion);
    }

    /**
     * Encrypts on each call; nothing is cached.
     */
    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return MyAES.encrypt(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost_id() {
        return MyAES.encrypt(host_id);

    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }
}
