/*
 * Static helpers that read network state and device identity from Android system services.
 * getNetworkInfo sorts the active connection into a text label and consults getProxy to split
 * mobile links into wap and net forms. getIMEI and getIMSI cache their value in static fields
 * after the first lookup, storing an empty string in place of null. getMTKDoubleSIMInfo rebuilds a
 * static map of telephony values on each call, reads a second SIM slot through reflection when the
 * device offers it, and returns an IMSI chosen from the two slots.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.manager.SPManager;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SystemUtils {

	/**
	 * Holds the label last computed by getNetworkInfo, which also returns it.
	 */
	private static String networkType = "unknow";

	// 获取 IMEI
	private static String imei = null;

	// 获取 IMSI
	private static String imsi = null;

	/**
	 * 获取联网的类型
	 */
	public static String getNetworkInfo(Context context) {
		NetworkInfo activenetworkinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Reset first so that no active network, or a type other than Wi-Fi or mobile, gives
		// "unknow" rather than the previous call's label.
		networkType = "unknow";
		Proxy proxy;
		if (activenetworkinfo != null)
			switch (activenetworkinfo.getType()) {
			// getProxy also returns null for Wi-Fi, so Wi-Fi never gets a "-wap" label.
			case ConnectivityManager.TYPE_WIFI:
				networkType = "wifi";
				break;

			case ConnectivityManager.TYPE_MOBILE:
				// The mobile subtype picks the generation (GPRS gives gprs, EDGE or UNKNOWN gives
				// edge, any other subtype gives 3g), then a non-null proxy picks -wap over -net;
				// e.g. EDGE with a default proxy host set gives "edge-wap".
				int i = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
				proxy = getProxy(context);
				if (i == TelephonyManager.NETWORK_TYPE_GPRS) {
					if (proxy != null) {
						networkType = "gprs-wap";
					} else {
						networkType = "gprs-net";
					}
				} else if (i == TelephonyManager.NETWORK_TYPE_EDGE || i == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					if (proxy != null) {
						networkType = "edge-wap";
					} else {
						networkType = "edge-net";
					}
				} else if (proxy != null) {
					networkType = "3g-wap";
				} else {
					networkType = "3g-net";
				}
				break;
			default:
				networkType = "unknow";
				break;
			}

		return networkType;
	}

	/**
	 * Builds an HTTP proxy from the system default host and port, or returns null when the active
	 * network is Wi-Fi, when the default host is null or empty, or when any exception is thrown
	 * while reading them.
	 */
	public static Proxy getProxy(Context context) {
		Proxy proxy;
		try {
			ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = null;
			if ((networkinfo = connectivitymanager.getActiveNetworkInfo()) != null && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				proxy = null;
			} else {
				String s;
				if ((s = android.net.Proxy.getDefaultHost()) != null && !s.equals("")) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
				} else {
					proxy = null;
				}
			}
		} catch (Exception exception) {
			proxy = null;
		}
		return proxy;
	}

	/**
	 * 获取应用程序包名
	 */
	public static String getPackageName(Context context) {
		// A null context gives null here instead of an exception.
		if (context == null)
			return null;
		return context.getPackageName();
	}

	/**
	 * 从数据库里面获取sim 卡号信息
	 */
	public static String getMobileNum(Context context) {
		return SPManager.getMOBILEFromDataBase(context);
	}

	/**
	 * 获取本地手机号
	 */
	public static String getNativePhoneNumber(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// The value is passed back unchanged, without the null-to-empty step that getIMEI and
		// getIMSI apply.
		return tm.getLine1Number();
	}

	/**
	 * Replaced with a new map on each getMTKDoubleSIMInfo call; keys are the field names, with
	 * "_1" added for values read from the Gemini slot.
	 */
	private static Map infoMap;
	/**
	 * Not reset between calls, so each getMTKDoubleSIMInfo call adds its headers to whatever
	 * earlier calls left here.
	 */
	private static String simInfo = "";
	/**
	 * Primary-slot subscriber ID, overwritten on every call.
	 */
	private static String subscriberId;
	/**
	 * Gemini-slot subscriber ID; it is assigned only when every reflective read succeeds, so after
	 * a failed read it keeps the value from an earlier call.
	 */
	private static String subscriberId1;

	/**
	 * MTK 双卡双待手机信息
	 * 
	 * @return SIM卡的IMSI
	 */
	public static String getMTKDoubleSIMInfo(Context context) {

		// 存储手机信息，包括SIM卡序列号
		infoMap = new HashMap();
		// 电话管理器
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// 获得基本信息
		// 当前通话状态
		infoMap.put("CallState", tm.getCallState() + "");
		// 数据活动状态
		infoMap.put("DataState", tm.getDataState() + "");
		// 设备的唯一标识
		infoMap.put("DeviceId", tm.getDeviceId());
		infoMap.put("Line1Number", tm.getLine1Number());
		// 获得网络参数
		// 当前注册网络的CountryIso
		infoMap.put("NetworkCountryIso", tm.getNetworkCountryIso());

		// 返回当前网络运营商的ID值
		infoMap.put("NetworkOperator", tm.getNetworkOperator());

		// 返回当前网络运营商的名称
		infoMap.put("NetworkOperatorName", tm.getNetworkOperatorName());

		infoMap.put("SimSerialNumber", tm.getSimSerialNumber());
		// 电话类型
		infoMap.put("PhoneType", tm.getPhoneType() + "");
		// 返回手机安装的SIM卡的CountryIso。
		infoMap.put("SimCountryIso", tm.getSimCountryIso());

		// 返回手机安装的SIM卡的运营商的ID值。
		infoMap.put("SimOperator", tm.getSimOperator());

		// 返回SIM卡运营商的名称
		infoMap.put("SimOperatorName", tm.getSimOperatorName());

		infoMap.put("SimSerialNumber", tm.getSimSerialNumber());
		// SIM状态
		infoMap.put("SimState", tm.getSimState() + "");
		// 返回的是SIM卡的ID号
		infoMap.put("SubscriberId", tm.getSubscriberId());
		// Read back from the map and cast, because the raw map stores Object values.
		subscriberId = (String) infoMap.get("SubscriberId");

		// =========以下接口只在MTK双卡双待手机上有效===============

		try {
			// Gemini SIM 1
			// get call state
			Method m = tm.getClass().getDeclaredMethod("getCallStateGemini", new Class[] { int.class });

			// Runs only if getCallStateGemini exists; otherwise the NoSuchMethodException goes to
			// the catch, which adds the single-SIM header instead.
			simInfo = "SIM卡1信息:\n" + simInfo;
			simInfo += "\n\nSIM卡2信息:";

			// The slot index passed to each Gemini getter and added to each key, e.g.
			// "DeviceId_1".
			int gemini = 1;
			// Concatenating with "" turns a null result into the text "null", so of the "_1"
			// entries only SubscriberId_1, which is kept as read, can be null.
			infoMap.put("CallState_" + gemini, m.invoke(tm, gemini) + "");

			// If any getter is missing or throws, the rest of this block is skipped, and the "_1"
			// entries already put stay in the map.
			infoMap.put("DataState_" + gemini, tm.getClass().getMethod("getDataStateGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("DeviceId_" + gemini, tm.getClass().getMethod("getDeviceIdGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("Line1Number_" + gemini, tm.getClass().getMethod("getLine1NumberGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("NetworkCountryIso_" + gemini, tm.getClass().getMethod("getNetworkCountryIsoGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("NetworkOperator_" + gemini, tm.getClass().getMethod("getNetworkOperatorGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("NetworkOperatorName_" + gemini, tm.getClass().getMethod("getNetworkOperatorNameGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("SimSerialNumber_" + gemini, tm.getClass().getMethod("getSimSerialNumberGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("PhoneType_" + gemini, tm.getClass().getMethod("getPhoneTypeGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("SimCountryIso_" + gemini, tm.getClass().getMethod("getSimCountryIsoGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("SimOperator_" + gemini, tm.getClass().getMethod("getSimOperatorGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("SimOperatorName_" + gemini, tm.getClass().getMethod("getSimOperatorNameGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("SimSerialNumber_" + gemini, tm.getClass().getMethod("getSimSerialNumberGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			infoMap.put("SimState_" + gemini, tm.getClass().getMethod("getSimStateGemini", new Class[] { int.class }).invoke(tm, gemini) + "");

			// Not joined with "", so a null result stays null and the String cast below succeeds.
			infoMap.put("SubscriberId_" + gemini, tm.getClass().getMethod("getSubscriberIdGemini", new Class[] { int.class }).invoke(tm, gemini));
			subscriberId1 = (String) infoMap.get("SubscriberId_" + gemini);

		} catch (Exception ex) {
			simInfo = "SIM卡信息:\n" + simInfo;
		}

		// 优先返回卡1的IMSI，为空时返回Gemini卡的IMSI
		if (subscriberId != null && subscriberId.length() > 0) {
			return subscriberId;
		}
		if (subscriberId != null && subscriberId.length() > 0 && subscriberId1 != null && subscriberId1.length() > 0) {
			return subscriberId;
		}
		// Reached only when the primary ID is null or empty. An empty primary ID is returned when
		// the Gemini ID is null or empty; e.g. primary "" with Gemini null gives "", while primary
		// "" with a non-empty Gemini ID falls through to the Gemini ID.
		if (subscriberId != null && (subscriberId.length() != 0 || subscriberId1 == null || subscriberId1.length() <= 0)) {
			return subscriberId;
		}
		// May be null when the SIM 1 ID is null and no Gemini ID has been read, or it was null.
		return subscriberId1;
	}

	/**
	 * 获取 IMEI
	 */
	public static String getIMEI(Context context) {

		// Once cached, the value is reused even when it is the empty string, so a device that
		// returned null is never asked again.
		if (imei != null) {
			return imei;
		}

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// 返回的是手机机身唯一id号 即 IMEI 串号
		imei = tm.getDeviceId();

		if (imei == null) {
			imei = "";
		}

		return imei;
	}

	/**
	 * 获取 IMSI
	 */
	public static String getIMSI(Context context) {

		// Same caching rule as getIMEI: after the first call, an empty result is kept for good.
		if (imsi != null) {
			return imsi;
		}

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		imsi = telephonyManager.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}

		return imsi;
	}
}
