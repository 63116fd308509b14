/*
 * Base for the app's list screens, linking each one to SelectorService and keeping a per-port
 * array of Camera objects in step with it. onCreate starts the service and opens the two camera
 * databases; onResume registers a receiver for the service's broadcast action and binds to the
 * service, and onPause undoes both and deinitialises the Cameras. When the binding completes, the
 * binder is stored and each port's Camera is rebuilt from the service's data; broadcast messages
 * are then dispatched to protected actionMessage methods that update the array or the active port.
 * It also records the last dialog shown through showDialogEx so it can be dismissed, and keeps
 * that ID across instance state saves.
 */
package com.renvetro.streaming_camera.single;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.database.LanCameraDatabase;
import com.renvetro.streaming_camera.single.platform.database.WanCameraDatabase;
import com.renvetro.streaming_camera.single.platform.http.ConnectInfo;

/**
 * 本アプリケーションの画面を表示する<code>Activity</code>固有の基底クラス.
 * @see ListActivity
 */
public abstract class BaseActivity
	extends ListActivity
{
	/** 定数: ログ出力の有無 */
	private static final boolean D = BuildConfig.DEBUG & true;
	/** 定数: ログ用のタグ */
	private static final String TAG = "C2N BaseActivity";

	/** 
	 * 各種ダイアログのIDを定義するinterface 
	 */
	public interface DialogId {
		/** ダイアログID無効の状態を表す */
		int NONE	= -1;
	}

	/** 直前(最後)に<code>showDialogEx()</code>が呼ばれたダイアログのID */
	private int lastDialogId;
	/** <code>lastDialogId</code>のバックアップ用キー */
	private static final String LAST_DIALOG_ID = "last_dialog_id";
	/** <code>WanCameraDatabase</code>クラスを介してデータを操作するためのインスタンス */
	private WanCameraDatabase wanDB;
	/** <code>LanCameraDatabase</code>クラスを介してデータを操作するためのインスタンス */
	private LanCameraDatabase lanDB;
	/** 本アクティビティが利用するカメラ(<code>Camera</code>クラス)の参照リスト */
	private Camera[] camera;
	/** <code>Preferences</code>の操作するためのインスタンス */
	private SharedPreferences preferences;
	/** Activityのベースとなる共通のレイアウトビュー */
	private View baseView;
	/** 本アクティビティが利用する<code>SelectorService</code>のインターフェース */
	private IBindSelector serviceBinder;
	/** <code>SelectorService</code>のコネクションで発生したイベントを取得するリスナ */
	private final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl();
	/** <code>SelectorService</code>からのブロードキャストでのインテントを取得するリスナ */
	private final BroadcastReceiver receiver = new BroadcastReceiverImpl();
	/** 本アクティビティ用のハンドラ(遅延時間付きの処理用) */
	private final Handler handler = new Handler();
	/** 現在アクティブなカメラのポート */
	private int activePort;
	

	/* **************************************************** */
	/* ActivityのLife Cycle                                */
	/* **************************************************** */
	/* オーバーライドされたメソッドのシグネチャ、コメントはActivityクラスの方を参照すること */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		serviceBinder 		= null;
		preferences 		= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		baseView 			= null;
		lanDB   			= new LanCameraDatabase(getApplicationContext());
		wanDB   			= new WanCameraDatabase(getApplicationContext());
		// One slot per service port; a slot stays null until cameraInit builds a Camera for a port
		// that has a camera and connect info.
		camera = new Camera[SelectorService.PORT_MAX];
		for (Camera c : camera) {
			c = null;
		}
        activePort      = 0;
		lastDialogId	= DialogId.NONE;
		/* SelectorService起動 */
		{
			// Starting the service, not only binding to it, lets it keep running after onPause
			// unbinds; a SecurityException is ignored.
			Intent service = new Intent(getApplicationContext(), SelectorService.class);
			try {
				startService(service);
			} catch (SecurityException se) {}
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		/* Preferencesより条件設定を行う */
		initBackground();
		/* Broadcast Receiverの準備 */
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying the service's ACTION reach the receiver, and the receiver
		// checks the action again.
		filter.addAction(SelectorService.ACTION);
		try {
			// Registration and binding are done on each onResume and undone in onPause, so service
			// messages are handled only while the activity is resumed; failures are ignored.
			registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
		/* SelectorServiceのBindingを試みる */
		{
			Intent service = new Intent(getApplicationContext(), SelectorService.class);
			try {
				// BIND_AUTO_CREATE creates the service if it is not running; once connected,
				// ServiceConnectionImpl stores the binder and rebuilds the cameras.
				bindService(service, serviceConnection, BIND_AUTO_CREATE);
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		/* サービスとの接続を切断 */
		try {
			// Exceptions are swallowed, such as when no binding or registration is active.
			unbindService(serviceConnection);
		} catch (Exception e) {
		}
		/* イベント反応を無効にするためのBroadcast Receiverの設定削除 */
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		/* Cameraインスタンスの終了処理 */
		for (Camera c : camera) {
			// Cameras are deinitialised but kept in the array; the next service connection calls
			// cameraInit for every port.
			if (c != null) {
				c.deinit();
			}
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// lastDialogId is kept across recreation so a restored dialog can still be dismissed by
		// its ID.
		super.onSaveInstanceState(outState);
		/* ダイアログID情報を保存しておく */
		outState.putInt(LAST_DIALOG_ID, lastDialogId);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{ 
		super.onRestoreInstanceState(savedInstanceState);
		/* 保存されたダイアログID情報を復元する */
		lastDialogId = savedInstanceState.getInt(LAST_DIALOG_ID, DialogId.NONE);
	}

	/* **************************************************** */
	/* BaseActivity固有の公開メソッド                       */
	/* **************************************************** */
	/**
	 * Activityのベースとなる共通のレイアウトビューを設定する.
	 * @param view ベースとなるレイアウトビュー
	 */
	protected void setBaseView(View view)
	{
		baseView = view;
	}
	/**
	 * Preferencesで設定された背景(壁紙)に設定する.
	 * </p> 現状は背景指定されたIDをもとに対応するドローアブルを決め打ちで選択し設定する
	 */
	protected void setBackground()
	{
		/* Preferenceの背景設定よりインデックスを取得し、ドローアブルリソースIDを選択する */
		{
			// The switch maps stored index 0, 1, 2 to back_01, back_02, back_03; any other value
			// falls back to back_01, e.g. index 5 shows back_01.
			int id = R.drawable.back_01;
			int index = preferences.getInt(getString(R.string.pref_key_background), 0);
			switch (index) {
			case 0: id = R.drawable.back_01; break;
			case 1: id = R.drawable.back_02; break;
			case 2: id = R.drawable.back_03; break;
			default: id = R.drawable.back_01; break;
			}
			/* 対応するドローアブルを設定する */
			if (baseView != null) {
				// Nothing is applied until a subclass has called setBaseView.
				baseView.setBackgroundResource(id);
			}
		}
	}
	/**
	 * ユーザー設定を保持する<code>SharedPreferences</code>を取得する.
	 * </p> ユーザーの設定情報はこの<code>SharedPreferences</code>に設定・保存・取り出しされる
	 * @return ユーザー設定を保持する<code>SharedPreferences</code>
	 */
	protected SharedPreferences getPreferences()
	{
		return preferences;
	}
	/**
	 * 直前(最後)に<code>showDialogEx()</code>が呼ばれたダイアログが表示されていれば解除する
	 */
	protected void dismissLastDialog()
	{
		// Resetting to NONE keeps a second call from dismissing the same dialog again.
		if (lastDialogId != DialogId.NONE) {
			dismissDialogEx(lastDialogId);
			lastDialogId = DialogId.NONE;
		}
	}
	/**
	 * ダイアログを表示する.
	 * </p> 本メソッドは<code>dismissLastDialog()</code>と<code>showDialog(Bundle)</code>をまとめて呼ぶ
	 * @param id 表示するダイアログのID
	 * @param args ダイアログの表示・生成時に利用されるパラメータ
	 */
	protected void showDialogEx(int id, Bundle args)
	{
		// Only one dialog is tracked: showing a new one first dismisses the previous one, and
		// dismissDialogEx tolerates it already being closed.
		dismissLastDialog();
		showDialog(id, args);
		lastDialogId = id;
	}

    /**
     * 現在アクティブ状態のカメラのポートを取得する
     * @return 現在アクティブ状態のカメラポート
     */
    protected int getActivePort()
    {
        return activePort;
    }
    /**
     * 現在アクティブ状態のカメラ情報を保持するインスタンスを取得する
     * @return 現在アクティブ状態のカメラ情報を保持するインスタンス
     */
    protected Camera getActiveCamera()
    {
        // Goes through getCamera, which may build or drop the slot depending on what the service
        // reports.
        return getCamera(activePort);
    }

	/**
	 * <code>SelectorService</code>とのコネクションに利用される<code>IBindSelector</code>を取得する.
	 * @return <code>IBindSelector</code>
	 */
	protected synchronized IBindSelector getServiceBinder()
	{
		// The binder accessors are synchronized on this activity, so callers see the value set by
		// the connection callback.
		return serviceBinder;
	}
	/**
	 * <code>SelectorService</code>とのコネクションに利用される<code>IBindSelector</code>を設定する.
	 * @param binder 設定する<code>IBindSelector</code>
	 */
	protected synchronized void setServiceBinder(IBindSelector binder)
	{
		serviceBinder = binder;
	}
	/**
     * <code>SelectorService</code>とのコネクションに利用される<code>IBindSelector</code>をクリアする.
     */
	protected synchronized void clearServiceBinder()
	{
		serviceBinder = null;
	}
	/**
	 * 本アクティビティが待ち受けるメッセージの１つ「PORT CHANGED」を処理する.
	 */
	protected void actionMessagePortChanged(int port)
	{
		// Only records the port; the STOPPED and WB IMPORT COMPLETED handlers below are empty, and
		// all these handlers are protected so subclasses can extend them.
		activePort = port;
	}
	/**
     * 本アクティビティが待ち受けるメッセージの１つ「STOPPED」を処理する.
     */
	protected void actionMessageStopped()
	{
	}
	/**
     * 本アクティビティが待ち受けるメッセージの１つ「HELLO UPDATED」を処理する.
     */
	protected void actionMessageHelloUpdated(int port)
	{
		// A missing Camera or binder, or a failing service call, leaves the Camera unchanged.
		if (camera[port] != null) {
			IBindSelector binder = getServiceBinder();
			DataBundle info = null;
			if (binder != null) {
				try { info = binder.getHelloInfo(port); } catch (Exception e) {}
			}
			if (info != null) {
				camera[port].updateHelloInfo(info);
			}
		}
	}
	/**
     * 本アクティビティが待ち受けるメッセージの１つ「STATE CHANGED」を処理する.
     */
	protected void actionMessageConnectStateChanged(int connect, int port)
	{
		switch (connect) {
		// CONNECTED builds a new Camera for the port. DISCONNECTED marks the existing one
		// disconnected but keeps it. CLEARED marks it disconnected and drops it from the array.
		case SelectorService.CONNECT_CONNECTED: {
			cameraInit(port);
			break;
		}
		case SelectorService.CONNECT_DISCONNECTED: {
			if (camera[port] != null) {
				camera[port].setDisconnected();
			}
			break;
		}
		case SelectorService.CONNECT_CLEARED: {
			if (camera[port] != null) {
				camera[port].setDisconnected();
				camera[port] = null;
			}
			break;
		}
		}
	}
	/**
     * 本アクティビティが待ち受けるメッセージの１つ「RESOURCE CHANGED」を処理する.
     */
	protected void actionMessageResourceChanged(int port, boolean video, boolean audio, boolean control)
	{
		if (camera[port] != null) {
			// The flags come from the broadcast, each false when the extra is absent.
			camera[port].changeResource(video, audio, control);
		}
	}
	/**
     * 本アクティビティが待ち受けるメッセージの１つ「PORT SWAPPED」を処理する.
     */
	protected void actionMessagePortSwapped(int active, int passive)
	{
	    // Swaps the two slots so each Camera moves with its camera to the new port; activePort is
	    // not changed here.
	    Camera temp = camera[active];
	    camera[active] = camera[passive];
	    camera[passive]= temp;
	}
	/**
     * 本アクティビティが待ち受けるメッセージの１つ「SERVICE CONNECTED」を処理する.
     */
	protected void actionServiceConnected()
	{
		IBindSelector binder = getServiceBinder();
        if (binder != null) {
            // The active port is read before the cameras are built, so getActiveCamera()
            // afterwards uses the service's port. The loop bound PORT_MAX matches the array length,
            // and every slot is rebuilt.
            try { activePort= binder.getActivePort(); } catch (Exception e) {}
        }
		if (binder != null) {
			for (int i = 0; i < SelectorService.PORT_MAX; i++) {
				cameraInit(i);
			}
		}
	}
	/**
	 * 本アクティビティが待ち受けるメッセージの１つ「WB IMPORT COMPLETED」を処理する.
	 */
	protected void actionMessageWBImportCompleted()
	{
	}

    /**
     * 指定されたポートのカメラ情報を保持する<code>Camera</code>インスタンス参照を取得する
     * 実際にはカメラ情報を保持しているクラスインスタンスへの参照が取得できる
     * @param port カメラポート
     * @return 指定されたポートのカメラ情報を保持する<code>Camera</code>インスタンス参照
     */
    protected Camera getCamera(int port)
    {
        IBindSelector binder = getServiceBinder();
        // The two checks map every port value to 0, e.g. 3 becomes 0, so this method only ever
        // reads and builds slot 0.
        if (port < 0) port = 0;
        if (port > 0) port = 0;
        boolean exist = false;
        if (binder != null) {
            // Without a binder or on failure, exist stays false, which drops any Camera held for
            // the port.
            try { exist = binder.hasCamera(port); } catch (Exception e) {}
        }
        if (exist) {
        	// A Camera is built only when the slot is empty; an existing one is returned as is.
        	if (camera[port] == null) {
        		cameraInit(port);
        	}
        } else {
        	if (camera[port] != null) {
				camera[port].setDisconnected();
        		camera[port] = null;
        	}
        }
        // May be null when the service has no camera for the port or cameraInit could not build
        // one.
        return camera[port];
    }

    /**
     * <code>LanCameraDatabase</code>インスタンスを取得する
     * @return <code>LanCameraDatabase</code>インスタンス
     */
    protected LanCameraDatabase getLanDB()
    {
        return lanDB;
    }
    /**
     * <code>WanCameraDatabase</code>インスタンスを取得する
     * @return <code>WanCameraDatabase</code>インスタンス
     */
    protected WanCameraDatabase getWanDB()
    {
        return wanDB;
    }
	/**
	 * ハンドラに処理を登録する.
	 * @param run ハンドラを通して実行する処理
	 * @param delayed 処理の遅延時間(ms)
	 */
	protected void handlerPost(Runnable run, int delayed)
	{
		// A delay of zero or less posts the Runnable without delay.
		if (delayed > 0) {
			handler.postDelayed(run, delayed);
		} else {
			handler.post(run);
		}
	}
	/**
	 * ダイアログ表示の解除を試みる
	 * </p> ダイアログ非表示状態から呼ばれたことが検出された際に発生する例外を内部でcatchする
	 * @param id 表示解除するダイアログのID
	 * @return 常にfalse
	 */
	protected boolean dismissDialogEx(int id)
	{
		boolean fail = false;
		try {
			// dismissDialog throws IllegalArgumentException for an ID that was never shown, which
			// is caught here.
			super.dismissDialog(id);
		} catch (IllegalArgumentException e) {
			fail = false;
		}
		return fail;
	}
	/**
	 * カメラクラス<code>Camera</code>の初期化も行う
	 * @param port
	 */
    private void cameraInit(int port)
    {
		IBindSelector binder = getServiceBinder();
        String name = null;
        ConnectInfo conInfo = null;
		DataBundle helloInfo = null;
        boolean enable = false;
        boolean connected = false;
        boolean isLan = false;
        boolean video = false, audio = false, control = false;
        /* SelectorServiceから現在選択中のカメラ(ポート)の各種情報を取得する */
        if (binder != null) {
			try {
				// All values keep their defaults when the binder is null; if one call throws, the
				// later ones are skipped and keep theirs, e.g. a failure in getConnectInfo leaves
				// conInfo null.
				enable = binder.hasCamera(port);
				name = binder.getCameraName(port);
                conInfo = binder.getConnectInfo(port);
                helloInfo = binder.getHelloInfo(port);
                connected = binder.isConnected(port);
                isLan  = binder.isLan(port);
				video = binder.isVideoOn(port);
				audio = binder.isAudioOn(port);
				control = binder.isControlOn(port);
			} catch (Exception e) {
			}
        }
        /* ポートにカメラが選択されていれば以下の初期化処理を行う */
		if (true == enable) {
            /* 最低限カメラの接続情報が取得できれば以下の初期化処理を行う */
            if (conInfo != null) {
    		    /* ConnectInfoの取得ができたらCameraを生成しておく */
            	if (isLan) {
            		// A new Camera is built each time, bound to lanDB or wanDB by isLan,
            		// initialised with the service's resource flags, and marked connected only
            		// when the service reports a live connection.
            		camera[port] = new Camera(name, conInfo, helloInfo, isLan, lanDB);
            	} else {
            		camera[port] = new Camera(name, conInfo, helloInfo, isLan, wanDB);
            	}
        		camera[port].init(video, audio, control);
        		/* コネクションが確立済みの場合は状態を保存しておく */
        		if (connected) {
        			camera[port].setConnected();
    			}
            } else {
				try {
					// Clears a port that has a camera but no connect info in the service; binder
					// is non-null here because enable can only be true after a successful
					// hasCamera call.
					binder.clearCamera(port);
				} catch (Exception e) {
				}
            }
		}
    }

	/**
	 * 壁紙が選択されていれば背景を設定する
	 */
	private void initBackground()
	{
		/* 壁紙が未選択以外の場合は壁紙を設定する */
		{
			// Index 0 skips setBackground and leaves the layout's own background, although
			// setBackground itself would map 0 to back_01.
			int back = preferences.getInt(getString(R.string.pref_key_background), 0);
			if (back != 0) {
				/* 壁紙の設定 */
				setBackground();
			}
		}
	}

	/**
	 * <code>SelectorService</code>とのコネクションで発生したイベント処理を行うクラス定義. 
	 * @see ServiceConnection
	 */
	private class ServiceConnectionImpl
		implements ServiceConnection
	{
		/**
		 * {@inheritDoc}
		 * </p> serviceBinderのセットの他に、各種インスタンスの生成等の初期化も行う
		 * @see ServiceConnection#onServiceConnected(ComponentName, IBinder)
		 */
		@Override
		public void onServiceConnected(ComponentName component, IBinder binder) {
			// The raw IBinder is wrapped as IBindSelector before actionServiceConnected reads the
			// active port and builds the cameras through it.
			setServiceBinder(IBindSelector.Stub.asInterface(binder));
			actionServiceConnected();
		}
		/**
		 * {@inheritDoc}
		 * @see ServiceConnection#onServiceDisconnected(ComponentName)
		 */
		@Override
		public void onServiceDisconnected(ComponentName component) {
		}
	}
	/**
	 * <code>SelectorService</code>からのブロードキャストでのインテントを取得するリスナ.
	 * </p> 主にメッセージ内容に基づいた、メッセージ処理の振り分けを行う
	 * そのため具体的なメッセージに対する処理は各メッセージ毎に別メソッド化する
	 * @see BroadcastReceiver
	 */
	private class BroadcastReceiverImpl
		extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = null;
			if (intent != null) {
				action = intent.getAction();
			}
			// Intents without this action are ignored; missing extras are passed on as -1 or
			// false.
			if ((action != null) && (SelectorService.ACTION.equals(action))) {
				// A message value with no case here is ignored.
				int message = intent.getIntExtra(SelectorService.KEY_MESSAGE, -1);
				switch (message)
				{
				/* PORT CHANGED */
				case SelectorService.MESSAGE_PORT_CHANGED: {
					actionMessagePortChanged(
							intent.getIntExtra(SelectorService.KEY_PORT, -1));
					break;
				}
                /* STOPPED */
                case SelectorService.MESSAGE_STOPPED: {
                    actionMessageStopped();
                    break;
                }
                /* HELLO UPDATED */
                case SelectorService.MESSAGE_HELLO_UPDATED: {
                    actionMessageHelloUpdated(
                            intent.getIntExtra(SelectorService.KEY_PORT, -1));
                    break;
                }
                /* STATE CHANGED */
                case SelectorService.MESSAGE_CONNECT_STATE: {
                    actionMessageConnectStateChanged(
                    		intent.getIntExtra(SelectorService.KEY_CONNECT, -1),
                            intent.getIntExtra(SelectorService.KEY_PORT, -1));
                    break;
                }
                /* RESOURCE CHANGED */
                case SelectorService.MESSAGE_RESOURCE_CHANGED: {
                    actionMessageResourceChanged(
                            intent.getIntExtra(SelectorService.KEY_PORT, -1),
                            intent.getBooleanExtra(SelectorService.KEY_RES_VIDEO, false),
                            intent.getBooleanExtra(SelectorService.KEY_RES_AUDIO, false),
                            intent.getBooleanExtra(SelectorService.KEY_RES_CONTROL, false));
                    break;
                }
                /* PORT SWAPPED */
                case SelectorService.MESSAGE_PORT_SWAPPED: {
                    // KEY_PORT carries the active side of the swap and KEY_PORT_SWAP the passive
                    // side.
                    actionMessagePortSwapped(
                            intent.getIntExtra(SelectorService.KEY_PORT, -1),
                            intent.getIntExtra(SelectorService.KEY_PORT_SWAP, -1));
                    break;
                }
                /* WB IMPORT COMPLETED */
                case SelectorService.MESSAGE_WB_IMPORT_COMPLETED: {
                    actionMessageWBImportCompleted();
                    break;
                }
                }
			}
		}
	}
}
