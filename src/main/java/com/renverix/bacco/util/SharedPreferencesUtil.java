/*
 * Wraps Android SharedPreferences so that each simple value lives in its own private preference
 * file, whose name is also its key. The put/get pairs for strings and booleans use that name
 * twice. putAll, putObject, getAll and getObject instead treat one file as a bag of entries, with
 * FieldReflectUtils turning an object into a map and back. A lazily created shared instance uses
 * the application context.
 */
package com.renverix.bacco.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renverix.bacco.application.ManageApplication;

import java.util.Map;

public class SharedPreferencesUtil {
	private final Context context;
	public static SharedPreferencesUtil instance=null;
	public SharedPreferencesUtil(Context context) {
		super();
		this.context = context;
	}
	public static SharedPreferencesUtil getInstance(){
		if(instance==null){
			instance=new SharedPreferencesUtil(ManageApplication.getContext());
		}
		return instance;
	}	
	public SharedPreferences getPreferences(String name){
		return context.getSharedPreferences(name,Context.MODE_PRIVATE);
	}
	public SharedPreferences.Editor getEditor(String name){
		return this.getPreferences(name).edit();
	}
	/**清空偏好文件
	 * @param name
	 */
	public void clear(String name){
		SharedPreferences.Editor editor=this.getEditor(name);
		// commit writes synchronously, and its boolean result is ignored.
		editor.clear().commit();
	}
	/**存放字符串
	 * @param name
	 * @param value
	 */
	public void putString(String name,String value){
		SharedPreferences.Editor editor=this.getEditor(name);
		// The file name doubles as the key: putString("x", v) writes key x into file x, and
		// getString must use the same name to read it back.
		editor.putString(name, value);
		editor.commit();
	}
	/**存放布尔值
	 * @param name
	 * @param b
	 */
	public void putBoolean(String name,boolean b){
		SharedPreferences.Editor editor=this.getEditor(name);
		editor.putBoolean(name, b);
		editor.commit();
	}
	/**根据name获取字符串，如果没有返回def
	 * @param name
	 * @param def
	 * @return
	 */
	public String getString(String name,String def){
		// Reads key name from file name, mirroring putString. A file filled by putAll under this
		// name returns def unless its map had an entry whose key equals the name.
		return this.getPreferences(name).getString(name, def);
	}
	/**获取字符串
	 * @param name
	 * @return
	 */
	public String getString(String name){
		return this.getString(name,null);
	}
	/**获取布尔值，如果没有返回def
	 * @param name
	 * @param def
	 * @return
	 */
	public boolean getBoolean(String name,boolean def){
		return this.getPreferences(name).getBoolean(name, def);
	}
	/**获取布尔值 如果没有则返回false
	 * @param name
	 * @return
	 */
	public boolean getBoolean(String name){
		return this.getBoolean(name,false);	
	}
	/**将Map集合写入偏好文件
	 * @param name
	 * @param map
	 */
	public void putAll(String name,Map map){
		SharedPreferences.Editor editor=this.getEditor(name);
		// Null values are skipped rather than removed, so an older entry under that key survives.
		// A non-String key throws ClassCastException before commit, which leaves the file
		// unchanged.
		for(Object key:map.keySet()){
			//值统一以字符串形式保存
			Object value=map.get(key);
			if(value!=null){
				editor.putString((String)key, value.toString());
			}
		}
		editor.commit();
	}
	public void putObject(String name,Object obj){
		Map map=FieldReflectUtils.toMap(obj);
		// Exceptions from putAll, such as a non-String key, are logged instead of thrown. Errors
		// raised inside FieldReflectUtils.toMap are outside this try.
		try {
			this.putAll(name, map);
		} catch (Exception e) {
			LogUtil.error("SharedPreferencesUtil_tag", e.getMessage(), e);
		}
	}
	/**
	 * 获得所有键值
	 * @param name
	 * @return
	 */
	public Map getAll(String name){
		return this.getPreferences(name).getAll();
	}
	
	/**读取偏好文件内保存的所有值并填充到新建的对象中
	 * @param name
	 * @param clazz
	 * @return
	 */
	public Object getObject(String name,Class clazz){
		Object obj=null;
		Map map=this.getAll(name);
		try {
			//获得对象
			obj=clazz.newInstance();
			FieldReflectUtils.fillFromMap(obj,map);
		} catch (Exception e) {
			LogUtil.error("SharedPreferencesUtil_tag", e.getMessage(), e);
		}
		return obj;
	}
}
