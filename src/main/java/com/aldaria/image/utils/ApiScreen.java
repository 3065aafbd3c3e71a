/*
 * Starts image and category data requests and reports their results as Messages posted to the
 * Handler given at construction; the public entry points start worker threads or an async HTTP
 * call. dealJSRespont writes a JSON image list into t_imgs inside one database transaction. It
 * then records per-category counts in t_num and t_types, optionally prunes older images and
 * reports the counts through message(). getUserTypes and getUserTypes2 read chosen top-level
 * categories from t_types and decide how many images each should get. getUserImgList and
 * getLastSpecialTypeImgForSuoping start the database maintenance thread before their own task.
 */
package com.aldaria.image.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.Settings;
import com.aldaria.image.been.CBTypesCount;
import com.aldaria.image.been.Types;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.db.DataBaseHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiScreen {
    Context context;
    /**
     * Request identifiers, distinct integers 1 to 7, suited to the what field of messages built by
     * message().
     */
    public final static int api_screen_1_create_user = 1;
    public final static int api_screen_2_type_list = 2;
    public final static int api_screen_3_img_list_sdk = 3;
    public final static int api_screen_4_upload_log = 4;
    public final static int api_screen_5_special_list = 5;
    public final static int api_screen_6_img_list = 6;
    public final static int api_screen_7_getLastSpecialTypeImgForSuoping = 7;

    /**
     * May be null, in which case message() drops every result.
     */
    private Handler handler;

    public ApiScreen(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Builds a fresh Message on each call and posts it, so results produced on worker threads are
     * handled on the handler's own thread.
     */
    final void message(int what, int arg1, int arg2, Object obj) {
        if(handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }


    /****
     * did 上传
     */
    public void createUser() {
        new GuidUploadThread(this).start();
    }

    /***
     * did上传
     */
    public void uploadUserInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The upload is skipped once the haokan_did_upload preference is true, and also when there
        // is no network; in both cases this method sends nothing to the handler.
        boolean upload_status = sharedPreferences.getBoolean("haokan_did_upload", false);
        if(!upload_status){
            if(CheckNetWork.checkNetWork(context)){
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                String data = UserID.getdid_data(context);
                params.put("data",data);
                HaokanLog.d("上传did：url=https://user.app.example/?c=api&a=CustomerCreate&data=" + data);
                // The request runs asynchronously, and DidUploadHandler, which holds this
                // instance, receives the response.
                client.get(context, "https://user.app.example/?c=api&a=CustomerCreate", params, new DidUploadHandler(this));
            }
        }
    }

    /*****
     * 获取分类
     */
    public void getTypeList() {
        new TypeListThread(this).start();;
    }

    /*****
     * 获取专题
     */
    public void getSpecialList() {
        new LoadSpecialListTask(this).start();
    }

    public void getImgList(String img_type,String type_id, String trace_id, int page, int pageSize){
        new LoadWallpaperListTask(this,img_type,type_id,page,pageSize,trace_id).start();
    }


    public void getUserImgList(boolean showUserType) {
        // DeleteID only starts its maintenance thread, so it and the list task run independently
        // and neither waits for the other.
        DeleteID();
        new LoadWallpaperListSdkTask(this,showUserType).start();
    }

    /**
     * Reports through message() with the given what. On an empty reply or a nonzero err_code it
     * sends arg1 0 and an error text. On success it sends arg1 1, arg2 set to the number of newly
     * inserted images, and obj set to a map holding insertImgsSize and insertTypesCount. A success
     * whose data is missing or an empty string still reports 1 with zero counts. A JSONException
     * propagates to the caller, and a transaction already begun is then ended without being marked
     * successful, so its writes are rolled back.
     */
    public void dealJSRespont(String respont,ArrayList<String> fieldsArrayList,int what) throws JSONException {
        long insertImgsSize = 0;
        int insertImgsCount = 0;
        if (TextUtils.isEmpty(respont)) {
            message(what, 0, 0, "无返回数据");
            return;
        }
        JSONObject jsonResult = new JSONObject(respont);
        int err_code = jsonResult.getInt("err_code");
        if (0 == err_code) {
            Map<String, Object> map = new HashMap<String,Object>();
            ArrayList<CBTypesCount> typeArray = new ArrayList<CBTypesCount>();

            if (jsonResult.has("data")
                    && !TextUtils.isEmpty(jsonResult.getString("data"))) {
                // aryType holds the type_id keys of typeArray in the same order, so indexOf on it
                // finds the matching CBTypesCount.
                ArrayList<String> aryType = new ArrayList<String>();
                JSONArray jsonArray = jsonResult.getJSONArray("data");
                ContentValues values = null;
                Cursor c = null;
                // All writes below, including the pruning, share one transaction and are committed
                // only if setTransactionSuccessful is reached.
                DataBaseHelper.getInstanceDB(context).beginTransaction();
                try {
                // When create_time is among the requested fields, every row written in this batch
                // gets this timestamp; delImgData later uses it to tell new rows from older ones.
                String create_time = TimeManager.dateTimeLongToString(System.currentTimeMillis());
                // The batch time is stored in the setting preferences file, not in the default
                // preferences read by uploadUserInfo.
                SharedPreferences preferences = context.getSharedPreferences("setting", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("NewUpDataTime", create_time);// 存入本次更新最新数据的时间
                editor.commit();
                // Counts every returned image by type_name, whether it is later inserted or
                // updated; typeArray below counts only new inserts.
                ArrayList<Types> typeList = new ArrayList<Types>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    values = new ContentValues();
                    JSONObject jsobj = jsonArray.getJSONObject(i);
                    // The inner loop leaves j equal to the list size only when no entry matched,
                    // which is the signal to add a new type. For example, names A, B, A give A=2
                    // and B=1.
                    if(typeList.size()!=0) {
                        int j=0;
                        for(j=0;j<typeList.size();j++) {
                            Types type = typeList.get(j);
                            if(type.getType_name().equals(jsobj.getString("type_name")) ) {
                                type.setNum(type.getNum()+1);
                                break;
                            }
                        }
                        if(j==typeList.size()) {
                            Types type = new Types();
                            type.setType_name(jsobj.getString("type_name"));
                            type.setType_id(jsobj.getString("type_id"));
                            type.setNum(1);
                            typeList.add(type);
                        }
                    }else {
                        Types type = new Types();
                        type.setType_name(jsobj.getString("type_name"));
                        type.setType_id(jsobj.getString("type_id"));
                        type.setNum(1);
                        typeList.add(type);
                    }
                    // size is the file size chosen by packToValues and is added to insertImgsSize
                    // only for new rows.
                    long size = packToValues(jsobj, values,create_time,fieldsArrayList);
                    long id = 0;
                    // The previous iteration's cursor is closed before it is replaced; the last
                    // one is closed in finally.
                    if (c != null) {
                        c.close();
                    }
                    // An existing img_id is updated in place and leaves id at 0. Only a successful
                    // insert returns a positive row id, which is what the counters below test; a
                    // failed insert returns -1 and is not counted.
                    c = DataBaseHelper.getInstanceDB(context).query("t_imgs", null, "img_id=?", new String[]{jsobj.getString("img_id")}, null, null, null);
                    if (c != null) {
                        if (c.moveToNext()) {
                            DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "img_id=?", new String[]{jsobj.getString("img_id")});
                        } else {
                            id = DataBaseHelper.getInstanceDB(context).insert("t_imgs", null, values);
                        }
                    }

                    String type_id = values.getAsString("type_id");
                    // Example: rows A (new), A (already stored) and B (new) give insertImgsCount 2
                    // and typeArray A=1, B=1, while typeList holds A=2, B=1.
                    if(id > 0) {
                        insertImgsCount++;
                        insertImgsSize += size;
                        if (aryType.contains(type_id)) {
                            int count = typeArray.get(aryType.indexOf(type_id)).getCount() + 1;
                            typeArray.get(aryType.indexOf(type_id)).setCount(count);
                        } else {
                            CBTypesCount typesCount = new CBTypesCount();
                            typesCount.setType_id(type_id);
                            typesCount.setCount(1);
                            typeArray.add(typesCount);
                            aryType.add(type_id);
                        }
                    }
                }//去更新分类的待下载数量
                // Each category seen gets a t_num row with its count and the batch timestamp, and
                // its t_types.needdown_num is overwritten with the same count. update_time in
                // t_types is set to the current time in milliseconds rather than to the formatted
                // string used in t_num.
                for(int i2=0;i2<typeList.size();i2++) {
                    Types type = typeList.get(i2);
                    long time1 = System.currentTimeMillis();
                    ContentValues values1 = new ContentValues();
                    values1.put("type_id",type.getType_id());
                    values1.put("needdown_num",type.getNum());
                    values1.put("update_time",create_time);
                    DataBaseHelper.getInstanceDB(context).insert("t_num", null, values1);
                    DataBaseHelper.getInstanceDB(context).execSQL("update t_types set needdown_num=? , update_time = ? where type_id=?", new Object[]{type.getNum()+"", time1, type.getType_id().trim()});
                }

                //删除旧数据
                if(Settings.deleteImgData) {
                    delImgData(create_time);
                }

                DataBaseHelper.getInstanceDB(context).setTransactionSuccessful();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    DataBaseHelper.getInstanceDB(context).endTransaction();
                }
            }
            map.put("insertImgsSize", insertImgsSize);
            map.put("insertTypesCount", typeArray);
            message(what, 1, insertImgsCount, map);
        } else {
            message(what, 0, 0, "服务器异常"+"err_code:"+err_code);
        }
    }
    /**
     * Copies the fields named in fieldsArrayList from one JSON image into values and returns a
     * file size in bytes. It returns -1 when the list is null or empty, and 0 when file_size is
     * not requested or has no matching entry; otherwise it returns the size for the screen
     * resolution. Keys absent from the object are skipped, except order_type, create_time and
     * img_type, which are always written, and file_size, which is read from filesize.
     */
    public long packToValues(JSONObject object,ContentValues values,String create_time,ArrayList<String> fieldsArrayList) throws JSONException {
        long size = -1;
        if(fieldsArrayList == null || fieldsArrayList.size() == 0) {
            return size;
        }
        size = 0;
        for(String key:fieldsArrayList) {
            if (object.has(key) || key.equals("order_type") || "create_time".equals(key) ||"img_type".equals(key) || (key.equals("file_size")&& object.has("filesize"))){
                if("size".equals(key)){
                    JSONObject size_one = object.getJSONObject("size");
                    // Prefers the entry for Settings.SCREEN_SIZE and falls back to 1080x1920; if
                    // neither exists, url_img is left unset.
                    if(size_one.has(Settings.SCREEN_SIZE)){
                        values.put("url_img", size_one.getString(Settings.SCREEN_SIZE));
                    }else if(size_one.has("1080x1920")){
                        values.put("url_img", size_one.getString("1080x1920"));
                    }
                    continue;
                }else if("file_size".equals(key)){
                    JSONObject size_one = object.getJSONObject("filesize");
                    // Uses the same resolution preference as url_img; with no match the stored
                    // size and the returned size are both 0.
                    if(size_one.has(Settings.SCREEN_SIZE)){
                        size = size_one.getLong(Settings.SCREEN_SIZE);
                        values.put("file_size",""+size);
                    }else if(size_one.has("1080x1920")){
                        size = size_one.getLong("1080x1920");
                        values.put("file_size",""+size);
                    }else {
                        values.put("file_size", "" + 0);
                        size = 0;
                    }
                    continue;
                }else if("start_time".equals(key)){
                    // Empty start and end times are stored as 0.
                    if(TextUtils.isEmpty(object.getString(key))){
                        values.put(key,"0");
                    }else {
                        values.put(key,object.getString(key));
                    }
                    continue;
                }else if("end_time".equals(key)){
                    if(TextUtils.isEmpty(object.getString(key))) {
                        values.put(key,"0");
                    }else {
                        values.put(key,object.getString(key));
                    }
                    continue;
                }else if("create_time".equals(key)){
                    values.put(key,create_time);
                    continue;
                }else if("img_type".equals(key)) {
                    values.put(key,"1");
                    continue;
                }else if("url_click".equals(key)) {
                    String value = object.getString(key);
                    // The click value is stored as mapped by DBUtil.getpv, not as received.
                    String JumpPath = DBUtil.getpv(context,value);
                    HaokanLog.xd("click = "+value+",url_click="+JumpPath);
                    values.put(key,JumpPath);
                    continue;
                }else if("order_type".equals(key)){
                    // order_type is filled from the JSON field order, so getString throws
                    // JSONException when order is missing.
                    values.put(key, object.getString("order"));
                    continue;
                }else if("video".equals(key)) {
                    values.put(key, object.getString(key));
                    continue;
                }else if("music".equals(key)) {
                    values.put(key, object.getString(key));
                    continue;
                }
                // Any other key is copied as a string, and an empty value is stored as an empty
                // string.
                String str  = object.getString(key);
                if(!TextUtils.isEmpty(str)){
                    values.put(key, str);
                }else {
                    values.put(key, "");
                }
            }
        }
        return size;
    }
    /**
     * Removes image rows of img_type 1 whose down_status is not 1 and whose create_time differs
     * from the current batch, deleting each row's local file first. If the file delete fails, the
     * error is printed and the row is deleted anyway.
     */
    private void delImgData(String create_time) {
        Cursor cursor = DataBaseHelper.getInstanceDB(context).query(
                "t_imgs",
                new String[]{"id", "url_local"},
                "img_type = 1 and down_status != 1 and create_time != ?",
                new String[]{create_time},
                null,
                null,
                null
        );
        if(cursor != null){
            while (cursor.moveToNext()){
                try{
                    String path = cursor.getString(cursor.getColumnIndex("url_local"));
                    if(!TextUtils.isEmpty(path)){
                        File file = new File(path);
                        if(file != null && file.isFile()){
                            file.delete();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                DataBaseHelper.getInstanceDB(context).delete("t_imgs", "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
            }
            cursor.close();
        }
    }

    /******
     * 获取用户的一级（大的）分类
     * @return
     */
    final ArrayList<Types> getUserTypes2() {
        // Each chosen top-level category (p_id 0, is_choise 1), ordered by type_id, gets the same
        // fixed count Settings.TypeCount. No matching rows gives an empty list.
        ArrayList<Types> list = new ArrayList<Types>();
        Cursor cursor = null;
        cursor = DataBaseHelper.getInstanceDB(context).query("t_types", new String[]{"type_id", "p_id",}, "p_id = 0 and is_choise = 1", null, null, null, "type_id");
        if(cursor != null){
            while (cursor.moveToNext()) {
                Types types = new Types();
                types.setType_id(cursor.getString(cursor.getColumnIndex("type_id")));
                types.setP_id(cursor.getString(cursor.getColumnIndex("p_id")));
                types.setNum(Settings.TypeCount);//设置每个分类的数量
                list.add(types);
            }
            cursor.close();
            return list;
        }
        return list;
    }

    /**
     * Shares a budget of 20 images among chosen top-level categories with dislike below 4. Each
     * gets a share in proportion to weight = link clicks + shares + 1.5 × likes + 1.5 ×
     * collections, capped at Settings.GetImgCount. Categories with zero weight split what is left
     * equally, and any remainder is handed out one image at a time to categories still under the
     * cap. Zero-weight categories that receive nothing are left out of the returned list.
     */
    final ArrayList<Types> getUserTypes() {

        int GetImgCount = Settings.GetImgCount;
        ArrayList<Types> list = new ArrayList<Types>();
        ArrayList<Types> zero_list = new ArrayList<Types>();
        Cursor cursor = null;
        float totalCount = 0;
        // totalCount is the weight sum over the same filter as the per-row query, so each share is
        // weight/totalCount of the 20.
        cursor = DataBaseHelper.getInstanceDB(context).query("t_types", new String[]{"sum(num_link_click*1+num_share*1+num_zan*1.5+num_collection*1.5) as weightCount"}, "p_id = 0 and is_choise = 1 and dislike < 4", null, null, null, null);
        if(cursor != null){
            if (cursor.moveToNext()) {
                totalCount = cursor.getFloat(cursor.getColumnIndex("weightCount"));
            }
            cursor.close();
        }
        int count = 20;
        cursor = DataBaseHelper.getInstanceDB(context).query("t_types",
                new String[]{"type_id", "p_id", "(num_link_click*1+num_share*1+num_zan*1.5+num_collection*1.5) as weight"},
                "p_id = 0 and is_choise = 1 and dislike < 4", null,
                null, null, "weight desc,type_id");
        if(cursor != null){
            if (cursor.getCount() >0){
                while (cursor.moveToNext()) {
                    Types types = new Types();
                    types.setType_id(cursor.getString(cursor.getColumnIndex("type_id")));
                    types.setP_id(cursor.getString(cursor.getColumnIndex("p_id")));
                    float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                    // Only positive weights take a proportional share, so totalCount is nonzero
                    // whenever it is used as a divisor. Example with GetImgCount 8 and weights 6
                    // and 4 (total 10): 6/10*20 = 12 is capped to 8, 4/10*20 = 8 stays 8, and
                    // count is left at 4.
                    if (weight > 0) {
                        float num_f = (weight / totalCount) * count;
                        int num = 0;
                        if (num_f > GetImgCount) num = GetImgCount;
                        else num = Math.round(num_f);
                        types.setNum(num);
                        count -= num;
                        list.add(types);
                    } else {
                        types.setNum(0);
                        zero_list.add(types);
                    }
                }
            }
            cursor.close();
        }
        // Continuing the example with one zero-weight category: 4/1 gives it 4 images and count
        // drops to 0. If the even share rounds down to 0 because there are more zero-weight
        // categories than images left, none of them is added.
        if(zero_list.size() > 0 && count > 0) {
            int num = count / zero_list.size();
            if(num > GetImgCount)
                num = GetImgCount;
            if (num > 0) {
                for(int j=0;j<zero_list.size();j++) {
                    Types types = zero_list.get(j);
                    types.setNum(types.getNum() + num);
                    list.add(types);
                    count = count-num;
                    if(count <= 0)
                        break;
                }
            }
        }
        // Each pass gives one more image to every listed category below the cap until count is
        // used up; a pass in which no category is below the cap returns early.
        if(count>0) {
            for(;count>0;) {
                boolean needIncrease = false;
                for (Types types : list) {
                    if (types.getNum() < GetImgCount) {
                        needIncrease = true;
                        types.setNum(types.getNum()+1);
                        count--;
                    }
                    if(count <= 0)
                        break;
                }
                if(!needIncrease)
                    return list;
            }
        }
        return list;
    }

    /*****
     * 日志文件上传
     */
    public void uploadLog() {
        new UploadLogTask(this).start();
    }

    /*
     * 数据库维护
     */
    private void DeleteID() {
        // Starts the maintenance thread and returns at once.
        new SyncDeleteIdTask(this).start();
    }

    /**
     * 单独上报日志
     * @param context
     */
    public synchronized static void uploadLogPv(Context context) {
        // Being synchronized on the class serializes only the starting of the thread, not the
        // upload it performs.
        new UploadPvLogTask(context).start();
    }


    public void getLastSpecialTypeImgForSuoping() {
        DeleteID();
        new LastSpecialImgThread(this).start();
    }

}
