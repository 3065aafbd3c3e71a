package com.dalvenor.lockscreen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The device's part for pictures, which the host holds (Robolectric runs no media provider): the
 * MediaStore's image table as a content provider on the "media" authority, which the app queries and
 * deletes from, and the phone's own pictures, put into its mounted external storage as its camera and
 * screenshots would have left them (solid colours, one a picture).
 */
public class DeviceMediaStore extends ContentProvider {

	private SQLiteDatabase db;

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
		ContentValues values = new ContentValues();
		values.put("_data", file.getAbsolutePath());
		values.put("_display_name", file.getName());
		values.put("mime_type", png ? "image/png" : "image/jpeg");
		values.put("date_modified", modified);
		db.insert("images", null, values);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table images (_id integer primary key, _data text, _display_name text, mime_type text, date_modified integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("images", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("images", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
