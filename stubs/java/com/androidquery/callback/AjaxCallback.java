// Stand-in for android-query's AjaxCallback: the callback the board overrides, and the parser it hands in.
package com.androidquery.callback;

public class AjaxCallback<T> {

	public interface Parser<T> {
		T parse(String body);
	}

	public void callback(String url, T object, AjaxStatus status) {
	}
}
