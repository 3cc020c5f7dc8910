package com.solralix.x637.http;

import android.net.Uri;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ServerStub {
	public static final Gson GSON = new Gson();

	public static String buildURL(HashMap<String, String> params, String url) {
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The first pair gets '?', e.g. ".../follows?pid=637"; url must carry no query yet.
			// Pair order follows HashMap, so it is unspecified.
			sb.append(sb.length() == url.length() ? '?' : '&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
		}
		return sb.toString();
	}

	/** GETs url, or POSTs body as JSON when it is not null, and parses the answer as type; null when the request fails. */
	public static <T> T request(String url, Object body, Type type) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				// Writing a body turns HttpURLConnection's default GET into a POST.
				c.getOutputStream().write(GSON.toJson(body).getBytes("UTF-8"));
			}
			// "\\A" reads the whole body as one token; an error status makes getInputStream throw.
			return GSON.fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), type);
		} catch (Exception e) {
			return null;
		}
	}
}
