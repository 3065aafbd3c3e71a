/*
 * Collects device, SIM, network and app identifiers from Android system services; the
 * permission-checked readers return '' or 0 when the permission is not granted. The hashed IMEI,
 * MAC and phone number, and the did returned by getdid, are computed once and cached in
 * GloableParameters. getdid_data joins them with the static fields. guid and ip are read from the
 * first t_user row, while create keeps a separate guid in the 'setting' preferences. Many methods
 * rewrite the shared static uuid as a side effect, so callers on any thread see the latest value.
 */
package com.aldaria.image.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.Settings;
import com.aldaria.image.db.DataBaseHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;

/**
 * Static holder for device and app fields that getdid_data joins into one pipe-separated string.
 * Most getters clear or skip hardware IDs when AldaRiaManager supplies a uuid.
 */
public class UserID {

	/**
	 * Set by createdid to the uuid or IMEI that was hashed into the did.
	 */
	public static String imei;
	public static String mac;
	public static String mobile;
	public static String os = "1";
	/**
	 * Overwritten with AldaRiaManager's uuid by createdid, getdid_data and each hardware-ID
	 * getter.
	 */
	public static String uuid = "";
	public static String ouid = "";
	public static String iccid = "";
	/**
	 * model, version, os_ver and agent_id are copied once when the class loads, so later changes
	 * to GloableParameters.agent_id or Settings.SDK_VERSION do not reach these fields.
	 */
	public static String model = Build.MODEL;
	public static String version = Settings.SDK_VERSION;
	public static String os_ver = Build.VERSION.RELEASE;
	public static String agent_id = GloableParameters.agent_id;
	public static String product_id = "01";
	
