/*
 * Reflection helpers that copy an object's fields into a name-to-value map, set fields back from
 * such a map, or list field names. Only fields declared by the runtime class itself are used, not
 * inherited ones. Access checks are turned off for the whole field array before each pass and
 * turned back on once the pass ends.
 */
package com.renverix.bacco.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 反射框架的工具类
 * 
 *
 */
public class FieldReflectUtils {

	/**
	 * 说明：获取一个对象的所有字段并以键值对形式映射到一个map
	 * @param o 要收集的对象
	 */
	public static Map toMap(Object o){
		return toMapLogged(o, false);
	}
	
	/**
	 * 说明：获取一个对象的所有字段并以键值对形式映射到一个map
	 * @param o 要收集的对象
	 * @param logged 是否同时输出收集这些字段的日志
	 */
	public static Map toMapLogged(Object o, boolean logged){
		Map map = new HashMap();
		
		Field[] fields = o.getClass().getDeclaredFields();
		String[] fieldName = new String[fields.length];
    	Object[] fieldValue = new Object[fields.length];
    	
    	Field.setAccessible(fields, true);
    	for (int i = 0; i < fields.length; i++) {
    		fieldName[i] = fields[i].getName();
    		
    		try {
    			fieldValue[i] = fields[i].get(o);
    			if (logged) LogUtil.info("FieldReflectUtil_tag",fieldName[i]+"："+fieldValue[i]);
    		} catch (Exception e) {
    			LogUtil.info("FieldReflectUtil_tag","reflectField error on field -- " + fieldName[i] + " : " + e.getMessage());
    		}
    		// A field that cannot be read is logged and stored with a null value, so every
    		// declared field name still appears as a key.
    		map.put(fieldName[i], fieldValue[i]);
		}
    	Field.setAccessible(fields, false);
		
		return map;
	}
	
	/**
	 * 说明：由给定的map中的键值对设置对象的属性值，仅设置名称和map中关键字匹配的属性
	 * @param o 需要设置的对象
	 * @param map 存储对象的属性的map
	 * @return 已填充数据的对象o
	 */
	public static Object fillFromMap(Object o, Map map) {
		Field[] fields = o.getClass().getDeclaredFields();
		
		Field.setAccessible(fields, true);
    	for (int i = 0; i < fields.length; i++) {
    		Field field = fields[i];
    		String fName = field.getName();
    		if (map.containsKey(fName)) {
    			try {
					// A value whose type does not fit the field makes set throw; that field is
					// logged and skipped, and the remaining fields are still filled.
					field.set(o, map.get(fName));
				} catch (Exception e) {
					LogUtil.error("FieldReflectUtil_tag",e.getMessage(),e);
				}
    		}
		}
    	Field.setAccessible(fields, false);
    	
		return o;
	}
	
	public static String[] getFieldNames(Class c) {
		Field[] fields = c.getDeclaredFields();
		String[] names = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			names[i] = fields[i].getName();
		}
		return names;
	}
}
