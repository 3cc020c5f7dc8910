/*
 * Declares only the callback for a sign result and for a dialog show flag.
 */
package com.solralix.x637.http.task;

import com.solralix.x637.data.Sign;

public class SignTask {
	public interface SignResult {
		void signResult(Sign sign);

		void dialog(boolean show);
	}
}
