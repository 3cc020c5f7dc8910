/*
 * Opens the board as a registered user through BoardFragmentTest and waits 1.5 s more for late
 * loads such as the card. It then prints each row title, the poster count and both hall-of-fame
 * maps, and draws the window into target/board.png.
 */
package com.solralix.x637.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solralix.x637.SolraLixDragonApp;
import com.solralix.x637.http.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: see the README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1400dp")
public class BoardLauncher {
	@Test
	public void launch() throws Exception {
		SolraLixDragonApp.user.setHasRegist(1);
		BoardFragmentTest host = new BoardFragmentTest();
		BoardFragment board = host.open();
		long shown = System.currentTimeMillis() + 1500;
		BoardFragmentTest.waitFor(() -> System.currentTimeMillis() > shown);
		// Starts at 1, which skips the row ahead of the data.
		for (int i = 1; i < board.listView.getCount(); i++) {
			System.out.println("row " + i + ": " + BoardFragmentTest.title(board.listView, i));
		}
		System.out.println("posters: " + host.posters().getCount() + "\nfameRanks: " + Constants.fameRanks + "\nfameRankUrls: " + Constants.fameRankUrls);
		View screen = host.controller.get().getWindow().getDecorView();
		// Uses the decor view's laid-out size; the tall h1400dp configuration lets more rows fit
		// in the picture.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/board.png"));
	}
}
