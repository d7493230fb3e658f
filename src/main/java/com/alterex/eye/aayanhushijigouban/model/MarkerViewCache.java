/*
 * One eagerly created instance builds marker bitmaps. Every getBitmap call makes a new MarkerView
 * through pop and delegates to the matching overload, so no view state carries over from one
 * marker to the next.
 */
package com.alterex.eye.aayanhushijigouban.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * mapView marker构造器
 */
public class MarkerViewCache {
    private final static MarkerViewCache instance = new MarkerViewCache();
    private MarkerViewCache(){
    }

    public static MarkerViewCache getInstance(){
        return instance;
    }

    /**
     * Inflates a new layout on every call.
     */
    public MarkerView pop(Context context){

        return new MarkerView(context);
    }


    public Bitmap getBitmap(Context context, MapUser.AroundUser user) {

        return this.pop(context).getBitmap(user);
    }
    public Bitmap getBitmap(Context context, SearchMapModel.DataBean region,int userType) {

        return this.pop(context).getBitmap(region,userType);
    }

    public Bitmap getBitmap(Context context, SearchSchoolModel.DataBean place,int userType) {

        return this.pop(context).getBitmap(place,userType);
    }

    public void add(MarkerView marker){
    }
}
