/*
 * Helpers that find a mounted external SD card and read files from it. getVolumePaths and
 * checkMounted call hidden StorageManager methods through reflection, and getExternalSDCardPath
 * combines them to pick the first mounted volume whose path contains "/storage/extsd". isAdmin and
 * getUpdateInfo both look in the PROJECT folder on that card: the first compares the content of a
 * key file with KEY, and the second looks for a newer APK of this same package. The chosen APK is
 * installed either through the system installer with installApk or through a root shell with
 * clientInstall.
 */
package com.zendavo.wleducation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SD卡相关的辅助类
 *
 */
public class SdCardUtils {
    /**
     * 加密文件内容
     */
    private static final String KEY = "exampleadmin";

    /**
     * 外置sd卡加密文件
     */
    private static final String KEY_FILE_NAME = "exampleadmin.txt";

    /**
     * 外置SD卡应用文件夹
     */
    private static final String PROJECT = "wleducation";

    /**
     * 自动更新文件
     */
    private static final String APK = "app-armeabi-v7a-release.apk";

    private static final String TAG = "SdCardUtils";

    /**
     * 使用VolumePaths获取外置sd卡路径
     *
     * @param context
     * @return
     */
    public static String[] getVolumePaths(Context context) {
        // 通过调用存储器管理器的getVolumePaths方法获取外置卡路径
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // 调用getVolumePathsd方法
        String[] paths = null;
        Method getVolumePathsMethod = null;
        try {
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // name at run time.
            getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            // 设置私有属性访问
            getVolumePathsMethod.setAccessible(true);

            try {
                paths = (String[]) getVolumePathsMethod.invoke(storageManager);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * 获取内置sd卡路径
     *
     * @return
     */
    public String getInnerSDCardPath() {
        // An instance method, unlike the rest of the class, so it needs a SdCardUtils object.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取外置sd卡路径
     *
     * @return 应该就一条记录或空
     */
    public static String getExternalSDCardPath(Context context) {
        String substring = null;
        // 调用getVolumePathsd方法
        String[] paths = getVolumePaths(context);
        if (paths != null) {
            for (String s : paths) {
                if (s.contains("/storage/extsd")) {
                    Log.i("TAG", "外置SD卡挂载点：" + s);
                    if (checkMounted(context, s)) {
                        substring = s;
                        break;
                    }
                }
            }
        }
        return substring;
    }

    /**
     * 检查外置sd卡是否加载
     *
     * @param mountPath
     * @return
     */
    public static boolean checkMounted(Context context, String mountPath) {
        if (mountPath == null) {
            return false;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", new Class[]{String.class});
            String state = (String) getVolumeStateMethod.invoke(storageManager, mountPath);
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only if <card>/PROJECT/KEY_FILE_NAME exists and its text equals KEY. No card, no
     * folder, an unreadable folder or a read error all give false.
     */
    public static boolean isAdmin(Context context) {

        boolean ret = false;

        String externalSDCardPath = getExternalSDCardPath(context);
        if (externalSDCardPath != null) {
            File externalFile = new File(externalSDCardPath);
            File[] files = externalFile.listFiles();
            if (files == null) {
                return ret;
            }

            for (File file : files) {
                String fileName = file.getName();
                if (PROJECT.equals(fileName)) {
                    if (file.isDirectory()) {
                        File[] innerFiles = file.listFiles();
                        if (innerFiles == null) {
                            continue;
                        }
                        for (File innerFile : innerFiles) {
                            String innerFileName = innerFile.getName();
                            // Once a match sets ret to true, later entries can't set it back,
                            // because ret is only ever assigned true.
                            if (KEY_FILE_NAME.equals(innerFileName)) {
                                // 读取文件中的内容
                                BufferedReader br = null;
                                try {
                                    FileInputStream fis = new FileInputStream(innerFile.getAbsolutePath());
                                    br = new BufferedReader(new InputStreamReader(fis));
                                    StringBuilder sb = new StringBuilder("");
                                    String line = null;
                                    // readLine drops line breaks, so the lines are joined with
                                    // nothing between them. A file holding "ab" and "cd" on two
                                    // lines is read as "abcd", and a trailing newline has no
                                    // effect on the comparison.
                                    while ((line = br.readLine()) != null) {
                                        sb.append(line);
                                    }
                                    br.close();
                                    String content = sb.toString();
                                    if (KEY.equals(content)) {
                                        ret = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (br != null) {
                                        try {
                                            br.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Log.i(TAG, "isAdmin: 外置SD卡不可用");
        }
        return ret;
    }

    /**
     * 获取更新信息
     *
     * @return
     */
    public static File getUpdateInfo(Context context, String externalSDCardPath) {
        File updateFile = null;
        if (externalSDCardPath != null) {
            File externalFile = new File(externalSDCardPath);
            File[] files = externalFile.listFiles();
            if (files == null) {
                return updateFile;
            }

            for (File file : files) {
                String fileName = file.getName();
                if (PROJECT.equals(fileName)) {
                    if (file.isDirectory()) {
                        File[] innerFiles = file.listFiles();
                        if (innerFiles == null) {
                            continue;
                        }
                        for (File innerFile : innerFiles) {
                            if (innerFile.getName().contains("apk")) {
                                // 以下代码查看文件包名是否正确
                                PackageInfo packageInfo = findPackage(context, innerFile.getAbsolutePath()); // 获取packageinfo
                                // 以下判断是否是同一个包名并版本号是否>当前版本
                                if (packageInfo != null) {
                                    // If the installed version can't be looked up, this stays at
                                    // -1, so any archive with the same package name counts as
                                    // newer.
                                    float versionCode = -1;
                                    String packageName = packageInfo.packageName;
                                    if (packageName.equals(context.getPackageName())) {
                                        try {
                                            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                            versionCode = pi.versionCode;
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // Example: installed versionCode 12 and archive
                                        // versionCode 13 selects the file. An archive with 12 or
                                        // lower is skipped.
                                        if (packageInfo.versionCode > versionCode) {
                                            updateFile = innerFile;
                                            // This leaves only the inner loop, but no other entry
                                            // in a directory can have the name PROJECT, so no
                                            // later file is chosen.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Log.i(TAG, "getUpdateInfo: 外置SD卡不可用");
        }
        return updateFile;
    }

    /**
     * 通过apk路径查看apk信息
     */
    private static PackageInfo findPackage(Context context, String path) {
        PackageManager packageManager = context.getPackageManager();
        // Reads the package information from the archive without installing it. A file that is not
        // a valid APK gives null, which the caller checks.
        return packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 静默安装
     */
    public static boolean clientInstall(String file) {
        Process process = null;
        try {
            //静默安装需要root权限
            process = Runtime.getRuntime().exec("su");
            // 获取输出流
            PrintWriter os = new PrintWriter(process.getOutputStream());
            //使用vendor和system双参数搜寻lib库
            String quotedFile = shellQuote(file);
            os.println("chmod 777 " + quotedFile);//修改文件权限777
            // pm install -r replaces the installed package and keeps its data. The path is quoted,
            // as in the chmod line.
            os.println("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");String command = "pm install -r " + quotedFile;
            os.println(command);
            os.flush();
            // Closing stdin ends the shell's input, so the shell exits after the last command and
            // waitFor can return.
            os.close();
            int value = process.waitFor();
            //0代表成功
            if (value == 0) {
                return true;
            } else if (value == 1) { //1代表失败
                return false;
            } else {//--其他-
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(process != null)
                process.destroy();
        }
        return false;
    }

    /**
     * 将参数包装为shell单引号字符串
     */
    private static String shellQuote(String arg) {
        // Wraps the argument in single quotes and turns each embedded quote into '\'' so the shell
        // still sees one word. For example a'b becomes 'a'\''b'. A null argument becomes the text
        // 'null' through String.valueOf.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }
}
