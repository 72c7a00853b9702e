// Stand-in (stubs/) for xUtils 2 (com.lidroid.xutils, not served): headers, form fields and files of a request.
package com.lidroid.xutils.http;

import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        fields.put(name, value);
    }

    /** A file under /sdcard is the device's link to the external storage, read from there. */
    public void addBodyParameter(String name, File file) {
        String path = file.getPath();
        if (!file.exists() && path.startsWith("/sdcard/")) {
            file = new File(Environment.getExternalStorageDirectory(), path.substring("/sdcard/".length()));
        }
        files.put(name, file);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
