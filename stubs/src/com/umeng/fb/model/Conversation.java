// Stand-in for the Umeng feedback SDK's conversation (com.umeng.fb.model.Conversation), which no
// registry serves. The conversation is kept on the device, in the SharedPreferences that
// FeedbackAgent hands in: the user's replies are stored and listed, sync() sends them (marks them
// sent) and reports them back. There is no feedback server, so the developer replies are those
// stored, none at first.
package com.umeng.fb.model;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {

    /** Sync callback in the form FeedbackSyncListener and UserFeedBackSyncListener implement. */
    public interface SyncListener {

        void onSendUserReply(List<Reply> replyList);

        void onReceiveDevReply(List<DevReply> replyList);
    }

    private static final String KEY_REPLIES = "replies";

    private final SharedPreferences store;
    private final List<Reply> replies = new ArrayList<Reply>();

    public Conversation(SharedPreferences store) {
        this.store = store;
        load();
    }

    /** All replies in the order they were added, the user's and the developer's. */
    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        load();
        replies.add(new Reply(content, new Date(), false));
        save();
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = sendUserReplies();
        listener.onSendUserReply(sent);
        listener.onReceiveDevReply(devReplies());
    }

    public void sync(com.umeng.fb.SyncListener listener) {
        List<Reply> sent = sendUserReplies();
        listener.onSendUserReply(sent);
        listener.onReceiveDevReply(new ArrayList<Reply>(devReplies()));
    }

    /** Marks every unsent user reply sent and returns those replies. */
    private List<Reply> sendUserReplies() {
        load();
        List<Reply> sent = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (!reply.sent) {
                reply.sent = true;
                sent.add(reply);
            }
        }
        if (!sent.isEmpty()) {
            save();
        }
        return sent;
    }

    private List<DevReply> devReplies() {
        List<DevReply> devReplies = new ArrayList<DevReply>();
        for (Reply reply : replies) {
            if (reply instanceof DevReply) {
                devReplies.add((DevReply) reply);
            }
        }
        return devReplies;
    }

    /** Reloads the stored replies, so that two Conversation objects on one store stay in step. */
    private void load() {
        replies.clear();
        try {
            JSONArray array = new JSONArray(store.getString(KEY_REPLIES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String content = item.getString("content");
                Reply reply;
                if (item.getBoolean("dev")) {
                    reply = new DevReply(content, null, null, null, null);
                } else {
                    reply = new Reply(content, null, item.getBoolean("sent"));
                }
                reply.datetime = new Date(item.getLong("time"));
                replies.add(reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                JSONObject item = new JSONObject();
                item.put("dev", reply instanceof DevReply);
                item.put("content", reply.content);
                item.put("time", reply.datetime.getTime());
                item.put("sent", reply.sent);
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        store.edit().putString(KEY_REPLIES, array.toString()).commit();
    }
}
