/*
 * Holds only the tag string given by LoggerFactory. It has no output methods.
 */
package com.brivirix.wa5.sdk.common.log;

/**
 * 日志对象，按标签区分
 */
public class Logger {

	final String tag;

	Logger(String tag) {
		this.tag = tag;
	}
}
