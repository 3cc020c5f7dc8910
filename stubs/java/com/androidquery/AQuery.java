// Stand-in for android-query's AQuery: only the ajax call the board makes, written from its caller.
package com.androidquery;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.net.URL;
import java.util.Scanner;

public class AQuery {

	public AQuery(View root) {
	}

	/** GETs url off the main thread, parses the body with parser, then calls back on the main thread (object null on failure). */
	public <T> void ajax(final String url, Class<T> type, long expire, final AjaxCallback<T> callback, final AjaxCallback.Parser<T> parser) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				T object;
				try {
					object = parser.parse(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
				} catch (Exception e) {
					object = null;
				}
				final T result = object;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.callback(url, result, new AjaxStatus());
					}
				});
			}
		}.start();
	}
}
