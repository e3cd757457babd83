// Stand-in for com.facebook.widget.FacebookDialog of the Facebook Android SDK 3.x, which hands a
// share to the Facebook Messenger app; written from the app's callers. canPresent tells whether
// Messenger (package com.facebook.orca) is installed; present starts it with a plain text share
// of the name, caption, description and link.
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookDialog {
	private static final String MESSENGER = "com.facebook.orca";

	private final Activity activity;
	private final Fragment fragment;
	private final Intent intent;

	private FacebookDialog(Activity activity, Fragment fragment, Intent intent) {
		this.activity = activity;
		this.fragment = fragment;
		this.intent = intent;
	}

	public void present() {
		if (fragment != null)
			fragment.startActivity(intent);
		else
			activity.startActivity(intent);
	}

	public static class MessageDialogBuilder {
		private final Activity activity;
		private Fragment fragment;
		private String link, name, caption, description;

		public MessageDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public MessageDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public MessageDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public MessageDialogBuilder setCaption(String caption) {
			this.caption = caption;
			return this;
		}

		/** The picture is left to Messenger's preview of the link. */
		public MessageDialogBuilder setPicture(String picture) {
			return this;
		}

		public MessageDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public MessageDialogBuilder setFragment(Fragment fragment) {
			this.fragment = fragment;
			return this;
		}

		public boolean canPresent() {
			try {
				activity.getPackageManager().getPackageInfo(MESSENGER, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		public FacebookDialog build() {
			List<String> lines = new ArrayList<String>();
			for (String line : new String[] { name, caption, description, link })
				if (line != null)
					lines.add(line);
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(MESSENGER).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", lines));
			return new FacebookDialog(activity, fragment, intent);
		}
	}
}
