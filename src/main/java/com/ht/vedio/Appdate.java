/*
 * Application subclass that stores itself in a static field when created and holds shared lists of
 * videos, activities and model devices for other classes to read and update.
 */
package com.ht.vedio;

import android.app.Activity;
import android.app.Application;

import com.ht.video.dao.Video;
import com.zendavo.nulleLibrary.activity.sightmodel.model.AirModel;
import com.zendavo.nulleLibrary.activity.sightmodel.model.Model;
import com.zendavo.nulleLibrary.packageParse.ModelDevice;

import java.util.ArrayList;
import java.util.List;

public class Appdate extends Application {

    public  int Activity;
    public static  ArrayList<Video> arrayList=new ArrayList<>();
    public Video vedio=new Video();
    public ArrayList<Activity> activities=new ArrayList<>();
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    public static  Appdate mInstance=null;
    public ArrayList<Activity> itme=new  ArrayList<>();
    public static List<ModelDevice> modelDevices=new ArrayList<>();
    public static List<AirModel> airDevices=new ArrayList<>();
    public static List<Model> AppModel=new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance=this;
    }
    public static Appdate getInstance() {
        return mInstance;
    }

}
