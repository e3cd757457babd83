package com.dalrirex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class Utils {

	/**
	 * True when the active network is connected.
	 */
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The bitmap as a PNG in base64 (the image fields of the web service).
	 */
	public static String imageTobase64(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * The text after the last dot of the file name, without the dot ("mp4"), or "" when there is
	 * none.
	 */
	public static String getFileExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
	}

	/**
	 * Saves the bitmap as a PNG in the cache folder and returns the file's path; null for a null
	 * bitmap or when it cannot be written.
	 */
	public static String getThumbnailURI(Context context, Bitmap bitmap) {
		if (bitmap == null) return null;
		try {
			File file = File.createTempFile("thumbnail", ".png", context.getCacheDir());
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes the image at a URL or file path, halving its size while it stays at least
	 * reqWidth x reqHeight (a size of 0 decodes it whole). Null for "" or an image that can't be
	 * read.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
		if (Text.isEmpty(path)) return null;
		try {
			InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) > 0;) buffer.write(chunk, 0, n);
			in.close();
			byte[] data = buffer.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = 1;
			while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= reqWidth
					&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A blurred copy of the bitmap: three box blurs of the given radius, along rows then columns.
	 */
	public static Bitmap fastblur(Bitmap source, int radius) {
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, w, h, 1, w, radius);
			boxBlur(pixels, h, w, w, 1, radius);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Sets each pixel of the lines (length pixels, step apart; each line starts lineStep after the
	 * last) to the mean of the radius pixels either side of it, edges repeated.
	 */
	private static void boxBlur(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
		int[] line = new int[length];
		int n = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < length; i++) line[i] = pixels[l * lineStep + i * step];
			int[] sum = new int[4];
			for (int i = -radius; i <= radius; i++) addColor(sum, line[Math.max(0, Math.min(length - 1, i))], 1);
			for (int i = 0; i < length; i++) {
				pixels[l * lineStep + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
				addColor(sum, line[Math.max(0, i - radius)], -1);
				addColor(sum, line[Math.min(length - 1, i + radius + 1)], 1);
			}
		}
	}

	private static void addColor(int[] sum, int color, int sign) {
		for (int c = 0; c < 4; c++) sum[c] += sign * (color >>> (24 - 8 * c) & 0xff);
	}

	/**
	 * The time from one date to another in milliseconds, as text: "hace un momento", "hace 5
	 * minutos"... up to weeks.
	 */
	public static String DiferenciaEntreFechas(long desde, long hasta) {
		Resources res = DalrirexApplication.context.getResources();
		long n = (hasta - desde) / 1000;
		if (n < 1) return res.getString(R.string.hace) + " " + res.getString(R.string.momento);
		int[] limits = { 60, 60, 24, 7 };
		int[][] units = { { R.string.segundo, R.string.segundos }, { R.string.minuto, R.string.minutos },
				{ R.string.hora, R.string.horas }, { R.string.dia, R.string.dias }, { R.string.semana, R.string.semanas } };
		int u = 0;
		while (u < limits.length && n >= limits[u]) n /= limits[u++];
		return res.getString(R.string.hace) + " " + n + " " + res.getString(units[u][n == 1 ? 0 : 1]);
	}

	/**
	 * A duration in milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
	 */
	public static String msToString(long ms) {
		long s = ms / 1000;
		if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
