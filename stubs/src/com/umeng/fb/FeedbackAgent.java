// Stand-in for the Umeng feedback SDK's entry point (com.umeng.fb.FeedbackAgent), which no
// registry serves. It keeps the conversation and the user's contact on the device, in one
// SharedPreferences file; nothing is sent off the device.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {

    private static final String PREFS_NAME = "umeng_feedback";
    private static final String KEY_CONTACT = "contact";

    private final SharedPreferences store;

    public FeedbackAgent(Context context) {
        store = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        return new Conversation(store);
    }

    /** The stored user info; its contact map is empty until setUserInfo stores one. */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject json = new JSONObject(store.getString(KEY_CONTACT, "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                userInfo.getContact().put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        Map<String, String> contact = userInfo.getContact();
        JSONObject json = contact == null ? new JSONObject() : new JSONObject(contact);
        store.edit().putString(KEY_CONTACT, json.toString()).commit();
    }
}
