// Stand-in (stubs/) for Matisse's MimeType (com.zhihu.matisse, not served): only the members the project calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media types the picker may offer, each with its file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mMimeTypeName;
    private final String[] mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        Set<MimeType> images = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) {
            if (type.isImage()) {
                images.add(type);
            }
        }
        return images;
    }

    /** The type whose extensions include the file name's, or null. */
    public static MimeType ofFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = fileName.substring(dot + 1).toLowerCase(java.util.Locale.US);
        for (MimeType type : values()) {
            for (String e : type.mExtensions) {
                if (e.equals(ext)) {
                    return type;
                }
            }
        }
        return null;
    }

    /** The type with the given MIME name, or null. */
    public static MimeType ofName(String name) {
        for (MimeType type : values()) {
            if (type.mMimeTypeName.equals(name)) {
                return type;
            }
        }
        return null;
    }

    public boolean isImage() {
        return mMimeTypeName.startsWith("image/");
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
