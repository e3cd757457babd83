/*
 * Runs the app on a Robolectric device and lets a person drive it from the terminal. main runs
 * this class through JUnit so that the Robolectric runner builds the device before run() starts.
 * run() launches Splash, then a daemon thread feeds standard input lines into a queue while the
 * main loop polls it. When no line waits, the loop idles the main looper; otherwise it maps the
 * first word to a Host call and prints the screen afterwards, so Host holds all device state
 * between commands.
 */
package com.dalrirex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalrirex.app.Splash;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Splash as the device's launcher would, with the stand-in servers on loopback,
 * and lets a person use the app from the terminal. After each step it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	static final String HELP = "commands: tap ID | dtap ID | long ID | type ID TEXT | ime ID | swipe DX | pull ID | scroll ID | back | web | "
			+ "push TYPE ID TEXT | notif N | file PATH | reply ok [URI] | reply cancel | frames N | shot FILE.png | screen | launch | quit   (ID: a view id's name, ID#n for the n-th)";

	public static void main(String[] args) {
		// Set before JUnit starts, so the Robolectric runner sees it when it loads Android's
		// classes.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// Exit status is 0 only when the test passed; each failure's trace is printed first.
		org.junit.runner.Result r = new JUnitCore().run(Start.class);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Host host = new Host();
		System.out.println("backend stand-in: " + Host.backend.webPath() + "  twitter stand-in port: " + Host.twitter.getPort());
		System.out.println(HELP);
		host.launch(Splash.class, null);
		System.out.print(host.screen());
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		// Reading blocks, so it runs apart from the device loop; end of input or a read error
		// queues "quit" so the loop ends.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String l; (l = in.readLine()) != null;) lines.add(l);
			} catch (IOException e) {
				System.out.println("! " + e);
			}
			lines.add("quit");
		});
		// A daemon thread cannot keep the JVM alive while it waits in readLine after the loop
		// returns.
		reader.setDaemon(true);
		reader.start();
		while (true) {
			// The device's main thread runs on while the person reads the screen (timers post to it).
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			// Idling runs the tasks already due, such as posted timers.
			if (line == null) {
				shadowOf(Looper.getMainLooper()).idle();
				continue;
			}
			// "tap tabsImage#4" gives command "tap" and argument "tabsImage#4"; a blank line gives
			// command "", which shows the screen.
			String[] w = line.trim().split(" ", 2);
			String arg = w.length > 1 ? w[1] : "";
			try {
				switch (w[0]) {
				case "tap": host.tap(arg); break;
				case "dtap": host.doubleTap(arg); break;
				// "type txtEmail a b" types "a b" into txtEmail, since only the first space
				// separates.
				case "type": String[] t = arg.split(" ", 2); host.type(t[0], t.length > 1 ? t[1] : ""); break;
				case "ime": host.ime(arg); break;
				case "swipe": host.swipe(Integer.parseInt(arg)); break;
				case "long": host.longPress(arg); break;
				case "pull": host.pull(arg); break;
				case "scroll": host.scroll(arg); break;
				// Names ending in mp4, 3gp or mov in any case go to the video collection, all
				// others to images.
				case "file": System.out.println("media store: " + host.media.add(arg.matches("(?i).*\\.(mp4|3gp|mov)$")
						? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(arg))); break;
				// Any first word but "ok" answers RESULT_CANCELED; a second word becomes the
				// result's data URI.
				case "reply": String[] r = arg.split(" "); host.reply(r[0].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
						r.length > 1 ? new Intent().setData(Uri.parse(r[1])) : null); break;
				case "frames": host.cameraFrames(Integer.parseInt(arg)); break;
				case "back": host.back(); break;
				case "web": host.followWeb(); break;
				// "push 3 12 hi there" sends type 3, id 12 and text "hi there".
				case "push": String[] p = arg.split(" ", 3); host.push(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? p[2] : ""); break;
				case "notif": host.openNotification(Integer.parseInt(arg)); break;
				case "shot": host.screenshot(new File(arg)); System.out.println("saved " + arg); break;
				case "screen": case "": host.settle(); break;
				case "launch": host.restart(); break;
				case "quit": return;
				// continue skips the screen print, since nothing changed.
				default: System.out.println(HELP); continue;
				}
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			System.out.print(host.screen());
		}
	}
}
