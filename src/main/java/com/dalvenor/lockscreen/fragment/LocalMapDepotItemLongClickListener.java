/*
 * Long-click listener for the local picture grid. On a picture it switches select mode on or off
 * and toggles the pressed item.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;
import android.widget.AdapterView;

class LocalMapDepotItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final LocalMapDepotFragment fragment;

    LocalMapDepotItemLongClickListener(LocalMapDepotFragment localMapDepotFragment) {
        fragment = localMapDepotFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // 长按添加图片按钮
        if(LocalMapDepotFragment.pictureList.size() == 0 || (LocalMapDepotFragment.pictureList.size() < 20) && (position == LocalMapDepotFragment.pictureList.size())) {
            // A long press on the add cell is consumed and has no effect; the add-cell test is the
            // same as in the click listener.
            return true;
             //长按添加图片无反应
        } else {
            if(position > LocalMapDepotFragment.pictureList.size()){
                return true;
            }
            // The value 801 is passed to the host unchanged.
            fragment.listener.onHideDelayRequested(801);
            if (!LocalMapDepotFragment.selectMode){
                // On entering select mode the selection count is reset, so toggleItem starts
                // counting from zero.
                fragment.selectedCount = 0;
                LocalMapDepotFragment.selectMode = true;

            } else {
                // 取消批量操作
                LocalMapDepotFragment.selectMode = false;
            }

            // The adapter is refreshed before toggling, so every cell redraws for the new mode.
            fragment.adapter.notifyDataSetChanged();
            fragment.toggleItem(view, position);

        }

        // Returning true for every path consumes the long press, so AdapterView does not also
        // deliver a click.
        return true;
    }
}
