// Stand-in for the Umeng share SDK's listener holder
// (com.umeng.socialize.controller.listener.SocializeListeners), which no registry serves.
// The project's share code reports each share through SnsPostListener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SnsPostListener {

        void onStart();

        /** stCode 200 is a share that went out; any other code is a failure. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
