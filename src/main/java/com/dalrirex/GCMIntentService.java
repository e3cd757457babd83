/*
 * Turns incoming push messages into status-bar notifications. onMessage reads the ticker-text
 * extra as JSON and copies its optional id, alert and type into a TickerText. sendNotification
 * then picks a title and a target activity from the type, posts the notification under a random id
 * and plays the default notification sound. isInsideApp chooses the target: DalrirexTabs when it
 * is the top activity, otherwise Splash. The wakeful intent is completed at the end of onMessage
 * after the type checks; the registration and error callbacks do nothing.
 */
package com.dalrirex;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.dalrirex.app.R;
import com.dalrirex.app.Splash;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.obj.TickerText;
import com.dalrirex.util.Constants;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Fetched again on each sendNotification call rather than once in a constructor.
	 */
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public GCMIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		Bundle extras = intent.getExtras();
		// The extra holds JSON text; reading it through getExtras() requires the intent to carry
		// extras at all.
		String tickerText = intent.getExtras().getString(Constants.TICKER_TEXT);
		Log.d(TAG, "tickerText: " + tickerText);

		String messageType = gcm.getMessageType(intent);

		// Only a non-empty bundle of the regular message type produces a notification; any other
		// message type goes straight to the completion step.
		if (!extras.isEmpty()) {

			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

				Gson gson = new Gson();
				TickerText tickerTextObj = new TickerText();

				// Each key is optional, so a missing key leaves TickerText's default for that
				// field. A parse failure is only logged.
				try {
					JSONObject jo = new JSONObject(tickerText);

					if (jo.has(Constants.ID)) {
						tickerTextObj.setId(jo.getInt(Constants.ID));
					}

					if (jo.has(Constants.ALERT)) {
						tickerTextObj.setAlert(jo.getString(Constants.ALERT));
					}

					if (jo.has(Constants.TYPE)) {
						tickerTextObj.setType(jo.getInt(Constants.TYPE));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Runs even when the JSON failed to parse, so a partly filled or default
				// TickerText can still be posted.
				sendNotification(tickerTextObj);

				Log.i("GCMINTENTSERVICE", "Completed work @ " + SystemClock.elapsedRealtime());
				Log.i("GCMINTENTSERVICE", "Received: " + extras.toString());

			}

		}

		// Tells the receiver that started this intent that the work is finished, so it must stay
		// after the notification is posted.
		DalrirexApplication.GcmBroadcastReceiver.completeWakefulIntent(intent);

	}

	// Put the message into a notification and post it.
	private void sendNotification(TickerText tickerText) {

		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent contentIntent = null;
		Class<?> clazzIntent;
		String title = "";

		// Gives a value from 0 to 9998 (for example, a random value of 0.5 gives 4999). It serves
		// as both the notification id and the PendingIntent request code, so successive messages
		// usually keep separate notifications and separate pending intents.
		int intNotification = (int) Math.floor(Math.random() * 9999);

		// Types 1 to 4 set the title and extras. Any other type leaves the title empty and
		// contentIntent null, and the notification is still posted with no tap action.
		switch (tickerText.getType()) {

		case 1:
			title = this.getResources().getString(R.string.nuevo_seguidor);

			// Opens DalrirexTabs directly when it is already on screen, and otherwise starts from
			// Splash.
			if (isInsideApp()) {
				clazzIntent = DalrirexTabs.class;
			} else {
				clazzIntent = Splash.class;
			}

			// Type 1 is the only case that passes both "id" and "type". With FLAG_CANCEL_CURRENT,
			// an existing pending intent with the same request code is cancelled and replaced.
			contentIntent = PendingIntent
					.getActivity(
							this,
							intNotification,
							new Intent(this, clazzIntent).putExtra(
									"id",	tickerText.id).putExtra("type", tickerText.type),
							PendingIntent.FLAG_CANCEL_CURRENT
									| PendingIntent.FLAG_UPDATE_CURRENT);

			break;

		case 2:
			title = this.getResources().getString(R.string.emision_directo);

			if (isInsideApp()) {
				clazzIntent = DalrirexTabs.class;
			} else {
				clazzIntent = Splash.class;
			}

			contentIntent = PendingIntent
					.getActivity(
							this,
							intNotification,
							new Intent(this, clazzIntent).putExtra("id",
									tickerText.id),
									PendingIntent.FLAG_CANCEL_CURRENT
									| PendingIntent.FLAG_UPDATE_CURRENT);

			break;

		case 3:
			title = this.getResources().getString(R.string.video_favorito);

			if (isInsideApp()) {
				clazzIntent = DalrirexTabs.class;
			} else {
				clazzIntent = Splash.class;
			}

			// This case puts the id under "vid", not "id"; types 2 and 4 pass only "id".
			contentIntent = PendingIntent
					.getActivity(
							this,
							intNotification,
							new Intent(this, clazzIntent).putExtra("vid",
									tickerText.id),
									PendingIntent.FLAG_CANCEL_CURRENT
									| PendingIntent.FLAG_UPDATE_CURRENT);

			break;

		case 4:
			title = this.getResources().getString(R.string.nuevo_video_subido);

			if (isInsideApp()) {
				clazzIntent = DalrirexTabs.class;
			} else {
				clazzIntent = Splash.class;
			}

			contentIntent = PendingIntent
					.getActivity(
							this,
							intNotification,
							new Intent(this, clazzIntent).putExtra("id",
									tickerText.id),
									PendingIntent.FLAG_CANCEL_CURRENT
									| PendingIntent.FLAG_UPDATE_CURRENT);
			break;

		}

		// The vibration pattern alternates off and on: 100 ms wait, 200 ms buzz, repeated three
		// times. setAutoCancel removes the notification once it is tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)

		.setSmallIcon(R.drawable.ic_dalrirex_launcher).setContentTitle(title)
				.setAutoCancel(true).setContentText(tickerText.getAlert())
				.setVibrate(new long[] { 100, 200, 100, 200, 100, 200 });

		mBuilder.setContentIntent(contentIntent);

		mNotificationManager.notify(intNotification, mBuilder.build());

		// The sound comes from a separate MediaPlayer, not from the notification builder.
		playNotifySound();

	}

	/**
	 * True only when the top activity of the most recent task is DalrirexTabs, matched by class name
	 * ignoring case. Any other activity on top counts as outside.
	 */
	private boolean isInsideApp() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		// Asks for only the most recent task; get(0) below expects the list to be non-empty.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		Log.d(TAG,
				"CURRENT Activity ::"
						+ taskInfo.get(0).topActivity.getClassName());
		if (taskInfo.get(0).topActivity.getClassName().equalsIgnoreCase(
				DalrirexTabs.class.getName())) {

			return true;
		}

		return false;

	}

	/**
	 * Plays the default notification ringtone on the notification stream with a fresh MediaPlayer.
	 * The player is released when playback completes, or at once if any caught exception occurs.
	 */
	private void playNotifySound() {

		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		MediaPlayer mp = new MediaPlayer();

		try {

			mp.setDataSource(this, notification);
			mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			// Synchronous preparation must finish before start() is called.
			mp.prepare();

			// Releasing on completion frees each call's player, since no reference to it is kept.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

					mp.release();
				}
			});

			mp.start();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mp.release();
		} catch (SecurityException e) {
			e.printStackTrace();
			mp.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mp.release();
		} catch (IOException e) {
			e.printStackTrace();
			mp.release();
		}

	}

	/**
	 * The error and registration callbacks keep no state and take no action.
	 */
	@Override
	protected void onError(Context arg0, String arg1) {

	}

	@Override
	protected void onRegistered(Context arg0, String arg1) {

	}

	@Override
	protected void onUnregistered(Context arg0, String arg1) {

	}

}
