/*
 * Settings screen offering no password, a number password or a pattern. initAfterViews reads the
 * stored "setting_password_type" and shows only the icon at that index. The number and pattern
 * actions open PasswordDetailActivity_ with passType 1 or 2 and request code 1, and a result code
 * of 1 closes this screen too. The delete action resets the stored type and password and closes
 * immediately.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.utils.PrefsHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_password_main)
public class PasswordMainActivity extends BaseActivity {
        
        private Context context = this;
        @ViewById
        ButtonFlat noneButton;
        @ViewById
        ButtonFlat numberButton;
        @ViewById
        ButtonFlat imageButton;
        @ViewById
        ImageView iconView1;
        @ViewById
        ImageView iconView2;
        @ViewById
        ImageView imageView3;
        /**
         * Holds the three icons in index order, matching the stored type values 0, 1 and 2.
         */
        private ImageView[] iconViews;
        
        @ViewById
        RelativeLayout lockContainer;

        @AfterViews
        void initAfterViews() {
                homeTitle.setText(getString(R.string.lock_password));
                homeDrawable.setProgress(1.0f);
                int type = PrefsHelper.getInstance(context).getInt("setting_password_type", 0);
                // Icon i is visible only when i equals the stored type. Type 2 shows only
                // imageView3, and a stored value outside 0..2 hides all three.
                iconViews = new ImageView[] {iconView1, iconView2,imageView3};
                for (int i = 0; i < iconViews.length; i++) {
                    if(type==i){
                        iconViews[i].setVisibility(View.VISIBLE);
                    }else{
                        iconViews[i].setVisibility(View.GONE);
                    }
                }
        }
        
        @Click
        void onNumberClick() {
                // get() only builds the intent; the launch goes through this activity's own
                // startActivityForResult so the result returns to onActivityResult.
                Intent intent=PasswordDetailActivity_.intentBuilder(this).get();
                intent.putExtra("passType", 1);
                startActivityForResult(intent, 1);
                com.umeng.analytics.MobclickAgent.onEvent(context, "event_024");
        }
        
        @Click
        void onPatternClick() {
                Intent intent=PasswordDetailActivity_.intentBuilder(this).get();
                intent.putExtra("passType", 2);
                startActivityForResult(intent, 1);
                com.umeng.analytics.MobclickAgent.onEvent(context, "event_025");
        }
        
        @Click
        void onDeleteClick() {
                // Type 0 together with an empty "setting_password" is the state this screen treats
                // as no password, which shows iconView1 next time.
                PrefsHelper.getInstance(context).putInt("setting_password_type", 0);
                PrefsHelper.getInstance(context).putString("setting_password", "");
                com.umeng.analytics.MobclickAgent.onEvent(context, "event_023");
                finish();
        }
        
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                        Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Both request code 1 and result code 1 must match; any other answer, including
                // Back, keeps this screen open.
                if(requestCode==1&&resultCode==1){
                        finish();
                }
        }
        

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
