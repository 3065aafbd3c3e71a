/*
 * Popup view with delete and unsubscribe buttons whose taps are passed on to an optional Listener;
 * the caller shows or hides the unsubscribe button through showUnsubscribe and hideUnsubscribe.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_mapdepot_popupwindow)
public class MapDepotPopupView extends LinearLayout{
	@ViewById(R.id.bf_mapdepot_delete) public ButtonFlat deleteButton;
	@ViewById(R.id.bf_unsubscribe) public ButtonFlat unsubscribeButton;
	private Listener listener;
	
    public void setListener(Listener listener) {
		this.listener = listener;
	}
    public MapDepotPopupView(Context context) {
        super(context);
    }
    
    /**
     * unsubscribeButton stays null until the layout has been inflated and its views looked up, so
     * call this only after that.
     */
    public void showUnsubscribe() {
        unsubscribeButton.setVisibility(View.VISIBLE);
    }
    
    public void hideUnsubscribe() {
        unsubscribeButton.setVisibility(View.GONE);
    }
    
    
    @Click(R.id.bf_mapdepot_delete)
    void onDeleteClicked(){
		// With no listener set, taps are ignored.
		if(listener!=null) listener.onDelete();
    }
    
    @Click(R.id.bf_unsubscribe)
    void onUnsubscribeClicked(){
        if(listener!=null) listener.onUnsubscribe();
    }
    
    public interface Listener { 
    	void onDelete();
    	void onUnsubscribe();
    }
}