	/**
	 * 创建guid
	 */
	public static String create(Context context) {
		// Returns the guid kept in the 'setting' preferences, creating and committing it on the
		// first call. This value is separate from the t_user guid that getGuid reads.
		SharedPreferences settings = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		String guid = settings.getString("guid", null);
		if (guid == null) {
			SharedPreferences.Editor editor = settings.edit();
			// 格式：agent_id + 年月日时分秒（各2位） + 随机数（4位）
			SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss",
					Locale.getDefault());
			Date curDate = new Date(System.currentTimeMillis());
			String time = formatter.format(curDate);
			Random random = new Random();
			// nextInt(9999) gives 0 to 9998, and values under 1000 are raised by 1000. So 42
			// becomes 1042, 5000 stays 5000, and the suffix is always four digits from 1000 to
			// 9998.
			int num = random.nextInt(9999);
			if (num < 1000) {
				num = num + 1000;
			}
			String uuid = "" + num;
			guid = "" + GloableParameters.agent_id + time + uuid;
			editor.putString("guid", guid);
			editor.commit();
		}
		return guid;
	}
	public static String createdid(Context context) {
		// The md5 input is the uuid when AldaRiaManager has one, otherwise getIMEI's result; the
		// static imei is set to that input.
		uuid = AldaRiaManager.getInstance(context).getUuid();
		if(TextUtils.isEmpty(uuid))
		{
			imei = getIMEI(context);
		}
		else
		{
			imei = uuid;
		}
		return new HttpHelp().md5(imei).toUpperCase(Locale.getDefault());
	}
	
	public static String getdid(Context context)
	{
		// Computed once and cached in GloableParameters.did; later calls return the cached value
		// even if the uuid or IMEI changes.
		if(TextUtils.isEmpty(GloableParameters.did))
		{
			GloableParameters.did = createdid(context);
		}
		return GloableParameters.did;
	}
	
	public static String getdid_data(Context context)
	{
		uuid = AldaRiaManager.getInstance(context).getUuid();
		String imei_md5;
		String mac_md5;
		String mobile_md5;
		if(TextUtils.isEmpty(uuid))
		{
			imei_md5 = getIMEI_md5(context);
			mac_md5 = getMac_md5(context);
			mobile_md5 = getMobile_md5(context);
		}
		else
		{
			imei_md5 = "";
			mac_md5 = "";
			mobile_md5 = "";
		}
        // Thirteen pipe-separated fields: did, os, imei_md5, mac_md5, an always-empty field, ouid,
        // iccid, mobile_md5, model, version, agent_id, product_id and os_ver. With a uuid present,
        // the three hashes are empty, so with empty ouid and iccid the text reads
        // did|1|||||||model|..., with seven pipes between 1 and model. createdid recomputes the
        // did here instead of using the getdid cache, and iccid is the static field, not getIccid.
        return createdid(context) + "|"
                + os + "|" + imei_md5 + "|"
                + mac_md5 + "||"
                + ouid + "|" + iccid + "|"
                + mobile_md5 + "|" + model + "|"
                + version + "|" + agent_id + "|"
                + product_id + "|"
                + os_ver;
    }
	
	public static String getMac(Context context)
	{
		String macAddress = "";
		// This also returns '' when a uuid is set.
		uuid = AldaRiaManager.getInstance(context).getUuid();
		// Returns "" when ACCESS_WIFI_STATE is not granted, like getMAC.
		if(TextUtils.isEmpty(uuid) && checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE))
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
			macAddress = wifiInfo.getMacAddress();
		}
		return macAddress == null ? "" : macAddress;
	}
	
	public static String getMac_md5(Context context)
	{
		uuid = AldaRiaManager.getInstance(context).getUuid();
		String mac_md5 = "";
		if(TextUtils.isEmpty(uuid))
		{
			// Computed once per process and cached in GloableParameters.mac_md5. Colons are
			// removed first, so aa:bb:cc:dd:ee:ff is hashed as aabbccddeeff. With a uuid set, ''
			// is returned even if the cache holds a value.
			if (TextUtils.isEmpty(GloableParameters.mac_md5)) {
				mac_md5 = getMac(context).replace(":", "");
		        mac_md5 = new HttpHelp().md5(mac_md5).toUpperCase(Locale.getDefault());
				GloableParameters.mac_md5 = mac_md5;
			} else {
				mac_md5 = GloableParameters.mac_md5;
			}
		}
		return mac_md5;
	}
	
	public static String getGuid(Context mContext) {
		SQLiteDatabase dBHelper = DataBaseHelper.getInstanceDB(mContext);
		Cursor cursor = null;
		// Reads only the first t_user row; an empty table gives ''.
		cursor = dBHelper.query("t_user", null, null, null, null, null, null);
		String guid = "";
		if (cursor.moveToNext()) {
			guid = cursor.getString(cursor.getColumnIndex("guid"));
		}
		cursor.close();
		return guid;
	}
	
	/**
	 * 获得用户Ip
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getUserIp(Context mContext) {
		SQLiteDatabase dBHelper = DataBaseHelper.getInstanceDB(mContext);
		String ip = "";
		Cursor cursor = null;
		// The same first-row read as getGuid, for the ip column that GuidUploadThread fills.
		cursor = dBHelper.query("t_user", null, null, null, null, null, null);
		if (cursor.moveToNext()) {
			ip = cursor.getString(cursor.getColumnIndex("ip"));
		}
		cursor.close();
		return ip;
	}
	
	public static String getIMEI(Context mContext) {
		uuid = AldaRiaManager.getInstance(mContext).getUuid();
		String num;
		// Gives '' when a uuid is set or READ_PHONE_STATE is not granted; otherwise whatever
		// getDeviceId returns.
		if(TextUtils.isEmpty(uuid))
		{
			num = "";
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (checkPermission(mContext,
					Manifest.permission.READ_PHONE_STATE)) {
				num = tm.getDeviceId();
			}
		}
		else
		{
			num = "";
		}
		return num;
	}

	/**
	 * 返回IMEI的md5值
	 * 
	 * @param mContext
	 */
	public static String getIMEI_md5(Context mContext) {
		uuid = AldaRiaManager.getInstance(mContext).getUuid();
		String imei_md5 = "";
		if(TextUtils.isEmpty(uuid))
		{
			// The same caching as getMac_md5, but nothing is stripped before hashing.
			if (TextUtils.isEmpty(GloableParameters.imei_md5)) {
	        	imei_md5 = getIMEI(mContext);
		        imei_md5 = new HttpHelp().md5(imei_md5).toUpperCase();
		        GloableParameters.imei_md5 = imei_md5;
			} else {
				imei_md5 = GloableParameters.imei_md5;
			}
		}
		return imei_md5;
    }

    /**
     * 获取android_id
     * 
     * @param mContext
     * @return
     */
    public static String getAndroid_ID(Context mContext) {
        ContentResolver cr = mContext.getContentResolver();
        return android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取android_iddmd5
     * 
     * @param mContext
     * @return
     */
    public static String getAndroid_ID_md5(Context mContext) {
        String android_id_md5 = "";

        // The raw ANDROID_ID is cached in GloableParameters.android_id_md5 and returned as is;
        // nothing here hashes it.
        if (TextUtils.isEmpty(GloableParameters.android_id_md5)) {
            android_id_md5 = getAndroid_ID(mContext);
            GloableParameters.android_id_md5 = android_id_md5;
        } else {
            android_id_md5 = GloableParameters.android_id_md5;
        }
        return android_id_md5;
    }
    
    public static String getMAC(Context mContext) {
		uuid = AldaRiaManager.getInstance(mContext).getUuid();
		String num;
		// Gives the same result as getMac: '' when a uuid is set, when ACCESS_WIFI_STATE is
		// missing, or when the address is null.
		if(TextUtils.isEmpty(uuid))
		{
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			num = "";
			if (checkPermission(mContext,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				num = wifiManager.getConnectionInfo().getMacAddress();
				num = num == null ? "" : num;
			}
		}
		else
		{
			num = "";
		}
		return num;
	}
    
    
    /**
     * 获取当前ip地址
     * 
     * @return
     */
    public static String getLocalIPAddress(Context mContext) {
    	ConnectivityManager conMan = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// netType stays -1 without ACCESS_NETWORK_STATE or an available active network. That value
    	// matches neither branch below, so the method returns ''.
    	int netType = -1;
    	if (checkPermission(mContext,
    			Manifest.permission.ACCESS_NETWORK_STATE)) {
    		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
    		if(netInfo != null && netInfo.isAvailable())
    		{
    		 netType = netInfo.getType();
    		}
    	}
        if (netType == ConnectivityManager.TYPE_WIFI) {// WIFI
            WifiManager wifiManager = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
			// On Wi-Fi without ACCESS_WIFI_STATE, control falls to the mobile check, which does
			// not match, so '' is returned.
			if (checkPermission(mContext,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	            return intToIp(wifiInfo.getIpAddress());
			}
        }
        //3G 
        if(netType == ConnectivityManager.TYPE_MOBILE)
		{
        	try {
        		if (checkPermission(mContext,
    					Manifest.permission.INTERNET)) {
        			// Returns the first non-loopback address of any interface in enumeration
        			// order. That address may be IPv6 or belong to an interface other than the
        			// mobile one.
        			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
        			while (en.hasMoreElements()) {
        				NetworkInterface nif = en.nextElement();
        				Enumeration<InetAddress> inet = nif.getInetAddresses();
        				while (inet.hasMoreElements()) {
        					InetAddress ip = inet.nextElement();
        					if (!ip.isLoopbackAddress()) {
        						return ip.getHostAddress().toString();
        					}
        				}
        			}
        		}
    		} catch (SocketException ex) {
    			ex.printStackTrace();
    		}
		}
        return "";
    }

    /**
     * intToIp
     * 
     * @param i
     * @return
     */
    private static String intToIp(int i) {
        // The int holds the address low byte first, so 0x0101A8C0 gives 192.168.1.1. Masking with
        // 0xFF after each shift drops sign-extended bits when the value is negative.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    public static String getScreenWH(Context mContext) {

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        // Width comes first, as in 1080x1920.
        return width + "x" + heigth;
    }

    /**
     * 检查是否有权限
     * 
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;

        PackageManager pm = context.getPackageManager();
        // Asks PackageManager whether this package holds the permission; any other answer gives
        // false.
        if (pm
                .checkPermission(permission,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }

        return result;
    }

    /**
     * 获取iccid
     * 
     * @param mContext
     * @return
     */
    public static String getIccid(Context mContext) {
        String iccid = "";
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (checkPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            // getSimSerialNumber's result is returned as is, including null. This method ignores
            // uuid and does not update the static iccid field.
            iccid = tm.getSimSerialNumber();
        }
        return iccid;
    }

    /**
     * 获取手机号码（mobile）
     * 
     * @param mContext
     * @return
     */
    public static String getMobile(Context mContext) {
    	uuid = AldaRiaManager.getInstance(mContext).getUuid();
		String line1Number;
		// Gives '' when a uuid is set or READ_PHONE_STATE is missing.
		if(TextUtils.isEmpty(uuid))
		{
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			line1Number = "";
			if (checkPermission(mContext,
					Manifest.permission.READ_PHONE_STATE)) {
				line1Number = tm.getLine1Number();
			}
		}
		else
		{
			line1Number = "";
		}
		return line1Number;
	}

	/**
	 * 获取Mobile的MD5值
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getMobile_md5(Context mContext) {
		uuid = AldaRiaManager.getInstance(mContext).getUuid();
		String mobile_md5 = "";
		if(TextUtils.isEmpty(uuid))
		{
			// The same caching as getMac_md5: computed once per process, and skipped when a uuid
			// is set.
			if (TextUtils.isEmpty(GloableParameters.mobile_md5)) {
				mobile_md5 = getMobile(mContext);
				mobile_md5 = new HttpHelp().md5(mobile_md5).toUpperCase(
						Locale.getDefault());
				GloableParameters.mobile_md5 = mobile_md5;
			} else {
				mobile_md5 = GloableParameters.mobile_md5;
			}
		}
		return mobile_md5;
	}

    /**
     * 获取网络类型
     * 
     * @param mContext
     * @return
     */
    public static int getNetworkType(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 0 without READ_PHONE_STATE, the same value TelephonyManager uses for an unknown network
        // type.
        int networkType = 0;
        if (checkPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            networkType = tm.getNetworkType();
        }
        return networkType;
    }

    /**
     * 获取sim卡运营商
     * 
     * @param mContext
     * @return
     */
    public static String getNetworkOperatorName(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Gives '' without READ_PHONE_STATE.
        String networkOperatorName = "";
        if (checkPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            networkOperatorName = tm.getNetworkOperatorName();
        }
        return networkOperatorName;
    }

    /**
     * 获取当前应用版本号
     * 
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        // Any failure, such as the package not being found, is logged and gives ''.
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return manager.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取屏幕高度
     * 
     * @param context
     * @return
     */
    public static int getWindowHeigth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display's height in pixels, read the same way as in getScreenWH and
        // getWindowWidth.
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕宽度
     * 
     * @param context
     * @return
     */
    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
	
}
