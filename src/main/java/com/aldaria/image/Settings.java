/*
 * Holds SDK-wide configuration as static fields shared by the whole process, which the rest of the
 * package reads; for example, DownTypeFileThread reads Down_Thread_Num. Most setters are instance
 * methods that still write static fields, so every Settings instance changes the same values. The
 * country code decides which pair of API and log base URLs UrlUtil uses, and
 * updateCountryAndLanguage derives both codes from the default Locale. Screen-size buckets are
 * computed from a height, cached in static fields and saved to the default SharedPreferences, so
 * that the getters can restore them later.
 */
package com.aldaria.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.utils.UrlUtil;

import java.io.File;
import java.util.Locale;

public class Settings {
    public static boolean debug = true; // 是否为测试模式

    /**
     * Copied from GloableParameters when Settings is first loaded; later changes there are not
     * reflected here.
     */
    public static String SDK_VERSION = GloableParameters.SDK_VERSION;
    public static String API_KEY = GloableParameters.agent_id;
    /**
     * Starts as null; nothing in this class assigns it.
     */
    public static String API_SEC;

    public final static String OS = "1";
    /**
     * Taken from Build.MODEL when the class loads; setModel can replace it.
     */
    public static String MODEL = Build.MODEL;

    // 接口请求数据方式：是否只wifi下请求数据
    public static  boolean DATE_ONLY_WIFI;
    // 请求数据的线程数
    public static  int Down_Thread_Num = 3;
    // 请求数据时图片保存到本地文件的方式：是否带后缀
    public static  boolean DOWN_IMAGE_SUFFIX = false;

    // 自动上传日志
    public static  boolean AutoUploadLog = true;
    // 请求图片返回最大数目
    public static int MaxImgsBack = 20;
    // 是否有新的标签推给用户
    public static boolean defaultType = true;
    // 定时请求图片中一次最多使用标签个数
    public static int TypeCount = 4;
    // 选取新类型的方式：是否 true 使用新的类型选取 false 使用原来的类型选取方式
    public static boolean NEWTYPECHOISE = true;
    // 一次加载到缓存目录的类型数目
    public static int LocalImgMaxCount = 4;
    // 是否显示所有新图片
    public static boolean showAllNewImgs = false;
    // 是否删除图片数据
    public static boolean deleteImgData = false;
    public static boolean checkImg = false;
    // 请求图片保存一天的立即数目
    public static int ImgLocalBack = 4;
    public static int ImgLikeBack = 4;
    // 在无标签情况下一次获取图片数
    public static int GetImgCount = 4;

    // 设置超时时间
    public static int CONNECTION_TIMEOUT = 8000;

    public static long cache_time = 100000;

    /**
     * Both size strings start as null, and their getters fall back to SharedPreferences while they
     * are null or empty.
     */
    public static String SCREEN_SIZE;
    public static String SIZE_UI;

    public static String CountryCode;
    public static String LanguageCode;

    /**
     * Assigned through setDownPath and setDownTypePath, which also try to create the directories.
     */
    public static String DOWN_PATH;
    public static String DOWN_TYPE_PATH;

    public static boolean DownStatus = false;

    public static String lat;
    public static String lng;

    /**
     * Starts as null; nothing in this class assigns it.
     */
    public static String ACTION_REFRESH_LOCK_DATA = null;
    /**
     * This is an instance method, but this.debug resolves to the static field, so the change
     * applies to the whole process.
     */
    public void setDebug(boolean debug){
        this.debug = debug;
    }

    /**
     * Matches "cn" in any letter case, so "CN" or "cn" switches UrlUtil to the cn base-URL pair. A
     * null, empty or other code, such as "US", selects the other pair. The code is stored exactly
     * as given.
     */
    public static void setCountryCode(String c){
        if (!TextUtils.isEmpty(c) && c.toLowerCase().equals("cn")) {
            UrlUtil.API_screen = "http://sapi.cn-service.example/";
            UrlUtil.LOG_screen = "http://slog.cn-service.example/";
        } else {
            UrlUtil.API_screen = "http://api.global-service.example/";
            UrlUtil.LOG_screen = "http://log.global-service.example/";
        }
        CountryCode = c;
    }

    /**
     * Reads the default Locale; if the Locale has no country, the empty string takes the non-cn
     * branch.
     */
    public static void updateCountryAndLanguage(){
        String language =  Locale.getDefault().getLanguage();
        setCountryCode(Locale.getDefault().getCountry());
        setLanguageCode(language);
    }

    public static void setLanguageCode(String l){
        LanguageCode = l;
    }

    public void setLocalImgMaxCount(int count){
        LocalImgMaxCount = count;
    }

    public void setLat(String _lat){
        lat = _lat;
    }

    public void setLng(String _lng){
        lng = _lng;
    }

