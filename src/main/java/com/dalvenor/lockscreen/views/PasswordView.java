/*
 * Numeric keypad view for a four-digit code. Each touch on a digit image or the back key reaches
 * handleTouch, which animates the key image in on press and out on release. On release it also
 * adds or removes a digit in enteredDigits and enlarges or shrinks the matching dot in
 * pointsLayout. The callback hears each digit and, on the fourth, the whole entry; further digits
 * are ignored until resetPoints empties the list. The darkTheme flag picks drawables and text
 * colours, and only the dark theme toggles the touched label's pressed state.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * The view fields are filled by LockNumberViewImpl's onViewChanged before applyTheme runs, so they
 * are still null while the constructor runs.
 */
@EViewGroup(R.layout.view_lock_number)
public class PasswordView  extends LinearLayout
{
  /**
   * Digits typed so far, each as a one-character string, in entry order. Its size is also the
   * number of lit dots, and handleTouch never grows it past four.
   */
  private ArrayList<String> enteredDigits;
  private Context context;
  /**
   * May stay null; handleTouch checks it before each call.
   */
  private OnNumberInputListener callback;
  private boolean darkTheme;
  /**
   * Each release builds a fresh set, so this holds only the latest dot animation.
   */
  private AnimatorSet digitAnimatorSet;
  @ViewById
  LinearLayout pointsLayout;
  @ViewById
  TextView digit3Text;
  @ViewById
  TextView digit7Text;
  @ViewById
  TextView digit0Text;
  @ViewById
  TextView digit4Text;
  @ViewById
  TextView digit8Text;
  @ViewById
  TextView digit1Text;
  @ViewById
  TextView digit5Text;
  @ViewById
  TextView digit2Text;
  @ViewById
  TextView digit6Text;
  @ViewById
  TextView digit9Text;
  /**
   * Label of the digit key touched last, or null after back. It is handed to PressAnimatorListener
   * so the dark theme can press and release that label.
   */
  private TextView selectedDigitView;
  @ViewById
  ImageButton backButton;
  @ViewById
  ImageView digit7Image;
  @ViewById
  ImageView digit8Image;
  @ViewById
  ImageView digit0Image;
  @ViewById
  ImageView digit1Image;
  @ViewById
  ImageView digit9Image;
  @ViewById
  ImageView digit5Image;
  @ViewById
  ImageView digit4Image;
  @ViewById
  ImageView digit3Image;
  @ViewById
  ImageView digit2Image;
  @ViewById
  ImageView digit6Image;
  @ViewById
  ImageView backImage;
  /**
   * These animator fields are rebuilt on every press or release, so each holds only the most
   * recent one.
   */
  private AnimatorSet pressAnimatorSet;
  private PressAnimatorListener pressListener;
  private ObjectAnimator alphaAnimator;
  private ObjectAnimator scaleXAnimator;
  private ObjectAnimator scaleYAnimator;
  private ObjectAnimator fadeAnimator;
  /**
   * Drawable ids for a dot: the big drawable marks a filled position and the small one an empty
   * position. Both are chosen in the constructor from the theme.
   */
  private int bigDigitBackground;
  private int smallDigitBackground;
  /**
   * Wall-clock time of the last ACTION_DOWN in milliseconds. Release compares against it to tell
   * whether the 200 ms press animation may still be running.
   */
  private long lastPressTime = 0L;
  
  /**
   * Only stores state and picks the dot drawables; no views are bound yet, so the rest of the
   * theming waits for applyTheme.
   */
  public PasswordView(Context context, boolean darkTheme)
  {
    super(context);
    this.enteredDigits = new ArrayList();
    this.context = context;
    this.darkTheme = darkTheme;
    if (darkTheme)
    {
      this.smallDigitBackground = R.drawable.img_number_small;
      this.bigDigitBackground = R.drawable.img_number_big;
    }
    else
    {
      this.smallDigitBackground = R.drawable.img_number_small_bai;
      this.bigDigitBackground = R.drawable.img_number_big_bai;
    }
  }
  
  /**
   * Replaces any earlier listener; passing null turns off all notifications.
   */
  public void setCallback(OnNumberInputListener callback)
  {
    this.callback = callback;
  }
  
