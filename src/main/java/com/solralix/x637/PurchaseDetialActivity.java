/*
 * Shows a purchase's title and id from the intent extras as one line of text, such as "Spring sale
 * #77".
 */
package com.solralix.x637;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PurchaseDetialActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("purchase_title") + " #" + getIntent().getStringExtra("purchase_id"));
		setContentView(text);
	}
}
