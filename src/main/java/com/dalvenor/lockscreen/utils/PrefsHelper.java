/*
 * Wraps the app's default shared preferences in one shared instance. The typed put methods each
 * open an editor and commit synchronously, returning whether the write succeeded. The get methods
 * return the given default when the key is absent. Objects are stored by Java-serializing them and
 * saving the bytes as an upper-case hex string, which getObject decodes and deserializes again.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefsHelper {
	private static PrefsHelper instance = null;

	/**
	 * 获取PrefsHelper对象
	 */
	public static PrefsHelper getInstance(Context context) {
		// Only the first caller's context decides which preferences are opened; contexts passed
		// later are ignored.
		if (instance == null) {
			instance = new PrefsHelper(context);
		}
		return instance;
	}

	private android.content.SharedPreferences preferences;

	private PrefsHelper(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean putString(String key, String value) {
		// commit writes to storage before returning, so each put blocks the calling thread until
		// the write is done.
		return preferences.edit().putString(key, value).commit();
	}

	public boolean putBoolean(String key, boolean value) {
		return preferences.edit().putBoolean(key, value).commit();
	}

	public boolean putLong(String key, long value) {
		return preferences.edit().putLong(key, value).commit();
	}

	public boolean putInt(String key, int value) {
		return preferences.edit().putInt(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public boolean clear() {
		// Removes every key in the default preferences file, not only the keys written through
		// this class.
		return preferences.edit().clear().commit();
	}

	/**
	 * obj and everything it references must be Serializable. Otherwise writeObject throws a
	 * NotSerializableException, which is an IOException, so it is caught below and nothing is
	 * stored.
	 */
	public void putObject(String key, Object obj) {
		try {
			//键值对编辑器
			android.content.SharedPreferences.Editor editor = preferences.edit();
			//获取一个序列化空间
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			//创建序列化对象  输出到baos
			ObjectOutputStream os = new ObjectOutputStream(baos);
			os.writeObject(obj);
			//将字节数组转换成字符串
			String string = bytesToHex(baos.toByteArray());
			//保存到sp文件中
			editor.putString(key, string);
			//提交
			editor.commit();
		} catch(IOException e) {
			e.printStackTrace();
			Log.e("", "保存obj失败");
		}
	}

	/**
	 * 将字节数组转换为十六进制的字符串
	 * @param bytes
	 * @return
	 */
	private String bytesToHex(byte[] bytes) {
		//如果字节数组为null
			if(bytes == null) {
				// A null array maps to null, so the caller would store a null string.
				return null;
			}
		//如果字节数组长度为0
			if(bytes.length == 0) {
				return "";
			}
		StringBuffer sb = new StringBuffer(bytes.length);
		for (int index = 0; index < bytes.length; index++) {
			// Each byte becomes exactly two hex digits, so the result is twice as long as the
			// array. For example, 0x0A gives a padded "0" and then "A", and 0xFF gives "FF".
			int value1 = bytes[index] & 0xFF;
			//如果转换成十六进制字符串后字符串的长度小于2
			if (Integer.toHexString(value1).length() < 2) {
				sb.append(0);
			}
			sb.append(Integer.toHexString(value1).toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Returns null when the key is missing, the stored string is empty, the hex is malformed, or
	 * reading fails.
	 */
	public Object getObject(String key) {
		Object object = null;
		try {
			// 存储节点状态的String值
			if (preferences.contains(key)) {
				// A value stored under this key as a non-string type makes getString throw
				// ClassCastException, which none of the catches below handles.
				String string = preferences.getString(key, "");
				if(TextUtils.isEmpty(string)){
					return object;
				}
				// 将十六进制的字符串转换成字节数组
				byte[] bytes = hexToBytes(string);
				if(bytes == null){
					return object;
				}
				// 读取指定的字节数组
				ByteArrayInputStream is = new ByteArrayInputStream(bytes);
				ObjectInputStream ois = new ObjectInputStream(is);
				// 读取对象
				object = ois.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 将十六进制的字符串转换成字节数组
	 * @param string
	 * @return
	 */
	private byte[] hexToBytes(String string) {
		// Upper-casing lets lower-case digits parse too, and trim drops surrounding whitespace
		// before the even-length check. For example, " 0aff" becomes "0AFF", which decodes to 0x0A
		// and 0xFF.
		string = string.toUpperCase().trim();
		if (string.length() % 2 != 0) {
			// An odd length cannot pair up into bytes, so it yields null.
			return null;
		}
		int length = string.length() / 2;
		char[] hexChars = string.toCharArray();
		byte[] bytes = new byte[length];
		for(int i = 0 ; i < string.length() ; i += 2) {
			int pos = i / 2;
			char ch = hexChars[i];
			int value0 ;
			if(ch >= '0' && ch <= '9') {
				// The high digit is weighted by 16. For example, "AF" gives 160 + 15 = 175, which
				// the byte cast stores as -81.
				value0 = (ch - '0') * 16;
			} else if(ch >= 'A' && ch <= 'F') {
				value0 = (ch - 'A' + 10) * 16;
			} else {
				// Any non-hex character aborts the whole decode with null.
				return null;
			}
			char ch1 = hexChars[i + 1];
			int value1 ;
			if(ch1 >= '0' && ch1 <= '9') {
				value1 = (ch1 - '0');
			} else if(ch1 >= 'A' && ch1 <= 'F') {
				value1 = (ch1 - 'A' + 10);
			} else {
				return null;
			}
			bytes[pos] = (byte) (value0 + value1);
		}
		return bytes;
	}
}