  /**
   * Sets the ten label colours, each key image's background and the back icon for the current
   * theme. It then gives all labels a thin font loaded from assets and resets the dots. It needs
   * every bound view to be non-null.
   */
  @AfterViews
  void applyTheme()
  {
    if (this.darkTheme)
    {
      // The dark theme loads a colour state list, whose colour can follow the pressed state that
      // PressAnimatorListener sets. The light theme uses a plain colour resource.
      this.digit0Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit1Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit2Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit3Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit4Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit5Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit6Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit7Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit8Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit9Text.setTextColor(getResources().getColorStateList(R.drawable.text_hei_87_bai_87));
      this.digit0Image.setImageResource(R.drawable.bg_number);
      this.digit1Image.setImageResource(R.drawable.bg_number);
      this.digit2Image.setImageResource(R.drawable.bg_number);
      this.digit3Image.setImageResource(R.drawable.bg_number);
      this.digit4Image.setImageResource(R.drawable.bg_number);
      this.digit5Image.setImageResource(R.drawable.bg_number);
      this.digit6Image.setImageResource(R.drawable.bg_number);
      this.digit7Image.setImageResource(R.drawable.bg_number);
      this.digit8Image.setImageResource(R.drawable.bg_number);
      this.digit9Image.setImageResource(R.drawable.bg_number);
      this.backImage.setImageResource(R.drawable.bg_number);
      this.backButton.setImageResource(R.drawable.img_number_back);
    }
    else
    {
      this.digit0Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit1Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit2Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit3Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit4Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit5Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit6Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit7Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit8Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit9Text.setTextColor(getResources().getColorStateList(R.color.bai_87));
      this.digit0Image.setImageResource(R.drawable.bg_number_bai);
      this.digit1Image.setImageResource(R.drawable.bg_number_bai);
      this.digit2Image.setImageResource(R.drawable.bg_number_bai);
      this.digit3Image.setImageResource(R.drawable.bg_number_bai);
      this.digit4Image.setImageResource(R.drawable.bg_number_bai);
      this.digit5Image.setImageResource(R.drawable.bg_number_bai);
      this.digit6Image.setImageResource(R.drawable.bg_number_bai);
      this.digit7Image.setImageResource(R.drawable.bg_number_bai);
      this.digit8Image.setImageResource(R.drawable.bg_number_bai);
      this.digit9Image.setImageResource(R.drawable.bg_number_bai);
      this.backImage.setImageResource(R.drawable.bg_number_bai);
      this.backButton.setImageResource(R.drawable.img_number_back_bai);
    }
    // The typeface is created anew on every call and shared by all ten labels.
    Typeface fontThin = Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf");
    this.digit0Text.setTypeface(fontThin);
    this.digit1Text.setTypeface(fontThin);
    this.digit2Text.setTypeface(fontThin);
    this.digit3Text.setTypeface(fontThin);
    this.digit4Text.setTypeface(fontThin);
    this.digit5Text.setTypeface(fontThin);
    this.digit6Text.setTypeface(fontThin);
    this.digit7Text.setTypeface(fontThin);
    this.digit8Text.setTypeface(fontThin);
    this.digit9Text.setTypeface(fontThin);
    
    // True resets every child of pointsLayout, not only the entered positions, so the row starts
    // uniformly small and the list starts empty.
    resetPoints(true);
  }
  
