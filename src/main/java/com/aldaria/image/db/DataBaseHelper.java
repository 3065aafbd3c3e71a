/*
 * Owns the app's SQLite database through a lazily built helper and one shared writable handle, and
 * defines the table-name constants and the schema. A fresh install runs onCreate, which builds the
 * base tables and then replays every upgrade step from version 0, so new and upgraded databases
 * end with the same schema. An existing database runs onUpgrade from its stored version instead.
 * The static file methods copy a file byte by byte, and fuzhiwenjian uses them to back up the
 * database file.
 */
package com.aldaria.image.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldaria.image.Settings;
import com.aldaria.image.utils.TimeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

	public final static String DBNAME = "haokan_screen.db";
	/**
	 * Schema version passed to SQLiteOpenHelper, and raising it triggers onUpgrade. Each step in
	 * dataBaseUpdate is keyed to a value below this one, so a new step needs the new number:
	 * bumping to 27 needs an oldVersion < 27 block.
	 */
	public final static int VERSION = 26;

	private DataBaseHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * Process-wide helper created on first use, so the context passed first is the one it keeps.
	 */
	private static DataBaseHelper baseHelper;

	/**
	 * Private, so callers reach the database only through getInstanceDB.
	 */
	private static DataBaseHelper getInstance(Context context) {
		if (baseHelper == null) {
			baseHelper = new DataBaseHelper(context);
		}
		return baseHelper;
	}

	/**
	 * Writable handle shared by every caller, including ImgCleanThread, which opens its own
	 * transactions on it.
	 */
	private static SQLiteDatabase db;

	/**
	 * Returns the cached handle, reopening it through the helper when it was never opened or has
	 * been closed. With a null context and no open handle, it returns whatever is cached, which
	 * may be null or a closed database.
	 */
	public static SQLiteDatabase getInstanceDB(Context context) {
		if (db == null || !db.isOpen()) {
			if (context != null) {
				db = DataBaseHelper.getInstance(context).getWritableDatabase();
			}
		}
		return db;
	}

	/**
	 * These names match the bracketed names in the SQL below, and changing a constant does not
	 * rename the table.
	 */
	public static final String TABLE_ID = "id";

	public static final String TABLE_USER = "t_user";

	public static final String TABLE_UPLOAD = "t_upload";

	public static final String TABLE_UPLOAD_PV = "t_upload_pv";

	public static final String TABLE_IMGS = "t_imgs";

	public static final String TABLE_COLLECT = "t_collect";

	public static final String TABLE_SHOWIMGS = "t_show";

	public static final String TABLE_NEXTIMGS = "t_nextimgs";

	public static final String TABLE_DISLIKE = "t_dislike";

	public static final String TABLE_MAGAZINENUM = "t_num";

	public static final String TABLE_TYPES = "t_types";

	public static final String TABLE_SUBSCRIBE = "t_subscribe";

	public static final String TABLE_ADVERT = "t_advert";

	public static final String TABLE_DOWN_TEMP = "t_down_temp";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Running the upgrade steps from 0 after the base tables adds every column and table that
		// later versions brought in. dataBaseCreate must therefore build only the earliest shape,
		// or the ALTER TABLE steps would fail on duplicate columns.
		try {
			dataBaseCreate(db);
			dataBaseUpdate(db, 0);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so that opening the database fails and no version is recorded, rather than
			// a half-built schema being marked current.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// oldVersion is the stored version, so only the missing steps run: a database at 24
			// runs just the < 25 and < 26 blocks.
			dataBaseUpdate(db, oldVersion);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the four base tables t_user, t_upload, t_imgs and t_types; every other table comes
	 * from an upgrade step.
	 */
	private void dataBaseCreate(SQLiteDatabase db) throws Exception {
		db.beginTransaction();

		db.execSQL("CREATE TABLE [t_user] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [guid] TEXT, [channel_id] TEXT, [device_name] TEXT, [imei] TEXT, [iccid] TEXT, [mobile] TEXT, [screen_size] TEXT, [mac] TEXT, [os] TEXT, [status] INTEGER DEFAULT 0, [sex] INTEGER DEFAULT 0, [birthday] TEXT, [province] TEXT, [city] TEXT, [ip] TEXT);");

		db.execSQL("CREATE TABLE [t_upload] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [img_id] INTEGER DEFAULT 0, [type_id] INTEGER DEFAULT 0, [type_id1] INTEGER DEFAULT 0, [date_time] TEXT, [ip] TEXT, [num_browse] INTEGER DEFAULT 0, [num_link_click] INTEGER DEFAULT 0, [num_share] INTEGER DEFAULT 0, [num_zan] INTEGER DEFAULT 0, [num_collection] INTEGER DEFAULT 0, [dislike] INTEGER DEFAULT 0);");

		db.execSQL("CREATE TABLE [t_imgs] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [img_id] INTEGER DEFAULT 0, [type_id] INTEGER DEFAULT 0, [type_name] TEXT, [type_id1] INTEGER DEFAULT 0, [type_name1] TEXT, [url_img] TEXT, [url_local] TEXT, [url_pv] TEXT, [down_progress] LONG DEFAULT 0, [down_status] INTEGER DEFAULT 0, [title] TEXT, [content] TEXT, [url_click] TEXT, [start_time] TEXT, [end_time] TEXT, [img_type] INTEGER DEFAULT 0, [is_show] INTEGER DEFAULT 0, [is_zan] INTEGER DEFAULT 0, [is_collection] INTEGER DEFAULT 0, [create_time] TEXT, [del_flag] INTEGER DEFAULT 0);");

		db.execSQL("CREATE TABLE [t_types] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [type_id] INTEGER DEFAULT 0, [type_name] TEXT, [p_id] INTEGER DEFAULT 0, [is_choise] INTEGER DEFAULT 1, [num_browse] INTEGER DEFAULT 0, [num_link_click] INTEGER DEFAULT 0, [num_share] INTEGER DEFAULT 0, [num_zan] INTEGER DEFAULT 0, [num_collection] INTEGER DEFAULT 0, [dislike] INTEGER DEFAULT 0);");

		// When Settings.defaultType is on, this seeds eleven categories (type ids 12 to 20, 22 and
		// 122). They take is_choise's default of 1, so all of them start selected.
		if (Settings.defaultType) {
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('12','旅游');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('13','娱乐');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('14','汽车');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('15','体育');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('16','美女');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('17','艺术');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('18','生活');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('19','资讯');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('20','时尚');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('22','美食');");
			db.execSQL("INSERT INTO [t_types](type_id,type_name) VALUES ('122','其他');");
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// Applies every schema step newer than oldVersion
	private void dataBaseUpdate(SQLiteDatabase db, int oldVersion) throws Exception {

		// One transaction wraps every step, so a failure in any step rolls back all of them.
		// setTransactionSuccessful is reached only after every applicable block has run.
		db.beginTransaction();
		try {
		if (oldVersion < 2) {
			db.execSQL("ALTER TABLE t_imgs ADD file_size long;");
		}
		if (oldVersion < 3) {
			db.execSQL("ALTER TABLE t_imgs ADD down_time TEXT;");
		}

		if (oldVersion < 4) {
			String s = "CREATE TABLE [t_upload_pv] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [url] INTEGER DEFAULT 0, [create_time] TEXT);";
			db.execSQL(s);
		}

		if (oldVersion < 5) {
			db.execSQL("ALTER TABLE t_imgs ADD collection_time TEXT;");
		}
		if (oldVersion < 6) {
			db.execSQL("ALTER TABLE t_imgs ADD bgcolor TEXT;");
			db.execSQL("ALTER TABLE t_imgs ADD music TEXT;");
			db.execSQL("ALTER TABLE t_types ADD sample_img TEXT;");
			db.execSQL("ALTER TABLE t_types ADD cccc TEXT;");
		}
		// Backfills rows that predate the down_time and create_time columns, stamping them with
		// the moment of the upgrade rather than their real time.
		if (oldVersion < 7) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("down_time", TimeManager.dateTimeLongToString(System.currentTimeMillis()));

			db.update("t_imgs", contentValues, "down_status = 1 and (down_time is null or down_time = '')", null);

			contentValues = new ContentValues();
			contentValues.put("create_time", TimeManager.dateTimeLongToString(System.currentTimeMillis()));

			db.update("t_imgs", contentValues, "create_time is null or create_time = ''", null);
		}
		if (oldVersion < 8) {
			db.execSQL("ALTER TABLE t_imgs ADD order_type INTEGER DEFAULT 0;");
		}
		if (oldVersion < 9) {
			db.execSQL("ALTER TABLE t_types ADD needdown_num INTEGER DEFAULT 0;");
		}
		if (oldVersion < 10) {
			// t_collect is seeded from the images flagged is_collection=1, copying the columns
			// t_imgs had at this step.
			db.execSQL("CREATE TABLE [t_collect] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[img_id] INTEGER DEFAULT 0,[type_id] INTEGER DEFAULT 0,[type_name] TEXT,[type_id1] INTEGER DEFAULT 0,[type_name1] TEXT,[url_img] TEXT,[url_local] TEXT,[url_pv] TEXT,[title] TEXT,[content] TEXT,[url_click] TEXT,[is_show] INTEGER DEFAULT 0,[is_zan] INTEGER DEFAULT 0,[del_flag] INTEGER DEFAULT 0,[file_size] long,[down_time] TEXT,[collection_time] TEXT,[bgcolor] TEXT,[music] TEXT);");

			db.execSQL("insert into t_collect (img_id,type_id,type_name,type_id1,type_name1,url_img,url_local,url_pv,title,content,url_click,is_show,is_zan,del_flag,file_size,down_time,collection_time,bgcolor,music) select img_id,type_id,type_name,type_id1,type_name1,url_img,url_local,url_pv,title,content,url_click,is_show,is_zan,del_flag,file_size,down_time,collection_time,bgcolor,music from t_imgs where is_collection=1");
		}
		if (oldVersion < 11) {
			db.execSQL("ALTER TABLE t_types ADD update_time INTEGER DEFAULT 0;");
		}
		if (oldVersion < 12) {
			db.execSQL("ALTER TABLE t_collect ADD img_type INTEGER DEFAULT 0;");
			// Copies img_type from the matching collected t_imgs row; limit 1 picks a single value
			// when several rows share an img_id.
			db.execSQL("update t_collect set img_type = (select i.img_type from t_imgs i where i.img_id = t_collect.img_id and i.is_collection=1 limit 1) where img_id in (select img_id from t_imgs where is_collection=1)");
		}
		if (oldVersion < 13) {
			db.execSQL("ALTER TABLE t_types ADD subscribe_num LONG Default 0;");
		}
		if (oldVersion < 14) {
			db.execSQL("CREATE TABLE [t_subscribe] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[magazine_id] INTEGER,[magazine_name] TEXT,[type_id] INTEGER DEFAULT 0,[num_share] INTEGER DEFAULT 0,[num_zan] INTEGER DEFAULT 0,[num_collection] INTEGER DEFAULT 0,[needdown_num] INTEGER DEFAULT 0,[update_time] INTEGER DEFAULT 0,[begin_time] TEXT)");
			String str = "ALTER TABLE t_imgs ADD [magazine_id] INTEGER DEFAULT 0";
			db.execSQL(str);
			str = "ALTER TABLE t_user ADD [did] TEXT";
			db.execSQL(str);
			db.execSQL("ALTER TABLE t_types ADD [url_local] TEXT");
			db.execSQL("ALTER TABLE t_types ADD [down_progress] LONG DEFAULT 0");
			db.execSQL("ALTER TABLE t_types ADD [down_status] INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE t_types ADD [down_time] TEXT");
		}
		if (oldVersion < 15) {
			db.execSQL("ALTER TABLE t_subscribe ADD [cover_url] TEXT");

			db.execSQL("CREATE TABLE [t_num] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[magazine_id] INTEGER,[type_id] INTEGER DEFAULT 0,[needdown_num] INTEGER DEFAULT 0,[update_time] TEXT)");
			// Moves per-category download counts into t_num. For each type with needdown_num > 0,
			// the newest create_time among its images becomes update_time, and a type with no
			// images gets no row.
			Cursor des = db.query("t_types", new String[] { "type_id", "needdown_num" }, "needdown_num > 0", null, null, null, null);
			while (des.moveToNext()) {
				int typeId = des.getInt(0);
				int neednum = des.getInt(1);
				Cursor cc_time = db.query("t_imgs", new String[] { "create_time" }, "type_id=?", new String[] { String.valueOf(typeId) }, "create_time", null, "create_time desc",
						"1");
				ContentValues cc = new ContentValues();
				if (cc_time.moveToNext()) {
					cc.put("update_time", cc_time.getString(0));
					cc.put("needdown_num", neednum);
					cc.put("type_id", typeId);
					db.insert("t_num", null, cc);
				}
				cc_time.close();
			}
			des.close();
		}
		if (oldVersion < 16) {
			db.execSQL("ALTER TABLE t_imgs ADD [daily_id] INTEGER DEFAULT 0");
		}
		if (oldVersion < 17) {
			// Keeps one row per magazine_id: the inner group by yields one id per magazine, and
			// every other row is deleted.
			db.execSQL("delete from t_subscribe where id not in (select id from t_subscribe group by magazine_id);");
		}
		if (oldVersion < 18) {
			db.execSQL("ALTER TABLE t_imgs ADD [is_push] INTEGER");
			db.execSQL("ALTER TABLE t_imgs ADD [magazine_name] TEXT DEFAULT ''");
			db.execSQL("CREATE TABLE [t_show] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[img_id] INTEGER DEFAULT 0,[magazine_id] INTEGER DEFAULT 0,[daily_id] INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE [t_nextimgs] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[img_id] INTEGER DEFAULT 0,[magazine_id] INTEGER DEFAULT 0,[daily_id] INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE [t_dislike] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[img_id] INTEGER DEFAULT 0,[magazine_id] INTEGER DEFAULT 0,[daily_id] INTEGER DEFAULT 0,[time] LONG DEFAULT 0)");

			// Images already marked deleted become t_dislike rows, and downloaded images with
			// img_type 1 become t_show rows.
			db.execSQL("insert into t_dislike (img_id,daily_id ,magazine_id) select img_id,daily_id,magazine_id from t_imgs where del_flag=1");

			db.execSQL("insert into t_show (img_id,magazine_id,daily_id) select i.[img_id],i.[magazine_id],i.[daily_id] from t_imgs i where i.[down_status] = 1 and i.[img_type] =1");
		}
		if (oldVersion < 19) {
			db.execSQL("ALTER TABLE t_upload_pv ADD [url_pv] TEXT;");
		}
		if (oldVersion < 20) {
			// Turns null daily_id values into 0 so that conditions such as daily_id = 0 also match
			// these rows.
			db.execSQL("UPDATE t_imgs SET daily_id = 0 WHERE daily_id is null;");
			db.execSQL("UPDATE t_show SET daily_id = 0 WHERE daily_id is null;");
		}
		if (oldVersion < 21) {
			db.execSQL("ALTER TABLE t_collect ADD [magazine_id] INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE t_collect ADD [daily_id] INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE t_collect ADD [collection_timestamp] LONG DEFAULT 0");
			db.execSQL("ALTER TABLE t_imgs ADD [collection_timestamp] LONG DEFAULT 0");
			db.execSQL("CREATE TABLE [t_advert] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[img_id] INTEGER DEFAULT 0,[title] TEXT DEFAULT '',[content] TEXT DEFAULT '',[url_img] TEXT DEFAULT '',[url_local] TEXT DEFAULT '',[url_click] TEXT DEFAULT '',[url_click_title] TEXT DEFAULT '',[down_progress] LONG DEFAULT 0,[down_status] INTEGER DEFAULT 0,[down_time] LONG DEFAULT 0,[start_time] LONG DEFAULT 0,[end_time] LONG DEFAULT 0,[url_pv] TEXT DEFAULT '',[slot_type] INTEGER DEFAULT 0,[slot_para] INTEGER DEFAULT 0,[slot_para_index] INTEGER DEFAULT 0)");
		}
		if (oldVersion < 22) {
			db.execSQL("ALTER TABLE t_imgs ADD [tag] TEXT DEFAULT ''");
			db.execSQL("ALTER TABLE t_imgs ADD [url_click_title] TEXT DEFAULT ''");
		}
		if (oldVersion < 23) {
			db.execSQL("CREATE TABLE [t_down_temp] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[thread_id] INTEGER DEFAULT 0,[url_img] TEXT DEFAULT '',[start] LONG DEFAULT 0,[end] LONG DEFAULT 0,[down_progress] LONG DEFAULT 0,[down_status] INTEGER DEFAULT 0)");

			db.execSQL("ALTER TABLE t_imgs ADD [video] TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE t_imgs ADD [video_local] TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE t_imgs ADD [music_local] TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE t_imgs ADD [video_status] INTEGER DEFAULT 0;");
			db.execSQL("ALTER TABLE t_imgs ADD [music_status] INTEGER DEFAULT 0;");
			db.execSQL("ALTER TABLE t_imgs ADD [img_status] INTEGER DEFAULT 0;");
			db.execSQL("ALTER TABLE t_imgs ADD [music_title] TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE t_imgs ADD [video_title] TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE t_imgs ADD [music_author] TEXT DEFAULT '';");
		}
		if (oldVersion < 24) {
			db.execSQL("ALTER TABLE t_advert ADD [is_scroll] INTEGER DEFAULT 0;");
			db.execSQL("ALTER TABLE t_imgs ADD [trace_id] INTEGER DEFAULT 0;");
		}
		if (oldVersion < 25) {
			db.execSQL("ALTER TABLE t_advert ADD [show_tag] INTEGER DEFAULT 0");
		}
		// t_collect gets the t_imgs columns of steps 18 and 22-24 that DBUtil.addListFirst reads
		// when it lists the collected images.
		if (oldVersion < 26) {
			// Each column is a separate ALTER TABLE because SQLite adds only one column per
			// statement.
			for (String column : new String[] { "[is_push] INTEGER", "[magazine_name] TEXT DEFAULT ''", "[tag] TEXT DEFAULT ''",
					"[url_click_title] TEXT DEFAULT ''", "[video_local] TEXT DEFAULT ''", "[music_local] TEXT DEFAULT ''",
					"[music_title] TEXT DEFAULT ''", "[video_title] TEXT DEFAULT ''", "[music_author] TEXT DEFAULT ''",
					"[trace_id] INTEGER DEFAULT 0" }) {
				db.execSQL("ALTER TABLE t_collect ADD " + column);
			}
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Creates the file if it is absent and returns it either way, because createNewFile's false
	 * result for an existing file is ignored. It throws IOException when the parent folder does
	 * not exist.
	 */
	public static File CreateFile(String fName) throws IOException {
		File file = new File(fName);
		file.createNewFile();
		return file;
	}

	/**
	 * Copies stt to end in 1 KB chunks and returns true only when both files end up the same
	 * length. A short copy deletes end and returns false, and any IOException also returns false,
	 * while the finally block closes any stream still open.
	 */
	public static boolean CopyFile(String stt, String end) {
		InputStream inStream = null;
		OutputStream fs = null;
		try {
			inStream = new FileInputStream(stt);
			fs = new FileOutputStream(CreateFile(end));
			int n;

			byte[] buffer = new byte[1024];
			// read returns -1 at end of file, and the > 0 test also stops on a zero-length read.
			while ((n = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, n);
			}

			fs.flush();
			fs.close();
			inStream.close();
			// Catches a truncated copy: for example, a 4096-byte source that yielded 3072 bytes is
			// deleted and reported as false.
			if (new File(stt).length() != new File(end).length()) {
				new File(end).delete();
				return false;
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
			}
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	// Copies the app's database file to a backup beside it, in the app's private databases folder
	// (it holds device identifiers, so it stays out of shared storage)
	public static void fuzhiwenjian(String packname) {
		try {
			// Resolves to /data/data/<package>/databases/haokan_screen.db, and the backup is that
			// path plus .bak.
			String path = File.separator + "data" + File.separator + "data" + File.separator + packname + "/databases/" + DataBaseHelper.DBNAME;
			// The .bak file is created before copying, and CopyFile's own CreateFile call leaves
			// it in place. The copy's result and any IOException are discarded, so a failed backup
			// raises nothing.
			File dst = DataBaseHelper.CreateFile(path + ".bak");
			DataBaseHelper.CopyFile(path, dst.toString());

		} catch (IOException ex) {
		}
	}
}
