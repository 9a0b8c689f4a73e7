/*
 * Turns server responses into entity objects by reflection. The text is parsed with JSONTokener, a
 * node is chosen by key, and fill copies each JSON member into the field of the same name, walking
 * up the superclasses. setValue converts the value to the field's type and logs conversion
 * failures instead of throwing, while a class that cannot be instantiated raises
 * IllegalArgumentException. fetchXml matches fields in the same way, using the text of XML
 * elements below the root.
 */
package com.renverix.bacco.util;

import com.renverix.bacco.entity.BaseManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析服务器返回的json(及version.xml)，按字段名填充实体
 * 
 */
public class JsonParser {
	private static final String TAG = "JsonParser_tag";

	/**
	 * GET url，取key下的对象；key为null时取类名下的对象，没有则取顶层对象；key下是数组时取第一个
	 * @return 无响应体、响应码不是200或没有该key时返回null
	 */
	public static <T> T parseObject(Class<T> clazz, String url, String key) throws IOException {
		return parseObject(clazz, URLConnectionUtil.doGet(url), null, key);
	}

	/**
	 * Passes a null key, so the class's simple name is tried first and the top-level object is the
	 * fallback.
	 */
	public static <T> T parseObject(Class<T> clazz, String url) throws IOException { return parseObject(clazz, url, (String) null); }

	/**
	 * GET url，取key下的列表；key下只有一个对象时返回只含它的列表
	 */
	public static <T> List<T> parseList(Class<T> clazz, String url, String key) throws IOException {
		return parseList(clazz, URLConnectionUtil.doGet(url), null, key);
	}

	/**
	 * 解析json文本为对象，key规则同parseObject(Class,String,String)，key为""时取顶层对象
	 * @return json为空或无法解析时返回null
	 */
	public static <T> T parseObject(Class<T> clazz, String json, String unused, String key) {
		Object root = toJson(json);
		if (!(root instanceof JSONObject)) {
			return null;
		}
		// Example: for class VersionInfo and a null key, {"VersionInfo":{...}} uses the inner
		// object and {"version":"2"} uses the root itself; an explicit key that is absent gives
		// null.
		Object node = "".equals(key) ? root
				: ((JSONObject) root).opt(key == null ? clazz.getSimpleName() : key);
		if (node == null && key == null) {
			node = root;
		}
		if (node instanceof JSONArray) {
			// Only the first element of an array is used; an empty array or a first element that
			// is not an object gives null.
			node = ((JSONArray) node).optJSONObject(0);
		}
		return node instanceof JSONObject ? fill(clazz, (JSONObject) node) : null;
	}

	/**
	 * 解析json文本为列表
	 */
	public static <T> List<T> parseList(Class<T> clazz, String json, String unused, String key) {
		Object root = toJson(json);
		// A top-level array, or a key whose value is neither an object nor an array, gives null.
		return root instanceof JSONObject ? toList(clazz, ((JSONObject) root).opt(key)) : null;
	}

	/**
	 * 解析json文本为BaseManager：key下的m为mClass对象，tList为tClass列表
	 */
	public static BaseManager parseManager(String key, Class mClass, Class tClass, String unused, String json) {
		Object root = toJson(json);
		JSONObject node = root instanceof JSONObject ? ((JSONObject) root).optJSONObject(key) : null;
		if (node == null) {
			return null;
		}
		BaseManager manager = new BaseManager();
		JSONObject m = node.optJSONObject("m");
		// m and tList are filled independently; when tList is missing, settList is not called.
		manager.setM(m == null ? null : fill(mClass, m));
		List tList = toList(tClass, node.opt("tList"));
		if (tList != null) {
			manager.settList(tList);
		}
		return manager;
	}

