/*
 * Updates the stored ip in the database row with id 1, and separately keeps an ip string in
 * default shared preferences under haokan_ip.
 */
package com.aldaria.image.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.preference.PreferenceManager;

import com.aldaria.image.been.User;
import com.aldaria.image.dao.UserDao;
import com.aldaria.image.db.DAOSupport;

public class UserDaoImpl extends DAOSupport<User> implements UserDao {
    public UserDaoImpl(Context context) {
        super(context);
    }

    @Override
    public int uploadip(String ip) {
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("ip", ip);
            // Writes through the inherited database field and getTableName, and returns the
            // updated row count: 0 when no row has id 1 or when the update throws.
            count = database.update(getTableName(), values, "id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * 修改设备ip地址
     */
    public static boolean setIp(Context context, String ip) {
        // commit writes synchronously and returns whether the write succeeded.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("haokan_ip", ip)
                .commit();
    }

    /**
     * 获取设置的ip
     */
    public static String getIp(Context context) {
        // Returns "0" when no ip has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("haokan_ip", "0");
    }
}
