/*
 * Handles a click on one banner page. It reads that banner's type from the adapter's images list
 * and picks one of two actions: it opens an external URL with a view intent, or it opens the
 * magazine detail screen for the banner's magazine.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalvenor.lockscreen.MagazineDetailNewActivity2;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    private final int bannerIndex;
    private final int jumpIndex;

    BannerClickListener(BannerPagerAdapter adapter, int bannerIndex, int jumpIndex) {
        this.adapter = adapter;
        this.bannerIndex = bannerIndex;
        this.jumpIndex = jumpIndex;
    }

    public void onClick(View view) {
        Intent intent;
        // Type 1 banners take their URL from the entry at jumpIndex, which can differ from
        // bannerIndex. A null or empty URL starts nothing. Any other type opens the detail screen,
        // passing the bannerIndex entry's magazine id under "maga_id".
        if (adapter.images.get(this.bannerIndex).getType() == 1) {
            String jumpUrl = adapter.images.get(this.jumpIndex).getJump_url();
            if (!TextUtils.isEmpty(jumpUrl)) {
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(jumpUrl));
                intent.setFlags(268435456);
                adapter.context.startActivity(intent);
            }
        } else {
            intent = new Intent(adapter.context, MagazineDetailNewActivity2.class);
            intent.putExtra("maga_id", adapter.images.get(this.bannerIndex).getMagazine_id());
            adapter.context.startActivity(intent);
        }
    }

}
