package com.solralix.x637.http.task;

import com.solralix.x637.http.Constants;
import com.solralix.x637.http.ServerStub;

import java.util.Collections;

/** Reports a click on a commodity (params[0], its item id) to the server. */
public class TaoBaoClickTask extends BaseTask<Object> {
	@Override
	protected Object doInBackground(String... params) {
		// A non-null body makes this a POST of {"itemId": id}; a failure is dropped.
		return ServerStub.request(Constants.CLICK_URL, Collections.singletonMap("itemId", params[0]), Object.class);
	}
}
