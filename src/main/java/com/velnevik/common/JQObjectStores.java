package com.velnevik.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key存取对象
 * 
 */
public class JQObjectStores {

	private static JQObjectStores objStores;
	
	private Map<String, Object> stores;
	
	private JQObjectStores(){
		stores = new HashMap<String, Object>();
	}
	
	/**
	 * Created lazily on the first call. Every later call returns the same store.
	 */
	public static JQObjectStores getInst() {
		
		if (objStores==null) {
			objStores = new JQObjectStores();
		}
		return objStores;
	}
	
	/**
	 * 存放obj
	 * 
	 * @param key : 对象的标示字符串
	 * @param obj : 对象
	 */
	public void putObject(String key, Object obj) {
		
		// An existing key has its value replaced.
		stores.put(key, obj);
	}
	
	/**
	 * 获取obj，根据key定位
	 * 
	 * @param key : 对象的标示字符串 
	 * @return Object : 获取到的对象，若未获取，则为null
	 */
	public Object getObject(String key) {
		
		// Returns null both for a missing key and for a key stored with a null value.
		if (stores.containsKey(key)) {
			return stores.get(key);
		}
		return null;
	}
	
	/**
	 * 根据key删除对象
	 * 
	 * @param key
	 * @return boolean : 是否删除成功
	 */
	public boolean removeObject(String key) {
		
		boolean flag = false;
		
		// Returns true whenever the key existed, even if its value was null.
		if (stores.containsKey(key)) {
			stores.remove(key);
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * 移除所有的存贮对象
	 * 
	 */
	public void removeAll() {
		
		if (!stores.isEmpty()) {
			stores.clear();
		}
	}
}
