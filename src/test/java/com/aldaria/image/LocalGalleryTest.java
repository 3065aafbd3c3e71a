/*
 * Checks the local gallery and the collection through AldaRiaManager. Added paths become img_type
 * 2 rows that are listed only while their files exist. They can be moved or deleted together with
 * their files, and a collected image survives deleteOldImgSync while the others go. Each test
 * starts from a fresh SdkTestSupport.setUp. picture writes a small real file under the app's files
 * directory so the existence checks have something to find, and localPaths reduces ScreenImg lists
 * to their url_local values for comparison.
 */
package com.aldaria.image;

import static com.aldaria.image.SdkTestSupport.count;
import static com.aldaria.image.SdkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.listener.DownImgsCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local gallery (t_imgs rows of img_type 2) and the collection, through AldaRiaManager. */
@RunWith(RobolectricTestRunner.class)
public class LocalGalleryTest {

	@Test
	public void addedLocalImagesAreListedWhileTheirFilesExist() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		List<String> paths = new ArrayList<>();
		// Five distinct files, a to e, in the order they will be added.
		for (String name : new String[] {"a", "b", "c", "d", "e"}) {
			paths.add(picture(name));
		}
		assertTrue(manager.addLocalImg(paths.get(0)));
		// A path already stored is refused and reported as false.
		assertFalse("a path is added once", manager.addLocalImg(paths.get(0)));
		// The list overload adds b to e in one call after a was added singly.
		manager.addLocalImg(new ArrayList<>(paths.subList(1, 5)));

		List<ScreenImg> listed = manager.getLocalImgs();
		// getLocalImgs lists in the order of adding, a to e, unlike getImgsList below.
		assertEquals(paths, localPaths(listed));
		assertEquals(2, listed.get(0).getImg_type());
		// the wallpaper list starts with at most LocalImgMaxCount (4) local images, newest first
		assertEquals(Arrays.asList(paths.get(4), paths.get(3), paths.get(2), paths.get(1)),
				localPaths(manager.getImgsList(false)));

		// Removing e's file makes the next listing skip e and also delete its row, so five
		// img_type 2 rows become four.
		new File(paths.get(4)).delete();
		assertEquals(paths.subList(0, 4), localPaths(manager.getLocalImgs()));
		assertEquals(4, count("select count(*) from t_imgs where img_type = 2"));
	}

	@Test
	public void localImageIsMovedAndDeleted() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		String old = picture("old");
		String moved = picture("moved");
		manager.addLocalImg(old);

		// Moving takes the new path first and the old one second; the old file is deleted and the
		// row now points at the new path.
		assertTrue(manager.updateLocalImg(moved, old));
		assertFalse(new File(old).exists());
		assertEquals(Arrays.asList(moved), localPaths(manager.getLocalImgs()));

		// With true the file is removed along with the row, and the call returns 1.
		assertEquals(1, manager.deletImgLocal(moved, true));
		assertFalse(new File(moved).exists());
		assertTrue(manager.getLocalImgs().isEmpty());
	}

	@Test
	public void collectedImageIsKeptByTheCleanUp() throws Exception {
		AldaRiaManager manager = SdkTestSupport.setUp();
		// adverts 9001 and 9002 (E7), downloaded (D1): the images that get a local file
		final Boolean[] adverts = new Boolean[1];
		// The Boolean holder stays null until the advert callback runs, so the wait can tell "not
		// yet" from a false result.
		manager.loadAdvertImage(sync -> adverts[0] = sync);
		SdkTestSupport.await("adverts", () -> adverts[0] != null);
		assertTrue(adverts[0]);
		final boolean[] downloaded = new boolean[1];
		manager.downImagesBegin(new DownImgsCallBack() {
			@Override
			public void callBack(int state, int total) {
				// State 3 is the end of the download run; |= keeps the flag set once it has been
				// seen.
				downloaded[0] |= state == 3;
			}

			@Override
			public void imageStatus(int state, String img, int errors) {
			}
		});
		SdkTestSupport.await("download", () -> downloaded[0]);

		manager.collectImg("9001", null, null, true);
		manager.collectImg("9002", null, null, true);
		// Collecting 9002 and then passing false withdraws it, so only 9001 is left in t_collect,
		// stored with its local file path.
		manager.collectImg("9002", null, null, false);
		String file9001 = rows("select url_local from t_imgs where img_id = 9001").get(0);
		String file9002 = rows("select url_local from t_imgs where img_id = 9002").get(0);
		assertEquals(Arrays.asList("9001|" + file9001), rows("select img_id || '|' || url_local from t_collect"));
		// Withdrawing a collection entry leaves the image's own file in place.
		assertTrue(new File(file9002).isFile());

		// keep none of the shown images: all that is not collected goes, with its file
		final Boolean[] cleaned = new Boolean[1];
		// A keep count of 0 with true removes every image that is not collected, together with its
		// file.
		manager.deleteOldImgSync(0, true, ok -> cleaned[0] = ok);
		SdkTestSupport.await("clean-up", () -> cleaned[0] != null);
		assertTrue(cleaned[0]);
		assertEquals(Arrays.asList("9001"), rows("select img_id from t_imgs"));
		assertTrue(new File(file9001).isFile());
		assertFalse(new File(file9002).exists());
	}

	/**
	 * Writes the name's bytes so each file is non-empty; mkdirs does nothing once the folder
	 * exists.
	 */
	private static String picture(String name) throws Exception {
		File dir = new File(SdkTestSupport.context().getFilesDir(), "gallery");
		dir.mkdirs();
		File f = new File(dir, name + ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(name.getBytes("UTF-8"));
		}
		return f.getPath();
	}

	private static List<String> localPaths(List<ScreenImg> images) {
		List<String> out = new ArrayList<>();
		for (ScreenImg img : images) {
			out.add(img.getUrl_local());
		}
		return out;
	}
}
