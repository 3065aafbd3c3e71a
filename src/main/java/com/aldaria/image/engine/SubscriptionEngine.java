/*
 * Front end for the subscription features. Each load method starts one protocol object with 0 as
 * its first argument and hands the result to the caller's LoadCallBack, while the other methods
 * pass straight through to the local subscription DAO. All protocol objects and the DAO are built
 * once in the constructor from the same Context, so repeated calls reuse them. loadMagazineImage
 * chains two steps: the advert load runs first, and its callback starts the magazine image load.
 * getjson reuses one JsonBaseProtocol and sets its fields before each load.
 */
package com.aldaria.image.engine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.dao.impl.SubscribeDaoImp;
import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.protocol.BannerProtocol;
import com.aldaria.image.protocol.CustomProtocol;
import com.aldaria.image.protocol.DeleteImgProtocol;
import com.aldaria.image.protocol.GetMagazineImage;
import com.aldaria.image.protocol.JsonBaseProtocol;
import com.aldaria.image.protocol.MagazineDetailProtocol;
import com.aldaria.image.protocol.ScreenAdvertProtocol;
import com.aldaria.image.protocol.StsubscribeTypeProtocol;
import com.aldaria.image.utils.TimeManager;
import com.aldaria.image.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/** 订阅引擎类 */
public class SubscriptionEngine {

	private BannerProtocol bannerProtocol;
	private Context mcontext;
	private CustomProtocol customProtocol;
	
	private StsubscribeTypeProtocol typeProtocol;
	private MagazineDetailProtocol magazineDetailProtocol;
	private SubscribeDaoImp subdao;
	private JsonBaseProtocol jsonBaseProtocol;
	private ScreenAdvertProtocol screenAdvertProtocol;
	private DeleteImgProtocol deleteImgProtocol;
	/**
	 * Package-private so that AdvertUpdateCallBack can start the magazine load once the adverts
	 * are done.
	 */
	GetMagazineImage getMagazineImage;

	String url = "http://api.example/";
	String data = "{}";
	String banners_a = "subscribeBanner";
	String banners_c = "magazine";
	Handler handler;

	public SubscriptionEngine(Context context) {
		bannerProtocol = new BannerProtocol(context);// 轮播图
		customProtocol = new CustomProtocol(context);// 杂志定制
		typeProtocol = new StsubscribeTypeProtocol(context);// 杂志类型
		magazineDetailProtocol = new MagazineDetailProtocol(context);//得到杂志详细信息
		getMagazineImage = new GetMagazineImage(context);   //杂志类图片
		subdao = new SubscribeDaoImp(context);//本地缓存杂志图片信息
		jsonBaseProtocol = new JsonBaseProtocol(context);// json-base协议
		screenAdvertProtocol = new ScreenAdvertProtocol(context);// 屏幕广告协议
		deleteImgProtocol = new DeleteImgProtocol(context);//删除无效数据
		mcontext = context;
		
	}
	
	 /**
		 * 加载轮播图信息
		 * @param callBack
		 */
	public void loadBannerList(LoadCallBack callBack) {
		bannerProtocol.load(0, callBack);

	}
	
	 /**
	 * 杂志定制信息加载
	 * @param callBack
	 */
	public void loadCustomList(LoadCallBack callBack) {
		customProtocol.load(0, callBack);
	}
	
	/**
	 * 订阅界面  杂志类型
	 * @param callBack
	 */
	public void loadSubscibeTypeList(LoadCallBack callBack) {
		typeProtocol.load(0, callBack);
	}
	
	   /**
	    * 杂志详情界面分页数据加载
	    * @param callBack
	    */
	public void loadMagazineDetailList(LoadCallBack callBack, int mgz) {
		// mgz is passed to the detail protocol unchanged, together with the callback.
		magazineDetailProtocol.load(0, callBack, mgz);
	}
	 
	//插入订阅信息
	
	public long insertSubscription(int magazine_id,String magazine_name,String cover_url) {
		//得到当前时间
		String beginTime = TimeManager.dateTimeLongToString(System.currentTimeMillis());
		// The record carries the id, the name, the cover URL and the current time as its begin
		// time, and the DAO's insert result is returned as is.
		Subscribe sub = new Subscribe();
		sub.setMagazine_id(magazine_id);
		sub.setMagazine_name(magazine_name);
		sub.setBegin_time(beginTime);
		sub.setCover_url(cover_url);
		//执行插入
		return subdao.insert(sub);
	}
	
