/*
 * Callback that carries a resource id, a key and a message.
 */
package com.ixbetix.viocom.listener;

public interface OnAdEventListener {
	void onAdEvent(int resId, String key, String msg);
}
