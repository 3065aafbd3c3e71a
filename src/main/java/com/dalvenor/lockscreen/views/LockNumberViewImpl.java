/*
 * Completes PasswordView by binding its views in plain code through AndroidAnnotations' notifier
 * classes. The constructor registers this view with its private notifier. onFinishInflate inflates
 * view_lock_number into the view once and fires that notifier, which calls onViewChanged.
 * onViewChanged looks up each keypad view by id into the inherited fields, gives each digit image
 * and the back button a listener that forwards to handleTouch, and runs applyTheme last. Call
 * build, not the constructor alone, so that this sequence runs.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockNumberViewImpl
  extends PasswordView
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  /**
   * Guards against a second inflation and binding if onFinishInflate is called again, for example
   * by a layout inflater after build has already run it.
   */
  private boolean inflated = false;
  
  public LockNumberViewImpl(Context context, boolean darkTheme)
  {
    	super(context, darkTheme);
    	init_();
  }
  
  /**
   * A view created with new gets no onFinishInflate from any inflater, so build calls it to
   * inflate and bind before returning the view.
   */
  public static PasswordView build(Context context, boolean darkTheme)
  {
    LockNumberViewImpl view = new LockNumberViewImpl(context, darkTheme);
    view.onFinishInflate();
    return view;
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!this.inflated)
    {
      this.inflated = true;
      inflate(getContext(), R.layout.view_lock_number, this);
      // Fires only inside the first call and after inflation, so onViewChanged finds the inflated
      // children.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // The notifier is swapped in only while registering. This listener joins this view's own
    // notifier, and the previously current notifier is put back for other views being built.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each lookup uses findViewById, so an id absent from the layout leaves its field null, and
    // the null checks below then skip that listener.
    this.pointsLayout = ((LinearLayout)hasViews.findViewById(R.id.ll_number_point));
    this.digit2Text = ((TextView)hasViews.findViewById(R.id.tv_number_2));
    this.digit5Image = ((ImageView)hasViews.findViewById(R.id.iv_number_5));
    this.digit5Text = ((TextView)hasViews.findViewById(R.id.tv_number_5));
    this.digit4Text = ((TextView)hasViews.findViewById(R.id.tv_number_4));
    this.digit7Image = ((ImageView)hasViews.findViewById(R.id.iv_number_7));
    this.digit1Text = ((TextView)hasViews.findViewById(R.id.tv_number_1));
    this.digit4Image = ((ImageView)hasViews.findViewById(R.id.iv_number_4));
    this.digit3Image = ((ImageView)hasViews.findViewById(R.id.iv_number_3));
    this.digit8Image = ((ImageView)hasViews.findViewById(R.id.iv_number_8));
    this.backImage = ((ImageView)hasViews.findViewById(R.id.iv_number_back));
    this.digit9Image = ((ImageView)hasViews.findViewById(R.id.iv_number_9));
    this.digit0Image = ((ImageView)hasViews.findViewById(R.id.iv_number_0));
    this.digit6Text = ((TextView)hasViews.findViewById(R.id.tv_number_6));
    this.backButton = ((ImageButton)hasViews.findViewById(R.id.ib_number_back));
    this.digit2Image = ((ImageView)hasViews.findViewById(R.id.iv_number_2));
    this.digit1Image = ((ImageView)hasViews.findViewById(R.id.iv_number_1));
    this.digit9Text = ((TextView)hasViews.findViewById(R.id.tv_number_9));
    this.digit8Text = ((TextView)hasViews.findViewById(R.id.tv_number_8));
    this.digit7Text = ((TextView)hasViews.findViewById(R.id.tv_number_7));
    this.digit3Text = ((TextView)hasViews.findViewById(R.id.tv_number_3));
    this.digit6Image = ((ImageView)hasViews.findViewById(R.id.iv_number_6));
    this.digit0Text = ((TextView)hasViews.findViewById(R.id.tv_number_0));
    // Every listener calls the same handleTouch, which tells the keys apart by the touched view's
    // id.
    if (this.digit0Image != null) {
      this.digit0Image.setOnTouchListener(new Number0TouchListener(this));
    }
    if (this.digit1Image != null) {
      this.digit1Image.setOnTouchListener(new Number1TouchListener(this));
    }
    if (this.digit2Image != null) {
      this.digit2Image.setOnTouchListener(new Number2TouchListener(this));
    }
    if (this.digit3Image != null) {
      this.digit3Image.setOnTouchListener(new Number3TouchListener(this));
    }
    if (this.digit4Image != null) {
      this.digit4Image.setOnTouchListener(new Number4TouchListener(this));
    }
    if (this.digit5Image != null) {
      this.digit5Image.setOnTouchListener(new Number5TouchListener(this));
    }
    if (this.digit6Image != null) {
      this.digit6Image.setOnTouchListener(new Number6TouchListener(this));
    }
    if (this.digit7Image != null) {
      this.digit7Image.setOnTouchListener(new Number7TouchListener(this));
    }
    if (this.digit8Image != null) {
      this.digit8Image.setOnTouchListener(new Number8TouchListener(this));
    }
    if (this.digit9Image != null) {
      this.digit9Image.setOnTouchListener(new Number9TouchListener(this));
    }
    if (this.backButton != null) {
      // The listener sits on the back button, while handleTouch animates backImage in its place.
      this.backButton.setOnTouchListener(new BackTouchListener(this));
    }
    // Runs only after all the fields above are assigned, since applyTheme uses every one of them.
    applyTheme();
  }
}
