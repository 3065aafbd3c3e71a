/*
 * Handles the result of one log upload for a given file path. On success it removes that file and
 * the log cache entry through the owner's CacheUtil, then passes the reply to the owner for IP
 * parsing. On failure it removes only the file and logs the error.
 */
package com.aldaria.image.net;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.utils.HaokanLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadResponseHandler extends AsyncHttpResponseHandler{

	final HttpClientUtil owner;

	private final String filePath;

	UploadResponseHandler(HttpClientUtil owner, String filePath) {
		this.owner = owner;
		this.filePath = filePath;
	}

	@Override
    public void onSuccess(String content) {
        try {
			this.owner.cacheUtil.remove(this.filePath, true);
			this.owner.cacheUtil.remove(GloableParameters.logcache_name, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
        HaokanLog.xd("日志：response "+content);
        // Runs even when a removal above threw, because that exception is caught and logged.
        this.owner.parseUserRecord(content);
    }

    @Override
	public void onFailure(Throwable error, String content) {
    	try {
			this.owner.cacheUtil.remove(this.filePath, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
        HaokanLog.d("error = "+error+" , content="+content);
	}
    

}
