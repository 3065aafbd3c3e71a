/*
 * Fetches an HTTP response body as text on the calling thread, using either GET or a UTF-8
 * form-encoded POST. Both public methods build a request and pass it to clientExecute.
 * clientExecute asks for gzip, runs the request on a fresh client with timeouts, and detects gzip
 * from the body's first two bytes. convertStreamToString then reads the body line by line. Any
 * failure is printed and comes back as null.
 */
package com.aldaria.image.utils;

import com.aldaria.image.Settings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class NetworkUtil {

	/**
	 * 不开启子线程，通过GET请求得到一个json串
	 * @param url
	 * @return
	 */
	public String data_load_nothread(String url) {
		String result = null;
		try {
			HttpGet httpRequest = new HttpGet(url);
			result = clientExecute(httpRequest);
		} catch (Exception e) {
			// Any exception, a timeout included, leaves result null, so callers must treat null as
			// failure.
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 不开启子线程，通过POST请求得到一个json串
	 * @param url
	 * @param postParams
	 * @return
	 */
	public String data_load_post_nothread(String url,HashMap<String, String> postParams) {
		String result = null;
		try {
			HttpPost httpRequest = new HttpPost(url);

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Form fields are sent in HashMap iteration order. A null map throws inside the try,
			// so the method returns null.
			Iterator<String> it = postParams.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				params.add(new BasicNameValuePair(key, postParams.get(key)));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			result = clientExecute(httpRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private String clientExecute(HttpUriRequest httpRequest) throws IOException,
			ClientProtocolException {
		// 告诉服务器端你可以接受会回给我gzip格式压缩的字符串
		String result = null;
		httpRequest.setHeader("Accept-Encoding", "gzip");
		// 默认的httpclient
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The same timeout bounds both making the connection and each wait for socket data.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Settings.CONNECTION_TIMEOUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Settings.CONNECTION_TIMEOUT);
		try {
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		int response_code = httpResponse.getStatusLine().getStatusCode();
		
		HaokanLog.d("http responseCode:" + response_code);
		
		// Any status other than 200 skips reading and returns null. A 200 always yields a string,
		// "" at worst.
		if (response_code == HttpStatus.SC_OK) {
			HttpEntity entity = httpResponse.getEntity();
			InputStream stream = entity.getContent();

			BufferedInputStream buffis = new BufferedInputStream(stream);
			// Marking two bytes and then resetting lets the next reader see the peeked bytes
			// again. Example: bytes 0x1f,0x8b give (0x1f<<8)|0x8b = 0x1f8b, the gzip magic number,
			// so the stream is wrapped in GZIPInputStream.
			buffis.mark(2);
			byte[] header = new byte[2];
			int result2 = 0;

			result2 = buffis.read(header);
			buffis.reset();
			int head = (header[0] << 8) | (header[1] & 0xFF);

			if (result2 != -1 && head == 0x1f8b) {
				result = convertStreamToString(new GZIPInputStream(buffis));
			} else {
				result = convertStreamToString(buffis);
			}
			result = result == null ? "" : result;
		}
		} finally {
			// Each call owns its client, so its connections are closed here whether the request
			// succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	// 将输入流转换成字符串
	private String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); //格式转换
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n". Bytes are decoded with
			// the platform default charset, and a read error returns the text read so far.
			while ((line = reader.readLine()) != null) {
				sb.append((line + "\n"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
