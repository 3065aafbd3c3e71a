package com.dalvenor.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.aldaria.image.been.ScreenImg;
import com.dalvenor.lockscreen.utils.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * Pictures, as a user reaches them from Home's first tab: an issue's pictures, the private album, picking from
 * the device's folders or its camera, the preview and the clip into lock-screen pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PicturesTest {

	private Host host;
	private ScreenManager sdk;

	/** Through the guide into Home, past the first lock screen. */
	private void home(String... first) throws Exception {
		host = new Host();
		host.start();
		for (String tap : first) {
			host.tap(tap);
		}
		for (String tap : new String[] {"bf_guide_finish", "complete_bottom", "@screen_off", "@screen_on", "iv_screen_teach",
				"@swipe_up:vp_lock", "upload_mask"}) {
			host.tap(tap);
		}
		sdk = ScreenManager.getInstance(host.app);
	}

	private void tap(String idOrText) throws Exception {
		assertTrue("tap " + idOrText + " on " + host.texts(), host.tap(idOrText));
	}

	private void on(Class<?> screen) {
		assertEquals(screen, host.current().getClass());
	}

	/** The private album's pictures whose files are there. */
	private int album() {
		int n = 0;
		for (ScreenImg img : sdk.getLocalImgs()) {
			n += new File(img.getUrl_local()).isFile() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void anIssuesPicturesOpenInThePreviewAndDeletedOnesLeaveTheLock() throws Exception {
		home("@wifi"); // the first Home on Wi-Fi downloads the issues by itself
		for (int i = 0; i < 10 && !host.texts().contains("中国国家旅游第2期"); i++) {
			host.settle();
		}
		tap("my_lockscreen_rl"); // the first row: 中国国家旅游's second issue
		on(MagazinePictureActivity.class);
		assertEquals("202", host.current().getIntent().getStringExtra("daily_id"));
		tap("my_gallery_item#1");
		on(MyGalleryPriviewImageActivity.class);
		assertTrue(host.texts(), host.texts().contains("2/5"));
		tap("@back");

		tap("@long:my_gallery_item#0"); // edit mode, the first picture selected
		tap("my_gallery_item#1");
		tap("lr_delete");
		List<ScreenImg> left = sdk.getDailyImgs("202", false);
		assertEquals(3, left.size());
		boolean refreshed = false;
		for (Intent sent : shadowOf(host.app).getBroadcastIntents()) {
			refreshed |= "com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW".equals(sent.getAction());
		}
		assertTrue(refreshed);
		tap("@back");
		on(HomeActivity.class);
	}

	@Test
	public void aCameraPictureIsClippedIntoTheAlbumWhichDeletesIt() throws Exception {
		home();
		tap("my_lockscreen_bottom_fl");
		on(LocalMapDepotActivity.class);
		tap("fragment_local_mapdepot_add");
		tap("pickimage_item_image#0"); // the camera cell
		on(MyGalleryClipImageActivity.class);
		tap("bt_header_right"); // done
		on(LocalMapDepotActivity.class);
		assertEquals(1, album());
		File[] temp = new File(Environment.getExternalStorageDirectory() + MyGalleryMainActivity.CACHE_DIR).listFiles();
		assertTrue("the camera's file is cleaned up", temp == null || temp.length == 0);

		tap("@long:my_gallery_item#0");
		tap("lr_delete");
		tap("确定");
		assertEquals(0, sdk.getLocalImgs().size());
		tap("@back");
		on(HomeActivity.class);
		assertTrue(host.texts(), host.texts().contains("您可以添加本地照片呈现在锁屏上"));
	}

	@Test
	public void devicePicturesArePickedByFolderAndInThePreviewThenClippedOneByOne() throws Exception {
		home();
		tap("my_lockscreen_bottom_fl");
		tap("fragment_local_mapdepot_add");
		tap("textview_pickimage_bottom_dirname");
		assertTrue(host.texts(), host.texts().contains("所有图片\n5张\nCamera\n3张\nScreenshots\n2张"));
		tap("Camera");
		tap("pickimage_item_checkbox#0");
		assertTrue(host.texts(), host.texts().contains("下一步(1/20)"));
		tap("pickimage_item_image#2"); // the folder's second picture (cell 0 is the camera) in the preview
		on(MyGalleryPriviewImageActivity.class);
		tap("image_bottom_ck");
		tap("previewimage_bottom_btn");
		on(MyGalleryClipImageActivity.class);
		assertTrue(host.texts(), host.texts().contains("下一张(1/2)"));
		tap("bt_header_right");
		tap("bt_header_right");
		on(LocalMapDepotActivity.class);
		assertEquals(2, album());

		// the album's preview deletes the picture shown
		tap("my_gallery_item#0");
		on(MyGalleryPriviewImageActivity.class);
		assertTrue(host.texts(), host.texts().contains("1/2"));
		tap("previewimage_delete_image");
		tap("确定");
		assertEquals(1, album());
		assertFalse(sdk.getLocalImgs().isEmpty());
	}
}
