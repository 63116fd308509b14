package com.renvetro.streaming_camera.single.platform.http;

import java.util.LinkedHashMap;
import java.util.Map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The session cookies of one camera: name=value pairs that can travel through a Binder inside
 * ConnectInfo. The HTTP clients send them on every request and record each Set-Cookie reply here.
 * All methods are thread-safe.
 */
public class ParcelableCookieStore implements Parcelable {
	private static final String TAG = "C2N ParcelableCookieStore";
	private static final boolean D = false;

	/** Cookie values by name, in the order they were first set. */
	private final LinkedHashMap<String, String> cookies = new LinkedHashMap<String, String>();

	/** Creates an empty store. */
	public ParcelableCookieStore() {
	}

	/**
	 * Stores a cookie. A null or empty value removes it (the way a server deletes a cookie).
	 * @param name cookie name.
	 * @param value cookie value.
	 */
	public synchronized void put(String name, String value) {
		if ((value == null) || (value.length() == 0)) {
			cookies.remove(name);
		} else {
			cookies.put(name, value);
		}
	}

	/** @return the value of the named cookie, or null. */
	public synchronized String get(String name) {
		return cookies.get(name);
	}

	/** Removes every cookie. */
	public synchronized void clear() {
		cookies.clear();
	}

	/** @return true when no cookie is held. */
	public synchronized boolean isEmpty() {
		return cookies.isEmpty();
	}

	/**
	 * Records one Set-Cookie header value ("name=value; Path=/; ..."): only name=value is kept, and
	 * an empty value or Max-Age=0 removes the cookie.
	 */
	synchronized void putSetCookie(String header) {
		String[] attrs = header.split(";");
		int eq = attrs[0].indexOf('=');
		if (eq > 0) {
			String value = attrs[0].substring(eq + 1).trim();
			for (int i = 1; i < attrs.length; i++) {
				if (attrs[i].trim().equalsIgnoreCase("Max-Age=0")) {
					value = null;
				}
			}
			put(attrs[0].substring(0, eq).trim(), value);
		}
	}

	/** @return the Cookie request header value ("a=1; b=2"), or null when empty. */
	synchronized String toHeader() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return (sb.length() > 0) ? sb.toString() : null;
	}

	@Override
	public synchronized String toString() {
		return cookies.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public synchronized void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cookies.size());
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	public static final Parcelable.Creator<ParcelableCookieStore> CREATOR =
			new Parcelable.Creator<ParcelableCookieStore>() {
		@Override
		public ParcelableCookieStore createFromParcel(Parcel source) {
			ParcelableCookieStore store = new ParcelableCookieStore();
			int size = source.readInt();
			for (int i = 0; i < size; i++) {
				String name = source.readString();
				store.put(name, source.readString());
			}
			return store;
		}

		@Override
		public ParcelableCookieStore[] newArray(int size) {
			return new ParcelableCookieStore[size];
		}
	};
}
