/*
 * Holds the app-wide debug switch, which is fixed to off.
 */
package com.beldeto.customer;

public final class AppConfig {

	// 调试模式控制
	public static final boolean DEBUG = false;
}
