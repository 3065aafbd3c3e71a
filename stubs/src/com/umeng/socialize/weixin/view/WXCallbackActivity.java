// Stand-in for the Umeng share SDK's WeChat callback screen
// (com.umeng.socialize.weixin.view.WXCallbackActivity), which no registry serves. Sharing goes
// through Android's own share intent here, so WeChat never calls back and the screen is a plain
// Activity that the project's wxapi.WXEntryActivity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
