package com.brivirix.wa5.sdk.common.utils;

/**
 * Named by FinishActivityListener only; nothing in the program calls it.
 */
public class BridgeUtils {
}
