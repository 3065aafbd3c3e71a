/*
 * Subclass that does the view binding and launching that MenuGalleryActivity declares through
 * annotations. onCreate registers the download receiver first, then sets the layout; each
 * setContentView overload notifies viewNotifier, which calls onViewChanged. onViewChanged looks up
 * every view by its layout id, stores it in the parent's fields, attaches the three click handlers
 * and only then calls setupViews, so setupViews always finds its fields set. The IntentBuilder
 * starts this screen from a context, a framework fragment or a support fragment.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuGalleryActivity_ extends MenuGalleryActivity implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that delivers the "views changed" event to this activity alone.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the listener registered in bindAnnotations attaches
        // to it, and restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so the receiver is listening before the base activity does
        // any setup.
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout only after the notifier is restored; the overridden setContentView then
        // fires onViewChanged through viewNotifier.
        setContentView(R.layout.activity_menu_gallery);
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        registerDownloadReceiver();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so findViewById can see the new views
        // when fields are bound.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static MenuGalleryActivity_.IntentBuilder intent(Context context) {
        return new MenuGalleryActivity_.IntentBuilder(context);
    }

    public static MenuGalleryActivity_.IntentBuilder intent(Fragment fragment) {
        return new MenuGalleryActivity_.IntentBuilder(fragment);
    }

    public static MenuGalleryActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MenuGalleryActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is a first, non-repeated press of key code 4 sent to
        // onBackPressed; the key always goes on to the normal handling afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Maps layout ids to fields whose names differ from the ids, so renaming an id in the
        // layout must be matched here.
        this.statusText = ((TextView) finder.findViewById(R.id.tv_img_down_status));
        this.stopButton = ((Button) finder.findViewById(R.id.btn_img_down_stop));
        this.progressBarH = ((ProgressBar) finder.findViewById(R.id.pb_img_down_h));
        this.downloadProgress = ((ProgressBar) finder.findViewById(R.id.pb_img_down));
        this.autoDownText = ((TextView) finder.findViewById(R.id.tv_img_down_auto));
        this.contentText = ((TextView) finder.findViewById(R.id.tv_img_down_content));
        this.downloadButton = ((ButtonFlat) finder.findViewById(R.id.bf_img_down));
        // This view is not kept in a field; it only receives a click handler, and it is skipped
        // when missing from the layout.
        View _view_bf_img_down_auto = finder.findViewById(R.id.bf_img_down_auto);
        if (_view_bf_img_down_auto!= null) {
            _view_bf_img_down_auto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuGalleryActivity_.this.openImageDownAutoSettings();
                }

            });
        }
        // Each click handler is attached only when its view exists, so a missing view means no
        // handler rather than a crash.
        if (this.stopButton!= null) {
            this.stopButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuGalleryActivity_.this.stopImageDownload();
                }

            });
        }
        if (this.downloadButton!= null) {
            this.downloadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuGalleryActivity_.this.startImageDownload();
                }

            });
        }
        // Called last, because setupViews and the refresh methods it calls use the fields bound
        // just above.
        setupViews();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<MenuGalleryActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, MenuGalleryActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MenuGalleryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MenuGalleryActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Chooses the launcher in this order: support fragment, framework fragment, activity
            // context, then a plain context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The framework fragment gets launch options only on Jelly Bean or later,
                    // which is where that three-argument overload exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result; a plain context falls back to
                    // startActivity and drops the request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
