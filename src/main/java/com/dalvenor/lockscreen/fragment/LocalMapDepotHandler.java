/*
 * Main-thread handler for the local picture grid. It reacts to two message codes by updating the
 * fragment's views, its static select mode and the host listener. Messages with other codes fall
 * through the switch and do nothing.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LocalMapDepotHandler extends Handler {
    final LocalMapDepotFragment fragment;

    LocalMapDepotHandler(LocalMapDepotFragment localMapDepotFragment) {
        fragment = localMapDepotFragment;
    }
    @Override
    public void dispatchMessage(Message message) {
            switch (message.what) {
                case 1:// 导入图片后，加载到列表
                    // An empty list hides both the empty text and the grid and shows only the add
                    // layout.
                    if (LocalMapDepotFragment.pictureList.size() == 0) {
                        fragment.emptyText.setVisibility(View.GONE);
                        fragment.gridView.setVisibility(View.GONE);
                        fragment.addLayout.setVisibility(View.VISIBLE);
                    }
                    // The host is told about the change whether or not the list is now empty.
                    fragment.listener.onPicturesDeleted();
                    // The footer and adapter are refreshed only when pictures remain.
                    if (LocalMapDepotFragment.pictureList.size() > 0) {
                        fragment.updateFooter();
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;

                case 2:// 选中图片变化, 无选中时退出批量操作

                    // Select mode ends only when the last selected item is cleared, and the
                    // adapter is refreshed to drop the selection marks.
                    if (fragment.selectedCount == 0) {
                        // The value 800 is passed to the host unchanged.
                        fragment.listener.onHideDelayRequested(800);
                        LocalMapDepotFragment.selectMode = false;
                        // 刷新列表
                        fragment.adapter.notifyDataSetChanged();
                    }

                    break;

            }
    }
}
