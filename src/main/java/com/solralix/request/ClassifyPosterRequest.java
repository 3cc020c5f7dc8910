/*
 * Parses a JSON array body into ClassifyPoster entries and returns a new holder whose getmList
 * gives the parsed list.
 */
package com.solralix.request;

import com.androidquery.callback.AjaxCallback;
import com.google.gson.reflect.TypeToken;
import com.solralix.x637.entity.ClassifyPoster;
import com.solralix.x637.http.ServerStub;

import java.util.ArrayList;

public class ClassifyPosterRequest implements AjaxCallback.Parser<ClassifyPosterRequest> {
	private ArrayList<ClassifyPoster> mList;

	public ArrayList<ClassifyPoster> getmList() {
		return mList;
	}

	@Override
	public ClassifyPosterRequest parse(String body) {
		ClassifyPosterRequest request = new ClassifyPosterRequest();
		// Gson fills each ClassifyPoster by matching field names, and a malformed body throws
		// JsonSyntaxException out of parse.
		request.mList = ServerStub.GSON.fromJson(body, new TypeToken<ArrayList<ClassifyPoster>>() {}.getType());
		return request;
	}
}