    /**
     * Picks the first bucket whose leading number is at least screen_h. For example, 400 falls in
     * (360, 480] and gives "480x854", 351 gives "351x624" and 352 gives "360x640". Heights above
     * 1080 all give "1440x2560", and zero or negative heights give "80x142". Every int matches one
     * branch, so SCREEN_SIZE is always assigned.
     */
    public static void setScreenSize(int screen_h,Context context){
        if(screen_h <= 80) {
            SCREEN_SIZE = "80x142";
        }else if(screen_h > 80 && screen_h <= 180){
            SCREEN_SIZE = "180x320";
        }else if(screen_h > 180 && screen_h <= 240){
            SCREEN_SIZE = "240x427";
        }else if(screen_h > 240 && screen_h <= 351){
            SCREEN_SIZE = "351x624";
        }else if(screen_h > 351 && screen_h <= 360){
            SCREEN_SIZE = "360x640";
        }else if(screen_h > 360 && screen_h <= 480){
            SCREEN_SIZE = "480x854";
        }else if(screen_h > 480 && screen_h <= 540){
            SCREEN_SIZE = "540x960";
        }else if(screen_h > 540 && screen_h <= 720){
            SCREEN_SIZE = "720x1280";
        }else if(screen_h > 720 && screen_h <= 1080){
            SCREEN_SIZE = "1080x1920";
        }else if(screen_h > 1080 && screen_h <= 1440){
            SCREEN_SIZE = "1440x2560";
        }else if(screen_h > 1440){
            SCREEN_SIZE = "1440x2560";
        }
        // commit() writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("screen_size",SCREEN_SIZE).commit();
    }

    /**
     * Reads preferences only while the cached value is null or empty. If nothing was ever saved,
     * it caches and returns "", so the next call reads preferences again.
     */
    public static String getScreenSize(Context context){
        if(TextUtils.isEmpty(SCREEN_SIZE)){
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String size = sp.getString("screen_size","");
            SCREEN_SIZE = size;
        }
        return SCREEN_SIZE;
    }

    /**
     * Uses the same buckets as setScreenSize but stores the result in SIZE_UI under the
     * "screen_size_ui" key, so the two sizes differ when they are set from different heights.
     */
    public static void setSizeUI(int screen_h,Context context){
        if(screen_h <= 80) {
            SIZE_UI = "80x142";
        }else if(screen_h > 80 && screen_h <= 180){
            SIZE_UI = "180x320";
        }else if(screen_h > 180 && screen_h <= 240){
            SIZE_UI = "240x427";
        }else if(screen_h > 240 && screen_h <= 351){
            SIZE_UI = "351x624";
        }else if(screen_h > 351 && screen_h <= 360){
            SIZE_UI = "360x640";
        }else if(screen_h > 360 && screen_h <= 480){
            SIZE_UI = "480x854";
        }else if(screen_h > 480 && screen_h <= 540){
            SIZE_UI = "540x960";
        }else if(screen_h > 540 && screen_h <= 720){
            SIZE_UI = "720x1280";
        }else if(screen_h > 720 && screen_h <= 1080){
            SIZE_UI = "1080x1920";
        }else if(screen_h > 1080 && screen_h <= 1440){
            SIZE_UI = "1440x2560";
        }else if(screen_h > 1440){
            SIZE_UI = "1440x2560";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("screen_size_ui",SIZE_UI).commit();
    }

    /**
     * Restores SIZE_UI lazily in the same way as getScreenSize, reading the "screen_size_ui" key.
     */
    public static String getSizeUI(Context context){
        if(TextUtils.isEmpty(SIZE_UI)){
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SIZE_UI = sp.getString("screen_size_ui","");
        }
        return SIZE_UI;
    }

    /**
     *
     * @return 这是一个新的选取图片类型的方式
     */
    public boolean isNewTypeChoise() {
        return NEWTYPECHOISE;
    }


    /**
     * 设置选取图片类型的方式
     *
     * @param newchoise
     */
    public void setNewTypeChoise(boolean newchoise) {
        NEWTYPECHOISE = newchoise;
    }



    public void setModel(String model){
        MODEL = model;
    }

    /**
     * mkdirs also creates missing parent directories, and its false result on failure is ignored.
     * A null path makes new File throw, which is caught and printed after DOWN_PATH has already
     * been assigned.
     */
    public void setDownPath(String path){
        DOWN_PATH = path;
        try {
            File pFIle = new File(DOWN_PATH);
            pFIle.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Behaves like setDownPath, but for DOWN_TYPE_PATH.
     */
    public void setDownTypePath(String path){
        DOWN_TYPE_PATH = path;
        try {
            File pFIle = new File(DOWN_TYPE_PATH);
            pFIle.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setAutoUploadLog(boolean auto){
        AutoUploadLog = auto;
    }

    public void setDateOnlyWifi(boolean value){
        DATE_ONLY_WIFI = value;
    }

    public void setDownImgSuffix(boolean value){
        DOWN_IMAGE_SUFFIX = value;
    }

    /**
     * DownTypeFileThread reads this value when its run() starts, so a change affects later
     * download runs, not one already in progress.
     */
    public void setDownThreadNum(int num){
        Down_Thread_Num = num;
    }

    public void setMaxImgsBack(int n){
        MaxImgsBack = n;
    }

    public void showAllNewImgs(boolean b){
        showAllNewImgs = b;
    }

    public void setTypeCount(int n){
        TypeCount = n;
    }

    public void setDeleteImgData(boolean b){
        deleteImgData = b;
    }

    public void setCheckImg(boolean b){
        checkImg = b;
    }

    public void setImgLocalBack(int n){
        ImgLocalBack = n;
    }

    public void setImgLikeBack(int n){
        ImgLikeBack = n;
    }

    public void setGetImgCount(int n){
        GetImgCount = n;
    }

    public void setCONNECTION_TIMEOUT(int timeout){
        CONNECTION_TIMEOUT = timeout;
    }

}
