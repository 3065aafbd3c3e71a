/*
 * Concrete activity behind MagazineDetailActivity that binds its views, wires clicks and builds
 * launch intents. onCreate installs its own OnViewChangedNotifier, registers itself and calls
 * afterInject, then restores the previous notifier and sets the layout; each setContentView
 * override then fires the notifier, which calls onViewChanged. onViewChanged looks up every view
 * by id, attaches click listeners, and only then calls setupViews, so the base class sees bound
 * views. MagazineDetailIntentBuilder picks how to start the screen from whichever fragment or
 * context it was created with.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.views.HorizontalListView;
import com.dalvenor.lockscreen.views.MyScrollView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MagazineDetailActivity_
    extends MagazineDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and super.onCreate so the registration in init_ goes to
        // this activity's own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore triggers notifyViewChanged through the override
        // below, which binds the views and runs setupViews.
        setContentView(R.layout.activity_magazine_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterInject runs before the layout exists, so it must not touch any view field.
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every form of setContentView notifies, so any later layout change rebinds the fields and
        // runs setupViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder entry points take a plain context, a support fragment or a framework fragment; the
     * fragment forms take their context from getActivity().
     */
    public static MagazineDetailIntentBuilder intentFor(Context context) {
        return new MagazineDetailIntentBuilder(context);
    }

    public static MagazineDetailIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new MagazineDetailIntentBuilder(supportFragment);
    }

    public static MagazineDetailIntentBuilder intentFor(Fragment fragment) {
        return new MagazineDetailIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on API levels below 5 is the back key mapped to onBackPressed by hand, and only for
        // the first, non-repeated press; the event is passed on to super afterwards in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Some field names differ from their ids (cycleText2 comes from detail_cycle_tx2_1); an id
        // missing from the layout leaves its field null.
        this.subText1 = ((TextView) hasViews.findViewById(R.id.sub_tx1));
        this.sameList = ((HorizontalListView) hasViews.findViewById(R.id.detail_same_lv));
        this.nameText = ((TextView) hasViews.findViewById(R.id.detail_name));
        this.subButton = ((ButtonFlat) hasViews.findViewById(R.id.detail_sub));
        this.goSubText = ((TextView) hasViews.findViewById(R.id.detail_go_sub));
        this.titleText = ((TextView) hasViews.findViewById(R.id.detail_title_tv));
        this.titleLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_title));
        this.contentText = ((TextView) hasViews.findViewById(R.id.detail_content_tx));
        this.cycleText1 = ((TextView) hasViews.findViewById(R.id.detail_cycle_tx1));
        this.shadow = ((ImageView) hasViews.findViewById(R.id.detail__shadow));
        this.loadingLayout = ((RelativeLayout) hasViews.findViewById(R.id.loading_rl));
        this.backButton = ((LayoutRipple) hasViews.findViewById(R.id.detail_back));
        this.noSubButton = ((ButtonFlat) hasViews.findViewById(R.id.detail_no_sub));
        this.moreButton = ((LayoutRipple) hasViews.findViewById(R.id.detail_more));
        this.scrollView = ((MyScrollView) hasViews.findViewById(R.id.detail_sc));
        this.actionBar = ((RelativeLayout) hasViews.findViewById(R.id.detaile_actionbar));
        this.banner = ((ImageView) hasViews.findViewById(R.id.detail_banner));
        this.loadingDetail = ((RelativeLayout) hasViews.findViewById(R.id.loading_detail));
        this.cycleText3 = ((TextView) hasViews.findViewById(R.id.detail_cycle_tx3));
        this.cycleText2 = ((TextView) hasViews.findViewById(R.id.detail_cycle_tx2_1));
        // Click listeners are attached only to views that exist; they cover the same ids the base
        // class marks with @Click: detail_no_sub, detail_sub, refresh_home, detail_more and
        // detail_back.
        if (noSubButton != null) {
            noSubButton.setOnClickListener(new NoSubClickListener(this));
        }
        if (subButton != null) {
            subButton.setOnClickListener(new SubClickListener(this));
        }
        // refresh_home has no field of its own, so it is looked up here just to attach its
        // listener.
        View backOwn = hasViews.findViewById(R.id.refresh_home);
        if (backOwn!= null) {
            backOwn.setOnClickListener(new RefreshClickListener(this));
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(new MoreClickListener(this));
        }
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        // Runs last so setupViews finds every field assigned and every listener in place.
        setupViews();
    }

    public static class MagazineDetailIntentBuilder
        extends ActivityIntentBuilder<MagazineDetailIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MagazineDetailIntentBuilder(Context context) {
            super(context, MagazineDetailActivity_.class);
        }

        public MagazineDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MagazineDetailActivity_.class);
            supportFragment = fragment;
        }

        public MagazineDetailIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MagazineDetailActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Start order: support fragment first, then framework fragment, then the context; options
         * go along only where the API level allows it.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Fragment.startActivityForResult with an options Bundle exists from API 16
                    // on; below that the options are dropped.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An activity context can receive a result; any other context only starts the
                    // screen, and requestCode is ignored.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
