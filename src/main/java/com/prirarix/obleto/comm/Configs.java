/*
 * Holds app-wide constants: page sizes, a default version and an image URL whose time stamp is
 * fixed once, when the class is initialised.
 */
package com.prirarix.obleto.comm;

/**
 * APP配置文件
 * 
 * @ClassName Configs
 * 
 */
public class Configs {
	
	public static final String INVITE_FRIEND_URL = "http://static.shop.example/app/icon/invite_friend.png?t=" + System.currentTimeMillis();

	// 每页搜索条目数
	public static final int ITEMPAGESIZE = 5;
	public static final int NOITEMPAGESIZE = 10;
		
	//发现接口默认版本
	public static final int FOUNDVERSION = 4;
	
}
