/*
 * Digit-entry listener for PasswordDetailActivity with the same two modes as the pattern listener:
 * verify the entered string against the saved password, or take two matching entries and save
 * them. Only onInputComplete acts.
 */
package com.dalvenor.lockscreen;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.PasswordView;

class PasswordDetailTextListener implements PasswordView.OnNumberInputListener {
    final PasswordDetailActivity activity;

    PasswordDetailTextListener(PasswordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDigitEntered(String digit) {
    }

    @Override
    public void onInputCleared() {
    }

    @Override
    public void onInputComplete(String password) {

        // In check mode a match opens PasswordMainActivity_ and closes this screen; any other
        // string shakes the error line and calls scheduleMessage.
        if (activity.checkPass) {
            String password1 = PrefsHelper.getInstance(this.activity.context).getString("setting_password", "");
            if (password.equals(password1)) {

                PasswordMainActivity_.intentBuilder(this.activity.context).start();
                this.activity.finish();

            } else {
                this.activity.alertText.setText("密码错误，请重新输入");
                Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake);

                this.activity.alertText.startAnimation(shake);
                this.activity.scheduleMessage();
            }
        } else {
            if (this.activity.password == null) {
                // Any non-null entry is kept as the first entry; a null one leaves the password
                // unset and re-prompts.
                if (password != null) {
                    this.activity.password = password;
                    this.activity.alertText.setText("再次输入密码进行确认");
                    this.activity.scheduleMessage();
                } else {

                    this.activity.alertText.setText("请输入解锁密码(需4位)");
                    this.activity.scheduleMessage();
                }
            } else {
                // Equality with the first entry is required; comparing "1234" with "1243" fails
                // and keeps the first entry for the next attempt.
                if (this.activity.password.equals(password)) {
                    // Type 1 marks a digit password, where the pattern listener writes 2 under the
                    // same key.
                    PrefsHelper.getInstance(this.activity.context).putInt(
                            "setting_password_type",
                            1);
                    PrefsHelper.getInstance(this.activity.context).putString(
                            "setting_password",
                            this.activity.password);

                    ToastUtils.showLong(this.activity.context, "密码设置成功");
                    // Result code 1 and finish follow only a successful save.
                    this.activity.setResult(1);
                    this.activity.finish();
                } else {
                    this.activity.alertText.setText("两次密码不一致，请重新输入");
                    Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake);

                    this.activity.alertText.startAnimation(shake);
                    this.activity.scheduleMessage();
                }

            }
        }

    }
}
