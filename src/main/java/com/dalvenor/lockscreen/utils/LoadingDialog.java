/*
 * Holds at most one progress dialog at a time. show builds and shows a new dialog with a fixed
 * message from resources, and dismiss closes it and drops the reference. The setters forward to
 * the held dialog, so they must be called between show and dismiss while the field is non-null.
 */
package com.dalvenor.lockscreen.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalvenor.lockscreen.R;

public class LoadingDialog {

    private ProgressDialog dialog;

    public void show(Context context, int style){
        // Each call builds a new dialog. One left over from an earlier call that was not dismissed
        // loses its reference here.
        dialog = new ProgressDialog(context);
        switch (style){
            case ProgressDialog.STYLE_SPINNER:
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                break;
            case ProgressDialog.STYLE_HORIZONTAL:
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                break;
            // Any other style value keeps the dialog's default style.
            default:
                break;
        }
        dialog.setMessage(context.getString(R.string.dialog_Message_data));
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismiss(){
        if(dialog != null){
            // cancel also fires any cancel listener on the dialog before it is dismissed.
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setMax(int max){
        dialog.setMax(max);
    }

    public void setProgress(int progress){
        dialog.setProgress(progress);
    }

    public void setMessage(String msg){
        dialog.setMessage(msg);
    }

    public boolean isShowing(){
        // Reports whether a dialog is held, not whether it is on screen. A dialog the user cancels
        // with Back stays held until dismiss is called.
        return dialog != null;
    }

    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }
}
