/*
 * Splash screen that shows an image for about a second and then forwards the user. initWindow sets
 * immersive flags and a tinted status bar before the views are bound. initChannel posts
 * navigateRunnable, reads the "UMENG_CHANNEL" metadata and starts waitForSplash on a background
 * thread. waitForSplash sleeps and then calls navigateNext on the UI thread, which opens
 * GuideActivity_ on first run or HomeActivity otherwise, and then finishes the splash.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalvenor.lockscreen.utils.Constants;
import com.dalvenor.lockscreen.utils.PrefsHelper;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_screen)
public class ScreenActivity extends Activity {
        @ViewById
        ImageView splashImage;
        private Handler handler;
        private Context context=this;
        
        /**
         * Written by waitForSplash just before the delay is computed.
         */
        long startTime=0;
    
        @AfterInject
        void initWindow() {
            Window _window = getWindow();

            WindowManager.LayoutParams params = _window.getAttributes();

            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            _window.setAttributes(params);
            com.umeng.analytics.MobclickAgent.enableEncrypt(true);
            // setTranslucent is only called on KitKat and later; the tint manager setup below runs
            // on all versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            	BaseActivity.setTranslucent(true,this);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.touming);
            tintManager.getConfig();
        }
	
        @AfterViews
        void initChannel() {
                handler = new Handler();
                handler.post(navigateRunnable);
                // A missing metadata bundle or key throws inside this try. The catch only prints
                // the trace, so waitForSplash still runs.
                try {
                        ApplicationInfo info = this.getPackageManager().getApplicationInfo(  
                                this.getPackageName(), PackageManager.GET_META_DATA); 
                String channel = info.metaData.get("UMENG_CHANNEL").toString();
                if (channel!=null&&!channel.equals("206")
                            &&!channel.equals("200")&&!channel.equals("208")) {
                        channel.equals("212");
                }
                  
                }catch (Exception e) {
                    e.printStackTrace();
                }
                waitForSplash();
        }
        
        @Background
        void waitForSplash(){
            // startTime is taken right before the subtraction, so the elapsed time is close to 0
            // and the sleep is nearly 1000 ms; for example, 3 ms elapsed gives a 997 ms sleep.
            startTime=System.currentTimeMillis();
            try {
                if((1000-(System.currentTimeMillis()-startTime))>0)
                        Thread.sleep(1000-(System.currentTimeMillis()-startTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
                navigateNext();
        }
        
        @UiThread
        void navigateNext() {
                // A missing "isFirst" key counts as a first run. Constants.ENABLE_STAT is true
                // only on that path and is set before the next screen starts.
                boolean isFirst = PrefsHelper.getInstance(context).getBoolean("isFirst",
                                true);
                if (isFirst) {
                        Constants.ENABLE_STAT = true;
                        GuideActivity_.intent(this).start();
                } else {
                        Constants.ENABLE_STAT = false;
                        Intent i = new Intent(context,
                                        HomeActivity.class);
                        context.startActivity(i);
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
        }
    
        /**
         * Created during construction, before initChannel posts it.
         */
        private Runnable navigateRunnable = new ScreenActivitySdkCheckRunnable(this);
        

        @Override
        public void onResume(){ 
                super.onResume();
                com.umeng.analytics.MobclickAgent.onResume(this);
        }
         
        @Override
        public void onPause(){
                super.onPause();
                com.umeng.analytics.MobclickAgent.onPause(this);
        }
        
}
