/*
 * Keeps a local SQLite store of magazine images and adverts in step with the files on disk, and
 * builds the lists the screen shows. Daily ids come from t_show joined with t_imgs, limited by the
 * time window from needsql. getDailyIds places advert slot markers such as "a0" between the daily
 * ids, and getDailyImg or getDailyImgWithAdvert turns one id back into ScreenImg rows. dealData
 * moves the t_nextimgs batch into t_show once every entry is ready, while delOlddata,
 * delDateNoMateDB, deletImg and deleteAdvert remove rows and files nothing refers to any more.
 * Rotation counters and a cached daily list live on the instance, so successive calls share them.
 */
package com.aldaria.image.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.aldaria.image.Settings;
import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.dao.SubscribeDao;
import com.aldaria.image.db.DAOSupport;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.utils.HaokanLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscribe rows go through the inherited findByCondition and getTableName. The other tables are
 * read and written directly through DataBaseHelper.getInstanceDB(context), and several readers
 * also delete, as a side effect, rows whose local file has disappeared.
 */
public class SubscribeDaoImp extends DAOSupport<Subscribe> implements
		SubscribeDao {

	public SubscribeDaoImp(Context context) {
		super(context);
	}

	@Override
	public int deleteMagazine(int magazine_id) {
		// Returns the number of rows removed, so zero means no subscription was stored for that
		// magazine id.
		return database.delete(getTableName(), "magazine_id=?",
				new String[] { String.valueOf(magazine_id) });
	}

	@Override
	public List<Integer> findAllMagazineId() {

		// Only the magazine_id column is loaded, so the returned Subscribe objects carry nothing
		// else. The filter magazine_id>0 leaves out the default entry stored under 0, which
		// finddefaultMagazine returns instead.
		List<Subscribe> list = findByCondition(new String[] { "magazine_id" },
				"magazine_id>?", new String[] { "0" }, null, null, null);
		List<Integer> list1 = new ArrayList<Integer>();
		for (Subscribe databean : list) {
			list1.add(databean.getMagazine_id());
		}
		return list1;
	}

	public List<Subscribe> findAllMagazine() {
		// Returns the newest subscriptions first by begin_time, without the default row that has
		// magazine_id 0.
		return findByCondition(null, "magazine_id>?", new String[] { "0" },
				null, null, "begin_time desc");
	}

	public List<Subscribe> finddefaultMagazine() {
		return findByCondition(null, "magazine_id=?", new String[] { "0" },
				null, null, null);
	}

	/**
	 * Lists the daily ids that have at least one shown image inside the time window, caches them
	 * in slot_dailys, then merges in the advert slots from getAdvertLocation. The lock is on the
	 * caller's Context, as in delOlddata and getDailyImg, while dealData and delDateNoMateDB lock
	 * the context field.
	 */
	public ArrayList<String> getDailyIds(Context context) {
		synchronized (context) {

			ArrayList<String> result = new ArrayList<String>();
			Cursor c2 = null;
			try {

				// The group by yields one row per daily_id, and needsql adds the start/end window
				// against the current second.
				String sql = "select s.daily_id as daily_id from t_show s join t_imgs i "
						+ "where s.img_id = i.img_id"
						+ " and "
						+ needsql()
						+ " group by s.daily_id order by i.[is_push]";
				c2 = DataBaseHelper.getInstanceDB(context).rawQuery(sql, null);

				while (c2.moveToNext()) {

					result.add(c2.getString(0));
				}
			} catch (Exception e) {
				// If the query fails, the partial result gathered so far is still cached and
				// merged, so the method never returns null.
				e.printStackTrace();
			} finally {
				if (c2 != null) {
					c2.close();
				}
			}
			// The cache holds the plain daily ids, before any "a" marker is added.
			slot_dailys = result;
			return addAdvertLocation(result, getAdvertLocation());
		}
	}

	/**
	 * 查询当前有效（开始时间、截止时间按秒）且图片已下载的一级广告位（slot_type=1）的位置，
	 * 按 slot_para 分组。
	 */
	public ArrayList<Integer> getAdvertLocation() {

		Cursor cursor = null;
		ArrayList<Integer> list = new ArrayList<Integer>();
		try {
			// Advert times are compared in seconds with strict bounds, so an advert is excluded at
			// the exact second it starts or ends. Grouping by slot_para returns each slot position
			// once, even when several adverts share it.
			long time_now = System.currentTimeMillis() / 1000;
			cursor = DataBaseHelper.getInstanceDB(context).query(
					"t_advert",
					null,
					"start_time<? and end_time>? and down_status = 1 and slot_type=?",
					new String[] { String.valueOf(time_now),
							String.valueOf(time_now), "1" }, "slot_para", null,
					null);
			while (cursor.moveToNext()) {
				list.add(cursor.getInt(cursor.getColumnIndex("slot_para")));
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Places advert markers between daily ids. Slot k is written as "a"+k and placed before the
	 * k-th daily (counting from zero), and slot n goes after the last of n dailies; slots above n,
	 * and negative ones, are dropped. Example: dailys [d1, d2] with slots [0, 2] fills location as
	 * [a0, d1, null, d2, a2] and returns [a0, d1, d2, a2]. Duplicate slot numbers change nothing
	 * because only contains is checked, and an empty dailys list yields at most [a0].
	 */
	public ArrayList<String> addAdvertLocation(ArrayList<String> dailys,
			ArrayList<Integer> advertlocation) {

		ArrayList<String> temp = new ArrayList<String>();
		String[] location = new String[dailys.size() * 2 + 1];// 奇数下标放 daily_id，偶数下标放广告位
		for (int i = 0, dailys_i = 0; i < location.length; i++) {
			if (i % 2 > 0) {
				location[i] = dailys.get(dailys_i);
				dailys_i++;
			} else {
				if (advertlocation.contains(i / 2)) {
					location[i] = String.valueOf("a" + i / 2);
				}
			}
		}
		// Even cells with no advert stay null and are skipped here, so the output keeps the daily
		// order.
		for (int i = 0; i < location.length; i++) {
			if (location[i] != null)
				temp.add(location[i]);
		}
		return temp;
	}

	/**
	 * Builds a WHERE fragment meaning "already started and not yet ended", where a zero start_time
	 * or end_time means no bound on that side. With now = 1000, start 900 and end 0 passes, start
	 * 1100 fails, and start 0 with end 1000 fails because the end check is strict. The time is
	 * written into the SQL text rather than bound as an argument.
	 */
	public String needsql() {

		// 所有杂志公共的时间过滤条件
		String time_now = "" + System.currentTimeMillis() / 1000;
		StringBuilder sb = new StringBuilder("");
		sb.append("((start_time = 0 and end_time = 0) or (start_time < "
				+ time_now
				+ " and end_time = 0) " + "or (start_time = 0 and end_time > "
				+ time_now
				+ ") or (start_time < " + time_now
				+ " and end_time > " + time_now
				+ "))");
		return sb.toString();
	}

	/**
	 * Moves the pending batch in t_nextimgs into t_show inside one transaction, but only when
	 * every pending row is ready. A row is ready when the t_imgs row with the same magazine, image
	 * and daily ids is downloaded (down_status 1), or when the image is in t_dislike for that
	 * magazine and daily. With 10 pending rows of which 9 are ready, nothing changes and
	 * t_nextimgs waits for a later call; at 10 of 10 the three numbered steps run. An empty
	 * t_nextimgs also changes nothing, because both counts are zero.
	 */
	public void dealData() {

		synchronized (context) {
			HaokanLog.xi("整理数据");

			Cursor c1 = null, c2 = null, c3 = null, c4 = null;
			boolean inTransaction = false;

			try {

				DataBaseHelper.getInstanceDB(context).beginTransaction();
				inTransaction = true;
				HaokanLog
						.xd(".........select COUNT(*) as donecount from t_nextimgs n "
								+ " join (select * from t_imgs) i "
								+ " on i.[magazine_id]= n.[magazine_id] and i.[img_id] = n.[img_id]"
								+ " and i.[daily_id] = n.[daily_id] "
								+ "and (i.down_status = 1 or n.[img_id] "
								+ "in (select img_id from t_dislike d where "
								+ "d.[magazine_id] = n.[magazine_id]"
								+ " and d.[daily_id]  = n.daily_id))");

				// Counts the ready pending rows; c1 below counts all pending rows, and nothing is
				// written until both counts are read.
				c4 = DataBaseHelper
						.getInstanceDB(context)
						.rawQuery(
								"select COUNT(*) as donecount from t_nextimgs n "
										+ " join (select * from t_imgs) i "
										+ " on i.[magazine_id]= n.[magazine_id] and i.[img_id] = n.[img_id]"
										+ " and i.[daily_id] = n.[daily_id] "
										+ "and (i.down_status = 1 or n.[img_id] "
										+ "in (select img_id from t_dislike d where "
										+ "d.[magazine_id] = n.[magazine_id]"
										+ " and d.[daily_id]  = n.daily_id))",
								null);
				c1 = DataBaseHelper.getInstanceDB(context).query("t_nextimgs",
						new String[] { "count(*) as allcount" }, null, null,
						null, null, null);

				int doneCount = 0, allCount = 0;
				if (c4 != null && c4.moveToNext()) {
					doneCount = c4.getInt(c4.getColumnIndex("donecount"));
				}

				if (c1 != null && c1.moveToNext()) {
					allCount = c1.getInt(c1.getColumnIndex("allcount"));
				}
				// Both counts must be non-zero and equal. In any other case every write is
				// skipped, and the finally block closes the transaction without marking it
				// successful.
				if (doneCount != 0 && allCount != 0 && doneCount == allCount) {

					/***
					 * 1.删除不在nextimg表中的show表数据
					 */
					DataBaseHelper.getInstanceDB(context)
							.execSQL(
									"delete  from t_show where img_id in (select s.img_id from t_show s where s.img_id  not in  (select n.img_id from t_nextimgs n "
											+ "where s.[magazine_id]=n.[magazine_id] and s.[daily_id]=n.[daily_id]))");

					/***
					 * 2.整理nextimg表数据到show表
					 */
					String sql = " SELECT n.img_id as img_id,n.magazine_id as magazine_id,n.daily_id as daily_id "
							+ "FROM t_nextimgs n  join (select * from t_imgs) i  "
							+ "on i.[magazine_id]= n.[magazine_id] and i.[img_id] = n.[img_id] and i.[daily_id] = n.[daily_id] "
							+ "and (i.down_status = 1 or n.[img_id"
							+ "] not in (select img_id from t_dislike d where "
							+ "d.[magazine_id] = n.[magazine_id] and d.[daily_id]  = n.daily_id) "
							+ "and " + needsql() + ")";

					c2 = DataBaseHelper.getInstanceDB(context).rawQuery(sql,
							null);

					// Each candidate is looked up in t_show first, so an image already shown for
					// the same magazine and daily is not inserted twice. c3 is reused and closed
					// before each new lookup.
					while (c2.moveToNext()) {
						String img_id = "";
						String daily_id = "";
						String magazine_id = "";

						img_id = c2.getString(c2.getColumnIndex("img_id"));

						magazine_id = c2.getString(c2
								.getColumnIndex("magazine_id"));
						daily_id = c2.getString(c2.getColumnIndex("daily_id"));

						if (c3 != null) {
							c3.close();
						}
						c3 = DataBaseHelper
								.getInstanceDB(context)
								.query("t_show",
										new String[] { "img_id", "magazine_id",
												"daily_id"},
										"img_id=? and magazine_id=? and daily_id=?",
										new String[] { img_id, magazine_id,
												daily_id }, null, null, null);

						HaokanLog.d("准备加入show表数据：img_id="
								+ img_id + ",magazine_id=" + magazine_id
								+ ",daily_id=" + daily_id);

						if (!c3.moveToNext()) {

							ContentValues values = new ContentValues();
							values.put("img_id", img_id);
							values.put("magazine_id", magazine_id);
							values.put("daily_id", daily_id);
							HaokanLog.xi("加入show表数据：img_id=" + img_id
									+ ",magazine_id=" + magazine_id
									+ ",daily_id=" + daily_id);

							DataBaseHelper.getInstanceDB(context).insert(
									"t_show", null, values);
						}

					}

					/***
					 * 3.删除nextimg
					 */
					DataBaseHelper.getInstanceDB(context).delete("t_nextimgs",
							null, null);
					// The batch is cleared and the transaction committed together, so t_show and
					// t_nextimgs change as one unit; a failure earlier leaves both as they were.
					DataBaseHelper.getInstanceDB(context)
							.setTransactionSuccessful();
					DataBaseHelper.getInstanceDB(context).endTransaction();
					// Clearing the flag stops the finally block from ending the transaction a
					// second time.
					inTransaction = false;
				}

			} catch (Exception e) {

				// Errors are only printed and the caller gets no signal; the finally block closes
				// the cursors and ends any open transaction without committing it.
				e.printStackTrace();
			} finally {
				if (c4 != null) {
					c4.close();
				}
				if (c1 != null) {
					c1.close();
				}

				if (c2 != null) {
					c2.close();
				}
				if (c3 != null) {
					c3.close();
				}
				// 未提交的事务在此结束（回滚）
				if (inTransaction) {
					DataBaseHelper.getInstanceDB(context).endTransaction();
				}
			}
		}
	}

	/**
	 * Removes images nothing refers to any more. A t_imgs row goes when no t_show or t_nextimgs
	 * row has its img_id with the same magazine and daily, unless it has img_type 2 or 3 or
	 * is_collection 1. Returns false if any non-empty path fails to delete, which also happens
	 * when the file was already gone; a thrown error is printed and the value reached so far is
	 * returned.
	 */
	public boolean delOlddata(Context context) {

		Cursor c = null;

		synchronized (context) {
			boolean res = true;

			HaokanLog.xi("删除数据");

			try {

				// The delete statement and the select below repeat the same filter, and they must
				// stay identical, or the files and the rows removed would belong to different
				// sets.
				StringBuilder delete_sql = new StringBuilder();

				/**
				 * 下面为要删除的图片集合
				 */
				delete_sql
						.append("delete from t_imgs where img_id in ("
								+ "select img_id from t_imgs i where i.[img_id]  not in (select img_id from t_show t "
								+ "where t.[magazine_id] = i.[magazine_id] "
								+ "and t.[daily_id]  = i.daily_id) "
								+ "and i.[img_id]  not in (select img_id from t_nextimgs n "
								+ "where n.[magazine_id] = i.[magazine_id]"
								+ " and n.[daily_id]  = i.daily_id) and i.[img_type] != 2 "
								+ "and i.[is_collection] != 1 "
								+ "and i.[img_type] != 3" + ")");
				HaokanLog.xe("删除：delete_sql = " + delete_sql);
				
				String sql = "select url_local from t_imgs i where i.[img_id]  not in (select img_id from t_show t "
						+ "where t.[magazine_id] = i.[magazine_id] "
						+ "and t.[daily_id]  = i.daily_id) "
						+ "and i.[img_id]  not in (select img_id from t_nextimgs n "
						+ "where n.[magazine_id] = i.[magazine_id]"
						+ " and n.[daily_id]  = i.daily_id) and i.[img_type] != 2 "
						+ "and i.[is_collection] != 1 "
						+ "and i.[img_type] != 3";
				
				// The paths are read before the rows are deleted, because once the rows are gone
				// the file locations are lost.
				c = DataBaseHelper.getInstanceDB(context).rawQuery(sql, null);

				while (c.moveToNext()) {

					String url_local = c.getString(0);

					HaokanLog.xi("删除：url_local:" + url_local);

					if (!TextUtils.isEmpty(url_local)) {
						File file = new File(url_local);
						boolean bo = file.delete();
						HaokanLog.xd(url_local + " --- delete:" + bo);
						if (!bo) {
							res = false;
						}
					}

				}

				// The rows are deleted even when some file deletions failed.
				DataBaseHelper.getInstanceDB(context).execSQL(
						delete_sql.toString());

				// Expired adverts are cleared in the same pass; deleteAdvert has no catch of its
				// own, so its errors land in the catch here.
				deleteAdvert();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (c != null) {
					c.close();
				}

			}
			return res;
		}
	}


	/**
	 * Deletes files in Settings.DOWN_PATH that no t_imgs row points to. Each name is joined
	 * directly to DOWN_PATH, so the match against url_local only works when DOWN_PATH ends with a
	 * separator and paths are stored in exactly that form. If the directory cannot be listed,
	 * list() returns null and the length call throws; there is no catch here, so the exception
	 * reaches the caller.
	 */
	public void delDateNoMateDB() {
		
		Cursor c = null;
		synchronized (context) {
			
			try {
				
				String[] list = new File(Settings.DOWN_PATH).list();
				HaokanLog.xi("length:"+list.length);
				for(String name : list){
					
					String url_local  = Settings.DOWN_PATH + name;
					if(c != null){
						c.close();
					}
					c = DataBaseHelper.getInstanceDB(context).query("t_imgs", new String[]{"url_local"},"url_local=?",new String[]{url_local}, null, null, null);
					// Makes one lookup per file, and a file is kept if at least one row refers to
					// it.
					if(c.getCount() <1){
						File url = new File(url_local);
						if (url.exists())
							url.delete();
					}
					
				}
				
			} finally{
				if(c != null){
					c.close();
				}
			}
		}
	}
	
	/**
	 * Cache of the plain daily ids, written by getDailyIds and checked in getDailyImgWithAdvert.
	 */
	private ArrayList<String> slot_dailys;
	/**
	 * Rotation counters for scrolling adverts, kept on the instance so successive calls pick
	 * successive adverts. position_tag drives slot-type-1 slots in getDailyImg, while type_tag and
	 * magazine_tag drive the type-2 and type-3 inserts.
	 */
	int position_tag = 1;
	int type_tag = 1;
	int magazine_tag = 1;

	/**
	 * Turns one id from getDailyIds into its screens. An id starting with "a" is an advert slot
	 * whose number follows the letter; any other id is a daily whose shown images are read from
	 * t_imgs. daily_id must be non-empty, because the first-character substring runs outside the
	 * try and would throw. Checked rows whose local file is missing are deleted instead of
	 * returned.
	 */
	public ArrayList<ScreenImg> getDailyImg(Context context, String daily_id) {

		synchronized (context) {

			ArrayList<ScreenImg> list = new ArrayList<ScreenImg>();
			Cursor cursor = null;
			String daily_cachekey = daily_id.substring(0, 1);
			ArrayList<String> removelist = new ArrayList<String>();
			try {
				if ("a".equals(daily_cachekey)) {// 广告位

					String location = daily_id.substring(1);
					long time_now = System.currentTimeMillis() / 1000;
					// Reads only slot-type-1 adverts for this slot with show_tag 1, inside the
					// strict start/end window, in img_id order.
					cursor = DataBaseHelper
							.getInstanceDB(context)
							.query("t_advert",
									null,
									"start_time<? and end_time>? and down_status = 1 and slot_type = 1 and slot_para =? and show_tag = 1",
									new String[] { String.valueOf(time_now),
											String.valueOf(time_now), location },
									null, null, "img_id");
					boolean flag = false;
					ArrayList<String> listScroll = new ArrayList<String>();
					// listScroll receives every active scrolling slot-type-1 advert across all
					// slots, not just this one. Any scrolling row in this cursor meets the same
					// filters, so size_scroll is at least one whenever the modulo below runs.
					countScroll(context, time_now, listScroll);
					int size_scroll = listScroll.size();
					while (cursor.moveToNext()) {
						ScreenImg screenImg = new ScreenImg();
						String img_id = cursor.getString(cursor
								.getColumnIndex("img_id"));
						String title = cursor.getString(cursor
								.getColumnIndex("title"));
						String content = cursor.getString(cursor.getColumnIndex("content"));
						String url_local = cursor.getString(cursor
								.getColumnIndex("url_local"));
						String url_img = cursor.getString(cursor
								.getColumnIndex("url_img"));
						String url_click = cursor.getString(cursor
								.getColumnIndex("url_click"));
						String url_click_title = cursor.getString(cursor
								.getColumnIndex("url_click_title"));
						String url_pv = cursor.getString(cursor
								.getColumnIndex("url_pv"));
						int is_scroll = cursor.getInt(cursor
								.getColumnIndex("is_scroll"));

						screenImg.setImg_id(img_id);
						screenImg.setTitle(title);
						
						screenImg.setContent(content);
						
						screenImg.setUrl_local(url_local);
						screenImg.setUrl_img(url_img);
						screenImg.setUrl_click(url_click);
						screenImg.setUrl_click_title(url_click_title);
						screenImg.setUrl_pv(url_pv);
						screenImg.setIs_scroll(is_scroll);
						// 延续将广告位置作为dailyid进行表示
						screenImg.setDaily_id(daily_id);
						//这个广告位拼接dailyid的广告类型只能为3
						screenImg.setImg_type(3);
					
						// Only one scrolling advert is taken per call: the one at index
						// position_tag % size_scroll. With listScroll [x, y, z] and position_tag
						// 1, y is chosen and position_tag becomes 2, so the next call picks z, and
						// the one after picks x because 3 % 3 = 0. If the chosen id belongs to
						// another slot, this slot shows no scrolling advert this time.
						if (screenImg.getIs_scroll() == 1) {
							// 滚动广告每次只取一条，按 position_tag 轮换
							if(flag){
								continue;
							}
							if (img_id.equals(listScroll.get(position_tag % size_scroll))) {
									if (!TextUtils.isEmpty(url_local)) {
									File file = new File(url_local);
									if (!file.exists()) {
										DataBaseHelper
												.getInstanceDB(context)
												.delete("t_imgs",
														"url_local=?",
														new String[] { url_local });
										DataBaseHelper
												.getInstanceDB(context)
												.delete("t_advert",
														"url_local=?",
														new String[] { url_local });
									} else {
										// Inserting at index 0 puts the scrolling advert in front,
										// though non-scrolling adverts added after it at index 0
										// push it back.
										list.add(0,screenImg);
										flag = true;
									}
								}
								// The counter advances on a match even when the file was missing
								// and nothing was added.
								position_tag++;
							}
						} else {
							// Non-scrolling adverts are each put at the front, so they come out in
							// reverse img_id order. A row with an empty url_local is neither added
							// nor deleted.
							if (!TextUtils.isEmpty(url_local)) {
								File file = new File(url_local);
								if (!file.exists()) {
									DataBaseHelper.getInstanceDB(context)
											.delete("t_imgs",
													"url_local=?",
													new String[] { url_local });
									DataBaseHelper.getInstanceDB(context)
											.delete("t_advert",
													"url_local=?",
													new String[] { url_local });
								} else {
									list.add(0, screenImg);
								}
							}
						}
					}
				} else {

					// The images are those listed in t_show for this daily, limited by the needsql
					// window and ordered by order_type; the t_show subquery matches on daily_id
					// only.
					String sql = "select * from t_imgs i where i.[img_id] in (select t.img_id from t_show t where t.daily_id = ?) and "
							+ needsql() + " order by order_type";

					cursor = DataBaseHelper.getInstanceDB(context).rawQuery(
							sql, new String[] { daily_id });
					while (cursor.moveToNext()) {
						String url_local = cursor.getString(cursor
								.getColumnIndex("url_local"));
						// 本地文件不存在时删除对应记录
						if (!TextUtils.isEmpty(url_local)) {
							File file = new File(url_local);
							// When the file is missing, its t_imgs rows are deleted by path; rows
							// with an empty url_local are skipped and not returned.
							if (!file.exists()) {
								String img_id = cursor.getString(cursor
										.getColumnIndex("img_id"));
								DataBaseHelper.getInstanceDB(context).delete(
										"t_imgs",
										"url_local=?",
										new String[] { url_local });
							} else {
								DBUtil.addListFirst(list, removelist, cursor,
										false);
							}
						}

					}
				}

			} catch (Exception e) {
				// A failure stops the walk, and the images collected so far are still returned.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return list;
		}
	}

	/**
	 * Appends to listScroll rather than replacing it, so the caller passes an empty list. time_now
	 * must be the same second the caller uses for its own advert query, so that every scrolling
	 * row the caller finds also appears here.
	 */
	public void countScroll(Context context, long time_now,
			ArrayList<String> listScroll) {

		Cursor query = DataBaseHelper
				.getInstanceDB(context)
				.query("t_advert",
						null,
						"start_time<? and end_time>? and down_status = 1 and is_scroll=? and slot_type=1",
						new String[] { String.valueOf(time_now),
								String.valueOf(time_now), "1" }, null, null,
						null);
		try {
			while (query.moveToNext()) {

				listScroll.add(query.getString(query.getColumnIndex("img_id")));
			}
		} finally {
			query.close();
		}
	}

	/**
	 * 在当日图片中插入广告：
	 * 类型二按 type_id 匹配，类型三（节日）按 magazine_id 匹配；
	 * 滚动广告每种类型每次只插入一条，按 type_tag / magazine_tag 轮换。
	 */
	public ArrayList<ScreenImg> getDailyImgWithAdvert(Context context,
			String daily_id) {

		Cursor cursor2 = null;
		Cursor cursor = null;
		ArrayList<ScreenImg> dailyImg = getDailyImg(context, daily_id);
		try {
			// Adverts are added only when the daily has at least one image, because the first
			// image supplies the magazine_id and type_id that type-2 and type-3 slots are matched
			// against.
			if (dailyImg == null) {
				dailyImg = new ArrayList<ScreenImg>();// 不能为null
			} else if (dailyImg.size() != 0) {

				long time_now = System.currentTimeMillis() / 1000;
				// cursor2 holds every active, downloaded advert of any slot type; slot-type-1 rows
				// match neither case below and are left to getDailyImg.
				cursor2 = DataBaseHelper.getInstanceDB(context).query(
						"t_advert",
						null,
						"start_time<? and end_time>? and down_status = 1",
						new String[] { String.valueOf(time_now),
								String.valueOf(time_now) }, null, null, null);

				ArrayList<String> listType2 = new ArrayList<String>();
				ArrayList<String> listType3 = new ArrayList<String>();

				// The scrolling ids are split by slot type so that each type rotates through its
				// own list. Every scrolling row seen in cursor2 also meets these filters, so the
				// matching list is non-empty whenever its modulo runs.
				cursor = DataBaseHelper
						.getInstanceDB(context)
						.query("t_advert",
								null,
								"start_time<? and end_time>? and down_status = 1 and is_scroll=?",
								new String[] { String.valueOf(time_now),
										String.valueOf(time_now), "1" }, null,
								null, null);
				while (cursor.moveToNext()) {
					int slot_type = cursor.getInt(cursor
							.getColumnIndex("slot_type"));
					String img_id = cursor.getString(cursor
							.getColumnIndex("img_id"));
					switch (slot_type) {
					case 2:
						listType2.add(img_id);
						break;
					case 3:
						listType3.add(img_id);
						break;
					}
				}
				int size_scroll2 = listType2.size();
				int size_scroll3 = listType3.size();

				// When no daily list is cached yet, getDailyIds is called, and it fills
				// slot_dailys.
				if (this.slot_dailys != null)
					slot_dailys = this.slot_dailys;
				else
					slot_dailys = getDailyIds(context);

				// Every inserted advert takes magazine_id and type_id from the first image, so the
				// whole list is treated as one magazine.
				ScreenImg singleitem = dailyImg.get(0);

				String magazine_id = singleitem.getMagazine_id();
				String type_id = singleitem.getType_id();

				boolean dotrue2 = false;
				boolean dotrue3 = false;

				while (cursor2.moveToNext()) {
					ScreenImg screenImg = new ScreenImg();

					String slot_type = cursor2.getInt(cursor2
							.getColumnIndex("slot_type"))
							+ "";
					int slot_para = cursor2.getInt(cursor2
							.getColumnIndex("slot_para"));
					int slot_para_index = cursor2.getInt(cursor2
							.getColumnIndex("slot_para_index"));
					int is_scroll = cursor2.getInt(cursor2
							.getColumnIndex("is_scroll"));
					String img_id = cursor2.getString(cursor2
							.getColumnIndex("img_id"));
					String title = cursor2.getString(cursor2
							.getColumnIndex("title"));
					String content = cursor2.getString(cursor2
							.getColumnIndex("content"));
					String url_img = cursor2.getString(cursor2
							.getColumnIndex("url_img"));
					String url_local = cursor2.getString(cursor2
							.getColumnIndex("url_local"));
					String url_click = cursor2.getString(cursor2
							.getColumnIndex("url_click"));
					String url_click_title = cursor2.getString(cursor2
							.getColumnIndex("url_click_title"));

					screenImg.setImg_id(img_id);
					screenImg.setTitle(title);
					screenImg.setContent(content);
					screenImg.setUrl_img(url_img);
					screenImg.setUrl_local(url_local);
					screenImg.setUrl_click(url_click);
					screenImg.setDaily_id(daily_id);
					screenImg.setUrl_click_title(url_click_title);
					screenImg.setDaily_id(daily_id);
					screenImg.setMagazine_id(magazine_id);
					screenImg.setType_id(type_id);
					screenImg.setImg_type(3);
					screenImg.setIs_scroll(is_scroll);

					// A slot_para_index of -1 appends the advert; any other value inserts it at
					// that position and shifts the later items. With five images, index 2 makes
					// the advert the third item. An index past the current size throws, the catch
					// below ends the loop, and the list built so far is returned.
					switch (Integer.parseInt(slot_type)) {
					case 2:
						if (type_id == null || screenImg == null) {
							break;
						}
						if (type_id.equals(String.valueOf(slot_para))) {

							if (screenImg.getIs_scroll() == 1) {
								// dotrue2 limits scrolling type-2 adverts to one per call. The
								// pick is listType2[type_tag % size_scroll2], and type_tag
								// advances only when that pick is inserted.
								if (dotrue2) {
									break;
								}
								if (img_id.equals(listType2.get(type_tag
										% size_scroll2))) {
									if (slot_para_index == -1)
										dailyImg.add(screenImg);
									else
										dailyImg.add(slot_para_index,
												screenImg);
									type_tag++;
									dotrue2 = true;
								}
							} else {
								if (slot_para_index == -1)
									dailyImg.add(screenImg);
								else
									dailyImg.add(slot_para_index, screenImg);
								break;
							}
						}
						break;
					// Festival adverts follow the same rules, matched on magazine_id and rotated
					// by magazine_tag.
					case 3:
						if (magazine_id == null || screenImg == null) {
							break;
						}
						HaokanLog.xi("杂志中节日:|"+slot_para+"|,当前杂志:|"+ magazine_id
								+"|,相匹配："+magazine_id.equals(slot_para));
						if (magazine_id.equals(String.valueOf(slot_para))) {
							
							HaokanLog.xi("插入节日："+ magazine_id+",slot_para_index="+slot_para_index);
							
							if (screenImg.getIs_scroll() == 1) {
								if (dotrue3) {
									break;
								}
								if (img_id.equals(listType3.get(magazine_tag
										% size_scroll3))) {
									if (slot_para_index == -1)
										dailyImg.add(screenImg);
									else
										dailyImg.add(slot_para_index,
												screenImg);
									magazine_tag++;
									dotrue3 = true;
								}
							} else {
								if (slot_para_index == -1)
									dailyImg.add(screenImg);
								else
									dailyImg.add(slot_para_index, screenImg);
								break;
							}
						}
						break;
					}

				}

				
				HaokanLog.d("daily_id:"+daily_id+" dailyImg.size()::"+dailyImg.size());
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor2 != null)
				cursor2.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return dailyImg;
	}

	
	/**
	 * Builds one Catalogue per daily shown in the time window. magazine_num is the count of joined
	 * t_show/t_imgs rows in that daily's group. Each entry also carries the subscription state
	 * from isSubscripion, which costs one query per daily.
	 */
	public ArrayList<Catalogue> getshow_catalogue() {

		Cursor c1 = null, c2 = null;
		ArrayList<Catalogue> daily_show = new ArrayList<Catalogue>();
		try {

			String sql = "select count(*) as magazine_num ,s.magazine_id,i.is_push,i.title,i.url_local,s.daily_id,s.img_id,i.content from t_show s join t_imgs i "
					+ "where s.img_id = i.img_id"
					+ " and "
					+ needsql()
					+ " group by s.daily_id order by i.[is_push]";
			c1 = DataBaseHelper.getInstanceDB(context).rawQuery(sql, null);

			while (c1.moveToNext()) {

				Catalogue catalogue = new Catalogue();
				int magazine_id = c1.getInt(c1.getColumnIndex("magazine_id"));
				String daily_id = c1.getString(c1.getColumnIndex("daily_id"));

				String magazine_name = "";
				String url_local = "";
				String title ="";
				String url_img="";
				

				if (c2 != null) {
					c2.close();
				}
				// The cover is the first image of the same magazine and daily, by order_type,
				// whose file exists, and rows with missing files are deleted along the way. If no
				// file exists, url_local keeps the last path read, while url_img, magazine_name
				// and title stay empty.
				c2 = DataBaseHelper
						.getInstanceDB(context)
						.query("t_imgs",
								new String[]{"url_local,url_img,magazine_name,title"},
								"magazine_id = ? and daily_id = ?",
								new String[] { String.valueOf(magazine_id),
										daily_id }, null, null, "order_type",
								null);
				// 取第一张本地文件存在的图片，文件不存在的记录顺便删除
				while (c2.moveToNext()) {
					url_local = c2.getString(c2.getColumnIndex("url_local"));

					if (!TextUtils.isEmpty(url_local)) {
						if (new File(url_local).exists()) {
							url_img = c2.getString(c2.getColumnIndex("url_img"));
							magazine_name = c2.getString(c2.getColumnIndex("magazine_name"));
							title = c2.getString(c2.getColumnIndex("title"));
							break;
						}
						DataBaseHelper.getInstanceDB(context).delete("t_imgs",
								"url_local=?", new String[] { url_local });
					}
				}
				// is_push and content come from the grouped row, not from the chosen cover image.
				catalogue.setIs_push(c1.getInt(c1.getColumnIndex("is_push")));
				catalogue.setMagazine_id(magazine_id);
				catalogue.setTitle(title);
				catalogue.setUrl_local(url_local);
				catalogue.setUrl_img(url_img);
				catalogue.setMagazine_name(magazine_name);
				catalogue.setDaily_id(daily_id);
				catalogue.setMagazine_num(c1.getInt(c1
						.getColumnIndex("magazine_num")));
				catalogue.setContent(c1.getString(c1.getColumnIndex("content")));
				catalogue
						.setSubscripion(isSubscripion(magazine_id));
				daily_show.add(catalogue);

			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (c1 != null) {
				c1.close();
			}
			if (c2 != null) {
				c2.close();
			}
		}

		return daily_show;
	}

	/**
	 * True when at least one Subscribe row has this magazine id; a null result from
	 * findByCondition counts as not subscribed.
	 */
	public boolean isSubscripion(int magazine_id) {

		List<Subscribe> findByCondition = findByCondition("magazine_id=?",
				new String[] { String.valueOf(magazine_id) }, null);
		if (findByCondition != null && findByCondition.size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Removes one image from display and from disk. The t_imgs paths are queried before t_show is
	 * touched. Then, for each non-empty path, the file is deleted and every t_imgs row with that
	 * path is removed. Returns true only if, for some path, both the file deletion and at least
	 * one row deletion succeeded; an error is printed and the value reached so far is returned.
	 */
	public boolean deletImg(int img_id, int magazine_id, int daily_id) {

		Cursor c = null;
		boolean deleteSuccess = false;
		try {
			DBUtil.adddisk(context, img_id, magazine_id, daily_id);
			c = DataBaseHelper.getInstanceDB(context).query("t_imgs",
					new String[] { "url_local" },
					"img_id=? and magazine_id =? and daily_id=?",
					new String[] { String.valueOf(img_id),
							String.valueOf(magazine_id), String.valueOf(daily_id) }, null,
					null, null);

			// The t_show row is deleted whether or not any file or t_imgs row is removed
			// afterwards.
			DataBaseHelper.getInstanceDB(context).delete("t_show",
					"img_id=? and magazine_id =? and daily_id=?",
					new String[] { String.valueOf(img_id), String.valueOf(magazine_id),String.valueOf(daily_id) });

			while (c.moveToNext()) {
				String url = c.getString(0);
				if (!TextUtils.isEmpty(url)) {
					File file = new File(url);
					boolean fileDeleted = file.delete();
					int deleteSuccess_dbdelete = DataBaseHelper
							.getInstanceDB(context).delete("t_imgs",
									"url_local=?", new String[] { url });
					if (fileDeleted && deleteSuccess_dbdelete > 0) {
						deleteSuccess = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return deleteSuccess;
	}

	/**
	 * Deletes every non-type-2 image of one magazine daily through deletImg. The result comes from
	 * the last call only: with three images where the last one fails, it returns false even though
	 * two were removed, and with no images it returns false.
	 */
	public boolean deletmagazine(int magazine_id, int daily_id) {

		Cursor c =null;
		boolean deleteSuccess = false;
		try {
			c = DataBaseHelper.getInstanceDB(context).query("t_imgs", new String[]{"img_id"}, "magazine_id =? and daily_id=? and img_type!=2", new String[]{String.valueOf(magazine_id),String.valueOf(daily_id)}, null, null, null);
			while(c.moveToNext()){
				deleteSuccess = deletImg(c.getInt(c.getColumnIndex("img_id")), magazine_id, daily_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally {
			if (c != null) {
				c.close();
			}
		}
		return deleteSuccess;
	}

	/**
	 * Removes the files of expired adverts through url_local, then deletes the expired t_advert rows
	 * and the type-3 t_imgs rows at the same cutoff. There is no catch, so errors reach the
	 * caller.
	 */
	public void deleteAdvert() {
		// Expiry here means end_time strictly before now, in seconds, with no start_time check, so
		// an end_time of zero counts as expired.
		long time_now = System.currentTimeMillis() / 1000;
		Cursor c = null;
		try {

			c = DataBaseHelper
					.getInstanceDB(context)
					.query("t_advert", new String[] { "img_id", "url_local" },
							"end_time<?", new String[] { String.valueOf(time_now) }, null, null, null);
			// Files are removed before the rows, because the rows hold the only record of the
			// paths. A failed file deletion does not stop the row deletion.
			while (c.moveToNext()) {

				String img_id = c
						.getString(c.getColumnIndex("img_id"));
				String url_img = c.getString(c.getColumnIndex("url_local"));
				if (!TextUtils.isEmpty(url_img)) {
					File img_file = new File(url_img);
					if (img_file.exists())
						img_file.delete();
				}
			}
			int advert_del = DataBaseHelper.getInstanceDB(context).delete("t_advert",
					"end_time<?", new String[] { String.valueOf(time_now) });
			// The same cutoff also clears t_imgs rows with img_type 3, the type getDailyImg and
			// getDailyImgWithAdvert assign to advert screens.
			int img_del = DataBaseHelper.getInstanceDB(context).delete("t_imgs",
					"end_time<? and img_type=? ", new String[] { String.valueOf(time_now), "3" });
			HaokanLog.xd("删除：节日："+advert_del+",图库："+img_del);
		} finally {
			c.close();
		}
	}
}
