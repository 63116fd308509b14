/*
 * Drives the app settings panel of the finder screen: it shows a list of setting items whose
 * values come from the default SharedPreferences and writes changes back there. display(true)
 * reloads the adapter from preferences, attaches it to the list and makes the panel visible.
 * clickItem maps a tapped row to an item ID and either asks the dialog listener to open the zoom
 * or background dialog, or flips a boolean setting. The two inner listeners receive the choice
 * made in those dialogs, store the index and ask the listener to dismiss the dialog. Writes made
 * through the setters and clickItem are followed by updateAdapterValue, so the list shows the
 * stored values.
 */
package com.renvetro.streaming_camera.single;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.single.platform.widget.AppSettingListAdapter;

/**
 * アプリ設定の表示/設定を行うクラス.
 * </p> 本クラスはファインダー画面を構成するビューの一つである.
 */
public class AppSettingView 
	extends CameraBaseView 
{
	/** 定数: ログ出力の有無 */
	private static final boolean D = BuildConfig.DEBUG & true;
	/** 定数: ログ用のタグ */
	private static final String TAG = "C2N AppSettingView";
	/** ビューIDを定義するinterface */ 
	public static interface ViewId {
		/** <code>ListView</code>のView ID */
		int LIST 			= 0;
		/** アプリ設定画面全体のレイアウト部のView ID */
		int AREA 			= 1;
		/** アプリ設定画面のクローズボタンのView ID */
		int HEADER_BUTTON	= 2;
		/** アプリ設定画面のタイトル表示部のView ID */
		int HEADER_TITLE 	= 3;
		/** ビュー数定義 */
		int MAX = 4;
	}
	/** アプリ設定画面で利用する各種ダイアログのIDを定義するinterface */ 
	public static interface DialogId {
		/** ズーム設定ダイアログ */ 
		int ZOOM = 1;
		/** 背景設定ダイアログ */
		int BACKGROUND = 2;
	}
	/** アプリ設定機能で利用されるリスナを定義するinterface */
	public static interface OnAppSettingDialogListener {
		/**
		 * 指定されたIDのダイアログを表示する.
		 * @param id 表示するダイアログID(<code>DialogId</code>参照)
		 */
		public void onShowDialog(int id);
		/**
		 * 指定されたIDのダイアログを終了する.
		 * @param id 終了するダイアログID(<code>DialogId</code>参照)
		 */
		public void onDismissDialog(int id);
		/**
		 * ＦＦＺ設定が変更されたことを通知する
		 */
		public void onFFZChanged();
		/**
		 * 背景設定(インデックス)が変更されたことを通知する
		 * @param index 変更された背景設定のインデックス
		 */
		public void onBackgroundChanged(int index);
	}
	/** アプリ設定画面のクローズボタンを操作された場合に呼び出されるリスナを定義するinterface */ 
	public static interface OnAppSettingListCloseListener {
		/** クローズボタンが操作されたことを通知する */
		public void onClose();
	}
	/** アプリ設定画面の領域外(=背景部分)をタッチされた場合に呼び出されるリスナを定義するinterface */
	public interface OnAppSettingClickClearListener {
		/** アプリ設定画面の領域外がタッチされたことを通知する */
		public void onClick();
	}
	
	/** <code>ListView</code>に表示するアイテム用のAdapter */ 
	private final AppSettingListAdapter adapter;
	/** アプリ設定項目を表示する<code>ListView</code> */
	private final ListView listView;
	/** アプリ設定画面のクローズボタン */
	private final ImageButton headerButton;
	/** アプリ設定画面のタイトル表示部 */
	private final TextView headerTitle;
	/** アプリ設定画面全体のレイアウト部 */
	private final View area;
	/** アプリ設定画面の設置状態等を保持するPreferences */ 
	private final SharedPreferences preferences;
	/** アプリ設定画面の設定用のListener */
	private final OnAppSettingDialogListener dialogListener;
	/** アプリ設定画面を閉じた際に呼び出されるListener */
	private final OnAppSettingListCloseListener closeListener;
	/** アプリ設定画面の領域外をタッチされた場合に呼び出されるListener */
	private final OnAppSettingClickClearListener clickClearListener;
	/** ズーム倍率選択アイテムのタッチ時に呼び出されるリスナ */ 
	private final OnZoomItemClickListenerImpl onZoomListenerImpl;
	/** 背景選択アイテムのタッチ時に呼び出されるリスナ */
	private final OnBackgroundItemClickListenerImpl onBackgroundListenerImpl;
	
	/** アプリ設定画面に表示するタイトル文字列 */
	private final String TITLE_STRING;
	
	/** ＦＦＺ設定項目に対応するPreferences上のキー */ 
	private final String PREF_KEY_FFZ;
	/** ズーム設定項目に対応するPreferences上のキー */
	private final String PREF_KEY_ZOOM;
	/** 背景(壁紙)設定項目に対応するPreferences上のキー */ 
	private final String PREF_KEY_BACKGROUND;
	/** スプラッシュ有効無効設定項目に対応するPreferences上のキー */ 
	private final String PREF_KEY_SPLASH;
	/** 映像受信状態の保存用Preferences上のキー */
	private final String PREF_KEY_VIDEO;
	/** 音声受信状態の保存用Preferences上のキー */
	private final String PREF_KEY_AUDIO;
	/** 制御状態の保存用Preferences上のキー */
	private final String PREF_KEY_CONTROL;
	/** カメラ選択画面有効無効設定項目に対応するPreferences上のキー */
	private final String PREF_KEY_CAMERA_SELECT;

	/**
	 * コンストラクタ.
	 * @param v 本クラスが操作するViewを<code>View</code>IDをインデックスに持つ配列
	 *          本配列はApplication側で生成済みである必要がある
	 * @param context 本クラスの利用するContext
	 * @param listener アプリ設定機能で利用されるリスナ
	 * @param closeListener アプリ設定画面のクローズボタンを操作された場合に呼び出されるリスナ
	 * @param clearListener アプリ設定画面の領域外をタッチされた場合に呼び出されるリスナ
	 * @see OnAppSettingDialogListener
	 * @see OnAppSettingListCloseListener
	 * @see OnAppSettingClickClearListener
	 */
	public AppSettingView(View[] v, Context context,
			OnAppSettingDialogListener listener,
			OnAppSettingListCloseListener closeListener,
			OnAppSettingClickClearListener clearListener)
	{
		/* 本クラスで使用するメンバー変数の初期化 */
		adapter = new AppSettingListAdapter(context);
		// Views are taken from the caller's array by ViewId index, so the array needs at least
		// ViewId.MAX (4) entries of the cast types; an entry may be null, and each later use of
		// these views checks for null first.
		listView = (ListView) v[ViewId.LIST];
		headerButton = (ImageButton) v[ViewId.HEADER_BUTTON];
		headerTitle = (TextView) v[ViewId.HEADER_TITLE];
		area = v[ViewId.AREA];
		if (headerButton != null) {
			// The handler reads closeListener through the outer instance only when a click
			// arrives; that field is assigned further down in this constructor.
			headerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AppSettingView.this.closeListener != null) {
						AppSettingView.this.closeListener.onClose();
					}
				}
			});
		}
		// These are the app-wide default preferences, the same store BaseActivity reads the
		// background index from with the same key resource, so an index saved here is what
		// BaseActivity.setBackground later applies.
		preferences		= PreferenceManager.getDefaultSharedPreferences(context);
		dialogListener 	= listener;
		this.closeListener 		= closeListener;
		this.clickClearListener = clearListener;
		onZoomListenerImpl =
		        new OnZoomItemClickListenerImpl();
		onBackgroundListenerImpl =
		        new OnBackgroundItemClickListenerImpl();
		// The title is resolved once and reapplied on each display(true).
		TITLE_STRING = context.getString(R.string.c2n_string_0002);
		if (area != null) {
			// The panel starts hidden; only display(true) makes it visible.
			area.setVisibility(View.INVISIBLE);
		}
		/* Preferencesのキー一覧を取得する */
		{
			// Keys are read from string resources, so they match the keys other classes look up
			// through the same resources.
			PREF_KEY_FFZ				= context.getString(R.string.pref_key_ffz);
			PREF_KEY_ZOOM               = context.getString(R.string.pref_key_zoom);
			PREF_KEY_BACKGROUND         = context.getString(R.string.pref_key_background);
			PREF_KEY_SPLASH             = context.getString(R.string.pref_key_splash);
			PREF_KEY_VIDEO              = context.getString(R.string.pref_key_video);
			PREF_KEY_AUDIO              = context.getString(R.string.pref_key_audio);
			PREF_KEY_CONTROL            = context.getString(R.string.pref_key_control);
			PREF_KEY_CAMERA_SELECT      = context.getString(R.string.pref_key_camera_select);
		}
	}
	/**
	 * アプリ設定画面を表示する.
	 * @param bEnable true=表示 false=非表示
	 */
	public void display(boolean bEnable)
	{
		// Values are reloaded before the adapter is attached, so reopening the panel shows
		// settings that changed since it was last shown.
		if (bEnable) {
			/* タイトルテキストの設定 */
			if (headerTitle != null) {
				headerTitle.setText(TITLE_STRING);
			}
			/* アイテム設定値の反映 */
			updateAdapterValue();
			/* アダプターの設定 */
			if (listView != null) {
				listView.setAdapter(adapter);
			}
			/* VISIBLEに変更 */
			if (area != null) {
				area.setVisibility(View.VISIBLE);
			}
		}
		else {
			/* INVISIBLEに変更 */
			if (area != null) {
				// Hiding only changes visibility; the adapter stays attached to the list.
				area.setVisibility(View.INVISIBLE);
			}
		}
	}

	/* ------------------------------------------------------ */
	/* 以下<code>CameraBaseView</code>のメソッドのオーバーライド部分 */
	/* ------------------------------------------------------ */

	/**
	 * {@inheritDoc}
	 * </p> 本クラスでは何も行わない
	 * @see CameraBaseView#setCamera(Camera)
	 */
	@Override
	public void setCamera(Camera c) { }
	/**
	 * {@inheritDoc}
	 * </p> 本クラスでは何も行わない
	 * @see CameraBaseView#clearCamera(Camera)
	 */
	@Override
	public void clearCamera(Camera c) { }
	
	/* ------------------------------------------------------ */
	/* 以下<code>AppSettingView</code>固有の公開メソッド          */
	/* ------------------------------------------------------ */

	/**
	 * ズーム倍率の設定値を取得する
	 * @return 設定中のズーム倍率のインデックス
	 */
	public int getZoomIndex()
	{
		// Returns 0 when nothing has been stored yet.
		return preferences.getInt(PREF_KEY_ZOOM, 0);
	}
	/**
	 * 背景設定の設定値を取得する
	 * @return 設定中の背景設定のインデックス
	 */
	public int getBackgroundIndex()
	{
		return preferences.getInt(PREF_KEY_BACKGROUND, 0);
	}
	/**
	 * ズーム倍率を保存・変更する
	 * @param index 設定するズーム倍率のインデックス
	 */
	public void setZoomIndex(int index)
	{
		// commit() writes synchronously, so the refresh that follows reads the new value; no range
		// check is made here, while the dialog listener only passes 0 to 2.
		preferences.edit().putInt(PREF_KEY_ZOOM, index).commit();
		updateAdapterValue();
	}
	/**
	 * 背景設定を保存・変更する
	 * @param index 設定する背景設定のインデックス
	 */
	public void setBackgroundIndex(int index)
	{
		// Same pattern as setZoomIndex: synchronous save, then list refresh.
		preferences.edit().putInt(PREF_KEY_BACKGROUND, index).commit();
		updateAdapterValue();
	}
	/**
	 * ズーム倍率設定に対して呼び出されるリスナーを取得する
	 * @return ズーム倍率設定リスナ
	 * @see OnZoomItemClickListenerImpl
	 */
	public OnZoomItemClickListenerImpl getZoomListenerImpl()
	{
		// The same instance, created once in the constructor, is returned each time; it implements
		// the SettingSingleDialog listener interface.
		return onZoomListenerImpl;
	}
	/**
	 * 背景設定に対して呼び出されるリスナーを取得する
	 * @return 背景設定リスナ
	 * @see OnBackgroundItemClickListenerImpl
	 */
	public OnBackgroundItemClickListenerImpl getBackgroundListenerImpl()
	{
	    return onBackgroundListenerImpl;
	}

	/* ------------------------------------------------------ */
	/* 以下クラス内固有の内部クラス                             */
	/* ------------------------------------------------------ */
	/**
	 * ズーム倍率設定ダイアログのアイテム選択を検出するリスナの実装 
	 */
	private class OnZoomItemClickListenerImpl
		implements SettingSingleDialog.OnSettingSingleDialogListener
	{
		/**
		 * {@inheritDoc}
		 * @see SettingSingleDialog.OnSettingSingleDialogListener#onClickItem(int)
		 */
		@Override
		public void onClickItem(int index) {
			/* ズーム変更処理 */
			if ((index >= 0) && (index <= 2)) {
				// Only indexes 0 to 2 are stored; any other value, such as -1 or 3, leaves the
				// saved zoom unchanged, but the dismiss request below is still sent.
				setZoomIndex(index);
			}
			/* ダイアログ終了処理 */
			if (dialogListener != null) {
				dialogListener.onDismissDialog(DialogId.ZOOM);
			}
		}
	}
	/**
	 * 背景設定ダイアログのアイテム選択を検出するリスナの実装 
	 */
	private class OnBackgroundItemClickListenerImpl
	implements SettingSingleDialog.OnSettingSingleDialogListener
	{
	    /**
	     * {@inheritDoc}
	     * @see SettingSingleDialog.OnSettingSingleDialogListener#onClickItem(int)
	     */
	    @Override
	    public void onClickItem(int index) {
	        /* 背景変更処理 */
	        if ((index >= 0) && (index <= 2)) {
	            // As with zoom, only 0 to 2 are saved, matching the three cases
	            // BaseActivity.setBackground maps to drawables.
	            setBackgroundIndex(index);
	        }
	        /* 背景設定変更の通知 */
	        if (dialogListener != null) {
	            // The change is reported with the index as received, and the dismiss request
	            // follows it.
	            dialogListener.onBackgroundChanged(index);
	            dialogListener.onDismissDialog(DialogId.BACKGROUND);
	        }
	    }
	}

	/* ------------------------------------------------------ */
	/* 以下クラス内固有のメソッド                               */
	/* ------------------------------------------------------ */

	/**
	 * <code>ListView</code>のアイテムが表示されている状態で、選択されたアイテムの項目に対して処理を行う.
	 * @param position 選択されたアイテムのポジション
	 */
	public void clickItem(int position)
	{
		// selection stays -1 when there is no list view.
		int selection = -1;
		/* positionをアイテムIDに変換する */
		if (listView != null) {
			// The switch compares against AppSettingListAdapter INDEX_ constants, so it works only
			// where the adapter's item ID for a row is that constant; the long ID is narrowed to
			// int.
			selection = (int)listView.getItemIdAtPosition(position);
		}
		switch (selection)
		{
			// Zoom and background only request a dialog here; the value is saved later by the
			// matching inner listener when an item is picked.
			case AppSettingListAdapter.INDEX_ZOOM: {
				/* ズーム設定ダイアログ表示の要求 */
				if (dialogListener != null) {
					dialogListener.onShowDialog(DialogId.ZOOM);
				}
				break;
			}
			case AppSettingListAdapter.INDEX_BACKGROUND: {
                /* 背景設定ダイアログ表示の要求 */
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.BACKGROUND);
                }
                break;
            }
			// Boolean items flip the stored value at once and then refresh the list; no dialog is
			// involved.
			case AppSettingListAdapter.INDEX_SPLASH: {
				/* スプラッシュ有効無効設定の変更 */
				toggleSplash();
				/* 設定値の通知 */
				updateAdapterValue();
				break;
			}
			case AppSettingListAdapter.INDEX_CAMERA_SELECT: {
				/* カメラ選択画面有効無効設定の変更 */
				toggleCameraSelect();
				/* 設定値の通知 */
				updateAdapterValue();
				break;
			}
			case AppSettingListAdapter.INDEX_VIDEO: {
				/* 映像有効無効設定の変更 */
				toggleVideo();
				/* 設定値の通知 */
				updateAdapterValue();
				break;
			}
			case AppSettingListAdapter.INDEX_AUDIO: {
				/* 音声有効無効設定の変更 */
				toggleAudio();
				/* 設定値の通知 */
				updateAdapterValue();
				break;
			}
			case AppSettingListAdapter.INDEX_CONTROL: {
				/* 制御有効無効設定の変更 */
				toggleControl();
				/* 設定値の通知 */
				updateAdapterValue();
				break;
			}
		}
	}
	/**
	 * アプリ設定用のアダプタに、現在の設定値をセットする.
	 * <p/> 呼び出し時点の保存状態を反映している
	 */
	private void updateAdapterValue()
	{
		/* Preferencesより条件設定を行う */
        int P_zoom = preferences.getInt(PREF_KEY_ZOOM, 0);
        int P_background = preferences.getInt(PREF_KEY_BACKGROUND, 0);
        // Boolean settings default to true, so an item never written shows as enabled; the toggles
        // use the same default, so the first tap on an unset item stores false.
        boolean P_splash = preferences.getBoolean(PREF_KEY_SPLASH, true);
        boolean P_camera_select = preferences.getBoolean(PREF_KEY_CAMERA_SELECT, true);
        boolean P_video = preferences.getBoolean(PREF_KEY_VIDEO, true);
        boolean P_audio = preferences.getBoolean(PREF_KEY_AUDIO, true);
        boolean P_control = preferences.getBoolean(PREF_KEY_CONTROL, true);
		/* 現在の設定値をAdapterに適用する */
		adapter.setValue(P_zoom, P_background, P_splash, P_camera_select, P_video, P_audio, P_control);
		/* 変更を通知する */
		adapter.notifyDataSetChanged();
	}
	/**
	 * スプラッシュ有効無効設定を反転する
	 */
	private void toggleSplash()
	{
		// Reads with default true and writes the negation: unset becomes false, false becomes
		// true, true becomes false.
		preferences.edit().putBoolean(PREF_KEY_SPLASH, !preferences.getBoolean(PREF_KEY_SPLASH, true)).commit();
	}
	/**
	 * カメラ選択画面有効無効設定を反転する
	 */
	private void toggleCameraSelect()
	{
		preferences.edit().putBoolean(PREF_KEY_CAMERA_SELECT, !preferences.getBoolean(PREF_KEY_CAMERA_SELECT, true)).commit();
	}
	/**
	 * 映像有効無効設定を反転する
	 */
	private void toggleVideo()
	{
		preferences.edit().putBoolean(PREF_KEY_VIDEO, !preferences.getBoolean(PREF_KEY_VIDEO, true)).commit();
	}
	/**
	 * 音声有効無効設定を反転する
	 */
	private void toggleAudio()
	{
		preferences.edit().putBoolean(PREF_KEY_AUDIO, !preferences.getBoolean(PREF_KEY_AUDIO, true)).commit();
	}

	/**
	 * 制御有効無効設定を反転する
	 */
	private void toggleControl()
	{
		preferences.edit().putBoolean(PREF_KEY_CONTROL, !preferences.getBoolean(PREF_KEY_CONTROL, true)).commit();
	}

	/**
	 * ＦＦＺ設定を反転する
	 */
	private void toggleFFZ()
	{
		preferences.edit().putBoolean(PREF_KEY_FFZ, !preferences.getBoolean(PREF_KEY_FFZ, true)).commit();
	}
}
