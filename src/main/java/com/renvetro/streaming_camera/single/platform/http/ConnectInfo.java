package com.renvetro.streaming_camera.single.platform.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where and how to reach one camera: scheme, host, port, the optional user and password (sent as
 * Basic auth) and the session cookies. Every HTTP client built from a ConnectInfo shares its
 * cookie store, so the cookie set by the session start travels with it, also through a Binder.
 */
public class ConnectInfo implements Parcelable {
	private static final String TAG = "C2N ConnectInfo";
	private static final boolean D = false;

	private final String scheme;
	private final String host;
	private final int port;
	private String user;
	private String password;
	private ParcelableCookieStore cookieStore;

	/**
	 * @param scheme "http".
	 * @param host host name or address.
	 * @param port TCP port.
	 */
	public ConnectInfo(String scheme, String host, int port) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.cookieStore = new ParcelableCookieStore();
	}

	public String getScheme() {
		return scheme;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Sets the credentials; with a non-null user every request carries Basic auth.
	 * @param user user name, or null for none.
	 * @param password password (null counts as empty).
	 */
	public synchronized void setAuth(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public synchronized String getUser() {
		return user;
	}

	public synchronized String getPassword() {
		return password;
	}

	/** Replaces the cookie store; null stands for a new empty one. */
	public synchronized void setCookieStore(ParcelableCookieStore store) {
		this.cookieStore = (store != null) ? store : new ParcelableCookieStore();
	}

	/** @return the cookie store, never null. */
	public synchronized ParcelableCookieStore getCookieStore() {
		return cookieStore;
	}

	/** @return "scheme://host:port", e.g. "http://192.168.0.10:80". */
	public String toStringUrl() {
		return scheme + "://" + host + ":" + port;
	}

	@Override
	public String toString() {
		return toStringUrl();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public synchronized void writeToParcel(Parcel dest, int flags) {
		dest.writeString(scheme);
		dest.writeString(host);
		dest.writeInt(port);
		dest.writeString(user);
		dest.writeString(password);
		cookieStore.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<ConnectInfo> CREATOR = new Parcelable.Creator<ConnectInfo>() {
		@Override
		public ConnectInfo createFromParcel(Parcel source) {
			ConnectInfo info = new ConnectInfo(source.readString(), source.readString(), source.readInt());
			String user = source.readString();
			info.setAuth(user, source.readString());
			info.setCookieStore(ParcelableCookieStore.CREATOR.createFromParcel(source));
			return info;
		}

		@Override
		public ConnectInfo[] newArray(int size) {
			return new ConnectInfo[size];
		}
	};
}