	//判断是否订阅此杂志
	public boolean isSubscripion(int magazine_id){
		return subdao.isSubscripion(magazine_id);
	}
	//取消订阅
	public int cancelSubscripion(int magazine_id){
		// Returns the DAO's delete result unchanged.
		return subdao.deleteMagazine(magazine_id);
	}
	
	//初始化查找例表
	public List<Integer> findAllMagazineId(){
		return subdao.findAllMagazineId();
	}
	/**
	 * Unlike findAllMagazineId, this returns full Subscribe records, and AdvertUpdateCallBack
	 * passes this list to the magazine image load.
	 */
	public List<Subscribe> findAllMagazine(){
		return subdao.findAllMagazine();
	}
	
	/**
	 * 加载图片信息: 先更新广告，完成后更新杂志；同时删除无效数据
	 * @param callBack
	 */
	public void loadMagazineImage(final LoadCallBack callBack){
		// The caller's callback is wrapped, so it goes to the magazine load and not to the advert
		// load, and the caller receives no direct advert result.
		AdvertUpdateCallBack advertCallBack = new AdvertUpdateCallBack(this, callBack);
		screenAdvertProtocol.load(0, advertCallBack);
		// The delete load starts right after the advert load is started, without waiting for it,
		// and its result is dropped.
		deleteImgProtocol.load(0, new NoOpLoadCallBack(this));
		
		
	}
	
	
	
	 /**
	    * 加载广告图片
	    * @param callBack
	    */
	public void loadAdvertImage(LoadCallBack callBack){
		
		// Unlike loadMagazineImage, this passes the callback straight to the advert load and
		// starts no magazine load.
		screenAdvertProtocol.load(0, callBack);
	}
	
	//获取数据库中存在的符合条件的天ID
	public ArrayList<String> getDailyIds(){
		
		ArrayList<String> ids = subdao.getDailyIds(mcontext);
		// Logs the returned ids under the tag dev before returning them.
		Log.d("dev", "返回 下载好的杂志s:"+ids);
		return ids;
	}
	//获取某天的图片
	public ArrayList<ScreenImg> getDailyImg(String id,boolean isgetAdvert){
		ArrayList<ScreenImg>	imgs;
		// isgetAdvert picks the DAO query that includes advert images or the one without them;
		// both take the stored Context and the day id.
		if(isgetAdvert){
			
			imgs = subdao.getDailyImgWithAdvert(mcontext,id);
		}else{
			  
			imgs = subdao.getDailyImg(mcontext,id);
		}
		return imgs;
		
	}
	//删除分类数据
	public void delDateNoMateDB() {
		subdao.delDateNoMateDB();
	}
	//删除过期的数据
	public boolean delOlddata() {
		return subdao.delOlddata(mcontext);
	}
	//接口数据处理
	public void dealData() {
		
		subdao.dealData();
	}
	//获得详细杂志数据
	public ArrayList<Catalogue> getshow_catalogue() {
		return subdao.getshow_catalogue();
	}
	//删除无效数据
	public boolean deletImg(int img_id,int magazine_id,int  daily_id) {
		
		return subdao.deletImg(img_id,magazine_id,daily_id);
	}
	//删除杂志数据信息
	public boolean deletmagazine(int magazine_id,int  daily_id) {
		
		return subdao.deletmagazine(magazine_id,daily_id);
	}
	//获取json数据
	public void getjson(String action, String category, String data, String url,
			LoadCallBack callback) {
		// action, category and data are set on the shared protocol before the URL is built, and each call
		// replaces new_url before loading.
		jsonBaseProtocol.setA(action);
		jsonBaseProtocol.setC(category);
		jsonBaseProtocol.setData(data);
		// Builds the request URL from the given url, action, category and data, plus the screen
		// API version constant from UrlUtil.
		String  OPUrl2 = jsonBaseProtocol.getOPUrl2(url,action, category, data, UrlUtil.API_screen_v);
		
		jsonBaseProtocol.setNew_url(OPUrl2);
		jsonBaseProtocol.load(0, callback);
		
	}
	
}
