package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.utils.PrefsHelper;

/**
 * Password settings screen. A check icon marks the stored type, and each button opens the detail
 * screen or clears the password.
 */
@org.androidannotations.annotations.m(a = R.layout.activity_password_main)
public class PasswordMainActivity extends BaseActivity {
        
        private Context context = this;
        @org.androidannotations.annotations.bm
        ButtonFlat noneButton;
        @org.androidannotations.annotations.bm
        ButtonFlat numberButton;
        @org.androidannotations.annotations.bm
        ButtonFlat imageButton;
        @org.androidannotations.annotations.bm
        ImageView iconView1;
        @org.androidannotations.annotations.bm
        ImageView iconView2;
        @org.androidannotations.annotations.bm
        ImageView imageView3;
        private ImageView[] iconViews;
        
        @org.androidannotations.annotations.bm
        RelativeLayout lockContainer;

        @org.androidannotations.annotations.e
        void initAfterViews() {
                homeTitle.setText(getString(R.string.lock_password));
                homeDrawable.a(1.0f);
                // type indexes the icons directly: 0 shows iconView1, 1 iconView2 and 2
                // imageView3. A value outside 0..2 hides all three.
                int type = PrefsHelper.getInstance(context).getInt("setting_password_type", 0);
                iconViews = new ImageView[] {iconView1, iconView2,imageView3};
                for (int i = 0; i < iconViews.length; i++) {
                    if(type==i){
                        iconViews[i].setVisibility(View.VISIBLE);
                    }else{
                        iconViews[i].setVisibility(View.GONE);
                    }
                }
        }
        
        @org.androidannotations.annotations.k
        void onNumberClick() {
                // passType 1 and 2 match the number and pattern branches of
                // PasswordDetailActivity.setupPassword.
                Intent intent=PasswordDetailActivity_.intentBuilder(this).c();
                intent.putExtra("passType", 1);
                // Request code 1 pairs with onActivityResult. This screen closes only when the
                // detail screen returns result code 1.
                startActivityForResult(intent, 1);
                com.umeng.analytics.f.b(context, "event_024");
        }
        
        @org.androidannotations.annotations.k
        void onPatternClick() {
                Intent intent=PasswordDetailActivity_.intentBuilder(this).c();
                intent.putExtra("passType", 2);
                startActivityForResult(intent, 1);
                com.umeng.analytics.f.b(context, "event_025");
        }
        
        @org.androidannotations.annotations.k
        void onDeleteClick() {
                // Clearing resets the type to 0, which is the icon index for none, and stores an
                // empty password before closing.
                PrefsHelper.getInstance(context).putInt2("setting_password_type", 0);
                PrefsHelper.getInstance(context).putString2("setting_password", "");
                com.umeng.analytics.f.b(context, "event_023");
                finish();
        }
        
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                        Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Any other result, including a back press from the detail screen, leaves this
                // screen open and its icons unchanged.
                if(requestCode==1&&resultCode==1){
                        finish();
                }
        }
        

        @Override
        public void onResume(){ 
                super.onResume();
                com.umeng.analytics.f.b(this);
        }
         
        @Override
        public void onPause(){
                super.onPause();
                com.umeng.analytics.f.a(this);
        }
}
