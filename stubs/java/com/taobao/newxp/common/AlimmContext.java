// Stand-in for the ad SDK's context: it only keeps the context it is given.
package com.taobao.newxp.common;

import android.content.Context;

public class AlimmContext {
	private static final AlimmContext INSTANCE = new AlimmContext();
	private Context context;

	public static AlimmContext getAliContext() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}
}