	/**
	 * GET url，解析xml：叶子元素名即字段名（忽略根元素）
	 */
	public static <T> T fetchXml(Class<T> clazz, String url) throws IOException {
		String xml = URLConnectionUtil.doGet(url);
		if (StringUtil.isEmpty(xml)) {
			return null;
		}
		try {
			T obj = clazz.newInstance();
			XmlPullParser parser = XmlUtil.createXmlPullParser(xml);
			String tag = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					// The element at depth 1 is the root, so its text is skipped; the names of
					// deeper elements become the target field.
					tag = parser.getDepth() > 1 ? parser.getName() : null;
				} else if (type == XmlPullParser.END_TAG) {
					// Text that follows a child's end tag is not matched to the parent element.
					tag = null;
				} else if (type == XmlPullParser.TEXT && tag != null) {
					Field field = findField(clazz, tag);
					if (field != null) {
						// Text of a tag with no matching field is ignored, and a repeated tag
						// overwrites the earlier value.
						setValue(obj, field, parser.getText());
					}
				}
			}
			return obj;
		} catch (XmlPullParserException e) {
			LogUtil.error(TAG, e.getMessage(), e);
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Object toJson(String json) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			// Only the first value is read, and it may be an object, array, string or number, so
			// callers check its type.
			return new JSONTokener(json).nextValue();
		} catch (JSONException e) {
			LogUtil.error(TAG, e.getMessage(), e);
			return null;
		}
	}

	private static <T> List<T> toList(Class<T> clazz, Object node) {
		if (node instanceof JSONObject) {
			// A single object is wrapped so that a one-item value and an array both give a list.
			JSONArray single = new JSONArray();
			single.put(node);
			node = single;
		}
		if (!(node instanceof JSONArray)) {
			return null;
		}
		JSONArray array = (JSONArray) node;
		List<T> list = new LinkedList<T>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Array items that are not objects are skipped, so the list can be shorter than the
			// array.
			if (item != null) {
				list.add(fill(clazz, item));
			}
		}
		return list;
	}

	/** 按字段名填充，包括父类字段，跳过static/final，json中为null的字段不设置 */
	private static <T> T fill(Class<T> clazz, JSONObject json) {
		try {
			T obj = clazz.newInstance();
			// Fields of the class come before those of its superclasses; a name declared at both
			// levels is set at both.
			for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					// Members that are absent or JSON null leave the field at its default value.
					if (json.has(field.getName()) && !json.isNull(field.getName())) {
						setValue(obj, field, json.opt(field.getName()));
					}
				}
			}
			return obj;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Field findField(Class clazz, String name) {
		for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				// The nearest declaring class wins.
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 在父类中查找
			}
		}
		return null;
	}

	private static void setValue(Object obj, Field field, Object value) {
		int mod = field.getModifiers();
		// Static and final fields are skipped here, and this applies to both fill and fetchXml.
		if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
			return;
		}
		Class type = field.getType();
		String s = String.valueOf(value).trim();
		try {
			field.setAccessible(true);
			if (type == String.class) {
				// Strings keep the untrimmed text, and a JSON number becomes its string form.
				field.set(obj, String.valueOf(value));
			} else if (type == int.class || type == Integer.class) {
				// Numbers go through a double and are then cast, so "12.7" sets an int to 12 and
				// "1e3" sets it to 1000.
				field.set(obj, (int) Double.parseDouble(s));
			} else if (type == long.class || type == Long.class) {
				field.set(obj, (long) Double.parseDouble(s));
			} else if (type == double.class || type == Double.class) {
				field.set(obj, Double.parseDouble(s));
			} else if (type == float.class || type == Float.class) {
				field.set(obj, Float.parseFloat(s));
			} else if (type == boolean.class || type == Boolean.class) {
				// Only "true", in any letter case, gives true; anything else gives false.
				field.set(obj, Boolean.parseBoolean(s));
			} else if ((type == char.class || type == Character.class) && s.length() > 0) {
				// Uses the first character of the trimmed text; an empty string leaves the field
				// unset.
				field.set(obj, s.charAt(0));
			}
		} catch (Exception e) {
			// A value that does not parse is logged, and the field keeps its previous value; field
			// types not listed above are never set.
			LogUtil.error(TAG, field.getName() + ": " + e.getMessage(), e);
		}
	}
}
