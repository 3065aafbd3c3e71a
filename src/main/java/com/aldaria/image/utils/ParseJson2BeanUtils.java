package com.aldaria.image.utils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ParseJson2BeanUtils {
	/**
	 * 封装泛型和反射的用法，保证所有的服务器的Json串都要和本地的Javabean类里面的变量名相等
	 * @param <T>
	 * @param json
	 * @param valueType
	 * @return
	 * @throws Exception
	 */
	public static <T> T parseJson2Bean(JSONObject json, Class<T> valueType) throws Exception {
		Field[] fields = valueType.getDeclaredFields();//得到所有批定的字段名
		T myobj = null;
		try {
			// If the no-arg constructor fails, myobj stays null, every field assignment below
			// throws and is logged, and null is returned.
			myobj = valueType.newInstance();//创建一个对象 valueType 指定的
		} catch (Exception e1) {
			e1.printStackTrace();
		} 

		for (Field fie : fields) {
			String name = fie.getName();//得到批定对象的名字
			Class<?> clazz = fie.getType(); // 查看各个字段的类型，和从服务器读取回来的Json串里面对象的类型符不符合
			Object obj = null;
			try {
				// Only primitive fields and fields that accept a String (String, Object,
				// CharSequence) are filled. A JSON value whose type does not fit the field throws,
				// is logged, and that field keeps its default.
				if (json.has(name) && (clazz.isPrimitive() || clazz.isAssignableFrom(String.class))) {//是不是基本类型或字符串
					fie.setAccessible(true);
					obj = json.get(name);      //得到对应json里面的name
					fie.set(myobj, obj); //给对应的字段变赋值fie ，让每个变量 都变成  obj
				}
			} catch (Exception e) {

				HaokanLog.xd(name + " 字段在服务器与本地Javabean类型不一致，请检查。。。。 "); 
				e.printStackTrace();

			}
		}

		return myobj;    			  //最后返回json需要解析成的bean对象
	}
}
