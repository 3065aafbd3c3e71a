/*
 * Base for API requests that take JSON from a timed file cache or from the server and deliver the
 * parsed result to a LoadCallBack. Subclasses supply the c and a names, the data payload, a parser
 * and a cache key. load tries the cache for the requested start and otherwise calls loadServer,
 * which hands this protocol, the start value and the callback to ProtocolResponseHandler.
 * saveLocal writes cache files as an expiry line followed by the JSON, and loadLocal reads them
 * back. The static docache flag is shared by every protocol instance.
 */
package com.aldaria.image.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.Settings;
import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.utils.CacheUtil;
import com.aldaria.image.utils.CheckNetWork;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.UrlUtil;
import com.aldaria.image.utils.UserID;
import com.loopj.android.http.AsyncHttpClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProtocol<T> {

	/**
	 * When true, load first delivers the cache stored under start Integer.MAX_VALUE, which
	 * loadLocal returns regardless of expiry.
	 */
	private static boolean docache = false;
	private CacheUtil cacheutil;
	public Context context;
	protected AldaRiaManager sdkManager;
	/**
	 * Both base addresses are identical, so the country branch in loadServer yields the same URL
	 * either way.
	 */
	private String url_cn = "http://api.example/";
	private String url_hw = "http://api.example/";
	private String url;
	private String new_url;
	/**
	 * Values placed in MyMessage.what for the callback.
	 */
	int SUCCESS = 1;
	int FAIL = -1;

	public BaseProtocol(Context context) {
		this.context = context;
		cacheutil = CacheUtil.getIntance(context);
		sdkManager = AldaRiaManager.getInstance(context);
	}

	public abstract String get_c();

	public abstract String get_a();

	public abstract String get_data();

	public abstract T paserJson(String json) throws Exception;

	/**
	 * With docache on, the callback can fire twice: first for the MAX_VALUE cache, then for the
	 * requested start. Any exception, including a parse failure, sends one FAIL message, which can
	 * follow an earlier SUCCESS.
	 */
	public void load(final int start, final LoadCallBack callback) {
		try {
			if (isDocache()) {// 先获取最大的数据
				String json = loadLocal(Integer.MAX_VALUE);
				if (!TextUtils.isEmpty(json)) {
					T temp = paserJson(json);
					MyMessage myMessage = new MyMessage();
					myMessage.what = SUCCESS;// 成功
					myMessage.obj = temp;
					callback.handleMessage(myMessage);
				}
			}
			// 请求
			String json = loadLocal(start);
			HaokanLog.d("json = "+json);
			// null means no file, an expired file, a blank key or a read error. The server reply
			// then arrives asynchronously instead of through this call.
			if (json == null) {
				loadServer(start, callback);
			} else {
				T temp = paserJson(json);
				MyMessage myMessage = new MyMessage();
				myMessage.what = SUCCESS;// 成功
				myMessage.obj = temp;
				callback.handleMessage(myMessage);
			}

		} catch (Exception e) {
			MyMessage myMessage = new MyMessage();
			myMessage.what = FAIL;// 失败
			callback.handleMessage(myMessage);
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty new_url replaces the built URL entirely. Otherwise Settings.CountryCode must be
	 * non-null, because toLowerCase is called on it without an emptiness check.
	 */
	private void loadServer(final int start, final LoadCallBack callback) {
		String countryCode = Settings.CountryCode;
		String mUrl=null;
		if (!TextUtils.isEmpty(new_url)) {
			mUrl=new_url;
		}else {
			if (countryCode.toLowerCase().equals("cn")) {
				url = url_cn;
			} else {
				url = url_hw;
			}
			// If URL building throws, the exception is only logged and mUrl stays null.
			try {
				mUrl = UrlUtil.getUrl(url, get_a(), get_c(),
						UrlUtil.API_screen_v, get_data());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		HaokanLog.d("url:"+mUrl);
		AsyncHttpClient client = new AsyncHttpClient(); 
		client.get(mUrl, new ProtocolResponseHandler(this, start,
				callback));

	}

	public abstract String getKey();

	/**
	 * Suffix for cache file names. A subclass can override it so that different parameter sets map
	 * to separate files.
	 */
	protected String getParams() {
		return "";
	}

	/**
	 * 缓存数据
	 * 
	 * @param json
	 * @param start
	 */
	final void saveLocal(String json, int start) {
		// Example: with cache_time 60000 and current time 1000, file "banner_0" holds "61000" on
		// its first line and the JSON after it. Nothing is written when getKey is null or empty,
		// and write errors are only logged.
		File dir = null;
		File file = null;
		FileWriter fileWriter = null;
		BufferedWriter writer = null;

		if (!TextUtils.isEmpty(getKey())) {
			try {
				dir = cacheutil.getCacheDir();
				file = new File(dir, getKey() + "_" + start + getParams());
				fileWriter = new FileWriter(file);
				writer = new BufferedWriter(fileWriter);
				long time = Settings.cache_time + System.currentTimeMillis();// 缓存时间
				writer.write(time + "");// 写出超时时间
				writer.newLine();
				writer.write(json);// 将json写出去
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
					if (fileWriter != null) {
						fileWriter.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读缓存
	 * 
	 * @param start
	 * @return
	 */
	private String loadLocal(int start) {
		// Expiry is skipped only for start Integer.MAX_VALUE, so every other start returns null
		// once expired. Because both operands of & are boolean, it behaves like && here. Line
		// breaks between the lines after the first are dropped, and a file with only the expiry
		// line gives "".
		String result = null;
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		if (!TextUtils.isEmpty(getKey())) {
			File dir = cacheutil.getCacheDir();
			File file = new File(dir, getKey() + "_" + start + getParams());
			if(file.exists()){
				try {
					// 解析出原始数据
					fileReader = new FileReader(file);
					bufferedReader = new BufferedReader(fileReader);
					// 分别是超时时间和json
					String time_out = bufferedReader.readLine();
					long timeout = Long.parseLong(time_out);
					if (System.currentTimeMillis() > timeout&start!= Integer.MAX_VALUE) {// 超时，返回null
						// 超时
					} else {// 不超时，获取缓存

						StringWriter stringWriter = new StringWriter();
						String line = null;
						while ((line = bufferedReader.readLine()) != null) {
							stringWriter.write(line);
						}
						result = stringWriter.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (bufferedReader != null) {
							bufferedReader.close();
						}
						if (fileReader != null) {
							fileReader.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Called after every read of an existing file, whether it hit, expired or
					// failed.
					cacheutil.clearCache(dir);
				}
			}
		}
		return result;
	}

	/**
	 * 错误返回值处理
	 * 
	 * @param err_code
	 */
	void errcode_deal(int err_code) {
		// Only logs the code; callers still return null afterwards.
		switch (err_code) {
		case 1:
			HaokanLog.d("data数据为空");
			break;
		case 2:
			HaokanLog.d("json格式不正确");
			break;
		case 3:
			HaokanLog.d("厂商编号有误或不存在");
			break;
		case 4:
			HaokanLog.d("数据提交失败");
			break;
		case 5:
			HaokanLog.d("其他操作失败，比如：其他条件性参数验证不通过(选填，但是在不同条件下需要，返回失败原因)");
			break;
		case -1:
			HaokanLog.d("秘钥验证不通过");
			break;
		case -2:
			HaokanLog.d("接口失效(前后10分钟有效期)");
			break;
		default:
			HaokanLog.d("这还是我们服务器吗？！");
			break;
		}
	}

	/**
	 * 设备信息设定 <br>
	 * did: <br>
	 * language_code: <br>
	 * country_code: <br>
	 * model: <br>
	 * version: <br>
	 * os_ver: <br>
	 * wifi:
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject getPublicParameter() throws JSONException {
		// Builds a new object on each call, so callers such as DeleteImgProtocol can add fields to
		// it. wifi is 1 on Wi-Fi and 0 otherwise.
		JSONObject data = new JSONObject();
		data.put("did", UserID.getdid(context));
		data.put("language_code", Settings.LanguageCode);
		data.put("country_code", Settings.CountryCode);
		data.put("model", UserID.model);
		data.put("version", GloableParameters.SDK_VERSION);
		data.put("os_ver", UserID.os_ver);
		data.put("wifi", CheckNetWork.checkWifi(context) ? 1 : 0);
		return data;
	}

	public static boolean isDocache() {
		return docache;
	}

	/**
	 * 设置是否获取最大缓存数据 <br>
	 * 用于展示，数据的顺序<br>
	 * 默认：false
	 * 
	 * @param docache
	 */
	public static void setDocache(boolean docache) {
		// Static, so the change applies to loads of every subclass.
		BaseProtocol.docache = docache;
	}

	public void setNew_url(String new_url) {
		// Passing null or an empty string restores the URL built from country and parameters.
		this.new_url = new_url;
	}

}
