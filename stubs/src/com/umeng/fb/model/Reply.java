// Stand-in for the Umeng feedback SDK's reply (com.umeng.fb.model.Reply), which no registry
// serves: one message of the feedback conversation. Written from the project's callers.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {

    final String content;
    Date datetime;
    /** Whether sync() has sent this reply; replies from the developer count as sent. */
    boolean sent;

    Reply(String content, Date datetime, boolean sent) {
        this.content = content;
        this.datetime = datetime;
        this.sent = sent;
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }
}
