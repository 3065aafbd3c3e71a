/*
 * Mutable public static fields shared by the whole process, readable and writable from anywhere
 * without synchronization. Fields with no initializer start as null until other code assigns them.
 * The three download fields hold distinct string codes, so compare them with equals, not ==.
 */
package com.aldaria.image;

public class GloableParameters {
    public static String PROXY_IP = "";
    public static int PROXY_PORT = 0;
    public static String IP;
    public static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    public static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    public static String url = "http://oss-cn-hangzhou.aliyuncs.com";
    public static int id = 1;
    public static String guid = "";
    public static String down_default = "0";
    public static String down_succeed = "1";
    public static String down_ing = "2";
    public static String SDK_VERSION = "5.0";
    public static String did;
    public static String logcache_name = "lockscreenlog";
    public static String pid = "0";
    public static String uuid;
    public static String imei_md5;
    public static String android_id_md5;
    public static String mobile_md5;
    public static String mac_md5;
    public static String agent_id;
}
