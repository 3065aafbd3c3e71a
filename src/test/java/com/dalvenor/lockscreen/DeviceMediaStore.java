package com.dalvenor.lockscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The device's part for pictures, which the host holds (Robolectric runs no media provider): the
 * MediaStore's images as a content provider on the "media" authority, newest first, which the app queries
 * (by type) and deletes from (by path), and the phone's own pictures, put into its mounted external storage as its camera and
 * screenshots would have left them (solid colours, one a picture).
 */
public class DeviceMediaStore extends ContentProvider {

	private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "date_modified"};
	/** The image rows, newest first; a selection's arguments are matched against a row's path or type. */
	private final List<Object[]> rows = new ArrayList<>();

	/** Mounts the external storage and registers the media store with the device's pictures in it. */
	public static DeviceMediaStore install() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DeviceMediaStore store = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
		int[] colors = {Color.rgb(200, 60, 60), Color.rgb(60, 160, 60), Color.rgb(60, 90, 200), Color.rgb(230, 180, 40), Color.rgb(150, 60, 180)};
		String[] names = {"DCIM/Camera/IMG_001.jpg", "DCIM/Camera/IMG_002.jpg", "DCIM/Camera/IMG_003.jpg",
				"Pictures/Screenshots/Screenshot_1.png", "Pictures/Screenshots/Screenshot_2.png"};
		for (int i = 0; i < names.length; i++) {
			Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(colors[i]);
			store.add(new File(Environment.getExternalStorageDirectory(), names[i]), bitmap, 1700000000 - i);
		}
		return store;
	}

	/** Writes a picture to the device's storage and enters it as the media scanner would. */
	public void add(File file, Bitmap bitmap, long modified) throws Exception {
		file.getParentFile().mkdirs();
		boolean png = file.getName().endsWith(".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		rows.add(new Object[] {rows.size() + 1, file.getAbsolutePath(), file.getName(), png ? "image/png" : "image/jpeg", modified});
		rows.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4]));
	}

	private static boolean matches(Object[] row, String[] args) {
		return args == null || Arrays.asList(args).contains(row[1]) || Arrays.asList(args).contains(row[3]);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (Object[] row : rows) {
			if (matches(row, selectionArgs)) {
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("the app inserts no pictures itself");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int deleted = 0;
		for (Iterator<Object[]> it = rows.iterator(); it.hasNext();) {
			if (matches(it.next(), selectionArgs)) {
				it.remove();
				deleted++;
			}
		}
		return deleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the app updates no pictures");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** The media scanner's call when a file's uri leaves the app (a camera's output file): the uri to hand on, here the file's own. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}
}
