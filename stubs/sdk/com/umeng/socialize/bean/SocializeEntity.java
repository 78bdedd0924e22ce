// Stand-in for the Umeng share SDK (com.umeng.socialize); not the real SDK.
package com.umeng.socialize.bean;

/**
 * The share as a whole, handed to the listener when a share ends; the app reads nothing from it.
 */
public class SocializeEntity {
}
