/*
 * Pattern listener for PasswordDetailActivity that checks a drawn pattern against the saved
 * password or runs a two-draw setup, comparing patterns as strings from
 * LockPatternPassword.serializePattern; only onPatternDetected acts.
 */
package com.dalvenor.lockscreen;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.LockPatternPassword;
import com.dalvenor.lockscreen.views.LockPatternView;

import java.util.List;

class PasswordDetailPatternListener implements LockPatternView.PatternListener {
    final PasswordDetailActivity activity;

    PasswordDetailPatternListener(PasswordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // checkPass selects verification; otherwise the activity's password field tells whether
        // this is the first draw or the confirming draw.
        if (this.activity.checkPass) {
            String path = LockPatternPassword.serializePattern(pattern);

            String password = PrefsHelper.getInstance(this.activity.context).getString("setting_password", "");
            if (path.equals(password)) {

                PasswordMainActivity_.intentBuilder(this.activity.context).start();
                this.activity.finish();

            } else {

                this.activity.alertText.setText("密码错误，请重新绘制");
                Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake);
                this.activity.alertText.startAnimation(shake);
                this.activity.scheduleMessage();
            }
        } else {
            if (this.activity.password == null) {
                // At least four cells are needed: a three-cell pattern is refused with a prompt
                // and nothing is stored.
                if (pattern != null && pattern.size() > 3) {
                    String path = LockPatternPassword.serializePattern(pattern);
                    this.activity.password = path;
                    this.activity.alertText.setText("再次绘制图案进行确认");
                    this.activity.scheduleMessage();
                } else {

                    this.activity.alertText.setText("请绘制解锁图案(至少4个点)");
                    this.activity.scheduleMessage();
                }
            } else {
                String path = LockPatternPassword.serializePattern(pattern);
                // The confirming draw has no length check of its own, but it must equal the first
                // draw, which had four or more cells.
                if (this.activity.password.equals(path)) {
                    // Type 2 is stored alongside the serialized pattern; the digit listener stores
                    // type 1 under the same key.
                    PrefsHelper.getInstance(this.activity.context).putInt(
                            "setting_password_type",
                            2);
                    PrefsHelper.getInstance(this.activity.context).putString(
                            "setting_password",
                            this.activity.password);

                    ToastUtils.showLong(this.activity.context, "密码设置成功");
                    // Result code 1 is set only on this success path.
                    this.activity.setResult(1);
                    this.activity.finish();
                } else {
                    // The first pattern stays in the activity's password field, so the next draw
                    // is compared against it again.
                    this.activity.alertText.setText("两次图案不一致，请重新绘制");
                    Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake);

                    this.activity.alertText.startAnimation(shake);
                    this.activity.scheduleMessage();
                }

            }
        }
    }

    @Override
    public void onPatternCleared() {
    }
}
