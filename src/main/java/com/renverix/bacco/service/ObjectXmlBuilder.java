/*
 * Turns an object's fields into a flat XML string: one element per entry of
 * FieldReflectUtils.toMap, all wrapped in a single root element.
 */
package com.renverix.bacco.service;

import com.renverix.bacco.util.FieldReflectUtils;
import com.renverix.bacco.util.StringUtil;

import java.util.Map;
import java.util.Set;

public class ObjectXmlBuilder {

 /**
  * Uses the object's simple class name as the root tag.
  */
 public static String toXml(Object o,String... filters){ return toXml(null,
 o,filters);
	}

	/**
	 * Returns null for a null object. The CREATOR key and any key listed in filters are skipped,
	 * null values become empty elements, and &, < and > in values are escaped, so a value a<b is
	 * written as a&lt;b. Element order follows the map's key order.
	 */
	public static String toXml(String root, Object o, String... filters) {
		if (o == null) {
			return null;
		}
		StringBuffer xml = new StringBuffer();
		if (root == null) {
			root = o.getClass().getSimpleName();
		}
		xml.append("<").append(root).append(">");
		Map map = FieldReflectUtils.toMap(o);
		for (String key : (Set<String>) map.keySet()) {
			if (StringUtil.equals2(key, "CREATOR")|| StringUtil.contains(filters, key)) {
				continue;
			}
			String val = (map.get(key) == null) ? "" : map.get(key).toString();
			// 转义XML特殊字符
			val = val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			xml.append("<").append(key).append(">");
			xml.append(val);
			xml.append("</").append(key).append(">");
		}
		xml.append("</").append(root).append(">");
		return xml.toString();
	}

}