  /**
   * Maps the touched view to a digit from 0 to 9, or to -1 for back, then animates the key. On
   * ACTION_UP it also updates enteredDigits, the dots and the callback. It returns true for every
   * event, so the touched view keeps the whole gesture. Events other than down and up change
   * nothing. A view whose id matches no case keeps -1 and acts like back, but animates itself.
   */
  @Touch({2131231582, 2131231555, 2131231558, 2131231561, 2131231564, 2131231567, 2131231570, 2131231573, 2131231576, 2131231579, 2131231586})
  boolean handleTouch(View v, MotionEvent event)
  {
    int number = -1;
    switch (v.getId())
    {
    case R.id.iv_number_1: 
      this.selectedDigitView = this.digit1Text;
      number = 1;
      break;
    case R.id.iv_number_2: 
      this.selectedDigitView = this.digit2Text;
      number = 2;
      break;
    case R.id.iv_number_3: 
      this.selectedDigitView = this.digit3Text;
      number = 3;
      break;
    case R.id.iv_number_4: 
      this.selectedDigitView = this.digit4Text;
      number = 4;
      break;
    case R.id.iv_number_5: 
      this.selectedDigitView = this.digit5Text;
      number = 5;
      break;
    case R.id.iv_number_6: 
      this.selectedDigitView = this.digit6Text;
      number = 6;
      break;
    case R.id.iv_number_7: 
      this.selectedDigitView = this.digit7Text;
      number = 7;
      break;
    case R.id.iv_number_8: 
      this.selectedDigitView = this.digit8Text;
      number = 8;
      break;
    case R.id.iv_number_9: 
      this.selectedDigitView = this.digit9Text;
      number = 9;
      break;
    case R.id.iv_number_0: 
      this.selectedDigitView = this.digit0Text;
      number = 0;
      break;
    case R.id.ib_number_back: 
      this.selectedDigitView = null;
      // the back button animates its background image instead of itself
      v = this.backImage;
      number = -1;
      break;
    }
    // digits are ignored once four have been entered; back is always handled
    if ((number != -1) && (this.enteredDigits.size() >= 4)) {
      // The event is still consumed, so on a full keypad a digit key shows no animation and adds
      // nothing.
      return true;
    }
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
      // Alpha runs from its current value to 1 while the scale dips to 0.8, overshoots to 1.3 and
      // settles at 1, all within 200 ms.
      this.alphaAnimator = ObjectAnimator.ofFloat(v, "alpha", new float[] { 1.0F });
      this.scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", new float[] { 0.8F, 1.3F, 1.0F });
      this.scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", new float[] { 0.8F, 1.3F, 1.0F });
      this.pressAnimatorSet = new AnimatorSet();
      this.pressAnimatorSet.playTogether(new Animator[] { this.alphaAnimator, this.scaleXAnimator, this.scaleYAnimator });
      this.pressAnimatorSet.setDuration(200L);
      // Only the dark theme marks the label pressed, and it does so when this animation starts.
      if (this.darkTheme)
      {
        this.pressListener = new PressAnimatorListener(this.selectedDigitView, true);
        this.pressAnimatorSet.addListener(this.pressListener);
      }
      this.pressAnimatorSet.start();
      this.lastPressTime = System.currentTimeMillis();
      break;
    case MotionEvent.ACTION_UP: 
      if (number == -1)
      {
        // With no digits entered, back changes no dot, but the fade below still runs.
        if (this.enteredDigits.size() > 0)
        {
          // The index is read before removal. With three digits, child 2 takes the small drawable
          // and shrinks from 1.56 to 1, then the list drops to two entries.
          View bubbleView = this.pointsLayout.getChildAt(this.enteredDigits.size() - 1);
          bubbleView.setBackgroundResource(this.smallDigitBackground);
          this.digitAnimatorSet = new AnimatorSet();
          ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", new float[] { 1.56F, 1.0F });
          ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", new float[] { 1.56F, 1.0F });
          this.digitAnimatorSet.playTogether(new Animator[] { scaleX, scaleY });
          this.digitAnimatorSet.setDuration(200L);
          this.digitAnimatorSet.start();
          this.enteredDigits.remove(this.enteredDigits.size() - 1);
        }
      }
      else
      {
        // The digit is added first so that size minus one points at the new dot; the first digit
        // lights child 0. The callback hears the digit before any completion notice.
        this.enteredDigits.add(String.valueOf(number));
        if (this.callback != null) {
          this.callback.onDigitEntered(String.valueOf(number));
        }
        // On the fourth digit the whole list is passed as its ArrayList text; digits 1, 2, 3, 4
        // arrive as "[1, 2, 3, 4]". The list is not cleared here.
        if ((this.enteredDigits.size() == 4) && (this.callback != null)) {
          this.callback.onInputComplete(this.enteredDigits.toString());
        }
        // pointsLayout needs a child for each of the four positions, since getChildAt returns null
        // for an index it lacks.
        View bubbleView = this.pointsLayout.getChildAt(this.enteredDigits.size() - 1);
        bubbleView.setBackgroundResource(this.bigDigitBackground);
        this.digitAnimatorSet = new AnimatorSet();
        // The dot swells to 2 and settles at 1.56, the scale that the shrink animations start
        // from.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", new float[] { 1.0F, 2.0F, 1.56F });
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", new float[] { 1.0F, 2.0F, 1.56F });
        this.digitAnimatorSet.playTogether(new Animator[] { scaleX, scaleY });
        this.digitAnimatorSet.setDuration(200L);
        this.digitAnimatorSet.start();
      }
      // Fades the key image, or backImage for back, from its current alpha to transparent, undoing
      // the press highlight.
      this.fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", new float[] { 0.0F });
      this.fadeAnimator.setDuration(200L);
      if (this.darkTheme)
      {
        // Unpresses the label only when the fade ends.
        this.pressListener = new PressAnimatorListener(this.selectedDigitView, false);
        this.fadeAnimator.addListener(this.pressListener);
      }
      // If the finger lifts within 200 ms of the press, the fade waits 200 ms. For example, a
      // press at 0 and a release at 120 ms start the fade at 320 ms, ending it at 520 ms.
      if (System.currentTimeMillis() - this.lastPressTime < 200L)
      {
        this.fadeAnimator.setStartDelay(200L);
        this.fadeAnimator.start();
      }
      else
      {
        this.fadeAnimator.start();
      }
      break;
    }
    return true;
  }
  
  /**
   * Gives dots the small drawable, animates them together from 1.56 to 1 over 200 ms, and empties
   * the list. With clearZero true it resets every child of pointsLayout. With false it resets only
   * the first enteredDigits.size() children, so two digits reset children 0 and 1. The callback is
   * not told.
   */
  public void resetPoints(boolean clearZero)
  {
    AnimatorSet animSet = new AnimatorSet();
    int currentSize = this.enteredDigits.size();
    // With clearZero false and no digits entered, nothing animates, but the list is still cleared
    // below.
    int neededSize = clearZero ? this.pointsLayout.getChildCount() : this.enteredDigits.size();
    for (int i = 0; i < neededSize; i++)
    {
      View bubbleView = this.pointsLayout.getChildAt(i);
      bubbleView.setBackgroundResource(this.smallDigitBackground);
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", new float[] { 1.56F, 1.0F });
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", new float[] { 1.56F, 1.0F });
      animSet.playTogether(new Animator[] { scaleX, scaleY });
    }
    animSet.setDuration(200L);
    animSet.start();
    if (this.enteredDigits != null) {
      this.enteredDigits.clear();
    } else {
      this.enteredDigits = new ArrayList();
    }
  }
  
  /**
   * onDigitEntered receives one digit as a string, and onInputComplete receives the text of the
   * four-digit list.
   */
  public static abstract interface OnNumberInputListener
  {
    public abstract void onInputCleared();
    
    public abstract void onInputComplete(String digits);
    
    public abstract void onDigitEntered(String digit);
  }
  
  /**
   * Bound to one label and one direction. With pressed true it sets the label pressed when its
   * animation starts; with false it clears the pressed state when its animation ends. A null view,
   * as after back, makes both steps do nothing, and cancel and repeat are ignored.
   */
  private class PressAnimatorListener
    implements Animator.AnimatorListener
  {
    private View view;
    private boolean pressed;
    
    public PressAnimatorListener(View view, boolean pressed)
    {
      this.view = view;
      this.pressed = pressed;
    }
    
    public void onAnimationCancel(Animator animation) {}
    
    public void onAnimationEnd(Animator animation)
    {
      if (!this.pressed) {
        if (this.view != null) {
          this.view.setPressed(false);
        }
      }
    }
    
    public void onAnimationRepeat(Animator animation) {}
    
    public void onAnimationStart(Animator animation)
    {
      if (this.pressed) {
        if (this.view != null) {
          this.view.setPressed(true);
        }
      }
    }
  }
}
