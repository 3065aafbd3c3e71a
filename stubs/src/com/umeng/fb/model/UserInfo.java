// Stand-in for the Umeng feedback SDK's user info (com.umeng.fb.model.UserInfo), which no
// registry serves: the contact details the user leaves with the feedback.
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private Map<String, String> contact = new HashMap<String, String>();

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
