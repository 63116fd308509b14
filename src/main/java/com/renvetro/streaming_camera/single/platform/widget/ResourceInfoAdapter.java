/*
 * Backs a fixed six-row list describing one camera: a name and URL row, a connect row, video,
 * audio and control toggle rows, and a stream row. Callers push state through set, clear and the
 * single-field setters, then call notifyDataSetChangedEx, which runs notifyDataSetChanged on the
 * main thread either directly or by posting to it. getView builds each row afresh from those
 * fields according to its position, and while no camera name is set, rows that use the flag are
 * disabled and unchecked. The stream row is enabled only when a connected admin holds control and
 * neither recording nor frame-in recording is under way.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.renvetro.streaming_camera.single.R;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;

public class ResourceInfoAdapter extends BaseAdapter {
	// ************************************************************
	//	インデックス定数
	// ************************************************************
	public interface Index {
		/**
		 * Row positions in display order; each value is one more than the one before it, so MAX
		 * equals the row count (6) returned by getCount, and inserting a row shifts every later
		 * position.
		 */
		int CAMERA_NAME = 0;
		int CAMERA_CONNECT = CAMERA_NAME + 1;
		int VIDEO = CAMERA_CONNECT + 1;
		int AUDIO = VIDEO + 1;
		int CONTROL = AUDIO + 1;
		int STREAM = CONTROL + 1;
		int MAX = STREAM + 1;
	}

	// ************************************************************
	//	定数
	// ************************************************************
	private static final String TAG = "C2N ResourceInfoAdapter";
    private static final boolean D = false;

	// ************************************************************
	//	メンバ変数
	// ************************************************************
	private final LayoutInflater inflater;
	/**
	 * Row labels are read once from string resources in the constructor, so getView does not look
	 * them up for each row.
	 */
	private final String CONNECT_STRING;
	private final String VIDEO_STRING;
	private final String AUDIO_STRING;
	private final String CONTROL_STRING;
	private final String STREAM_STRING;

	/**
	 * cameraName also serves as the "camera present" flag: every row builder tests it for null
	 * before using the other fields.
	 */
	private String cameraName;
	private String cameraUrl;
	private boolean isConnected;
    private boolean isAdmin;
	private boolean isVideoOn;
	private boolean isAudioOn ;
	private boolean isControlOn;
	private boolean isRecording;
	private boolean isFrameInRec;
	
	/**
	 * The main looper's handler and thread are captured once, so notifyDataSetChangedEx can tell
	 * whether it is already on the UI thread.
	 */
	private final Handler uiHandler;
	private final Thread uiThread;

	// ************************************************************
	//	コンストラクタ
	// ************************************************************
	public ResourceInfoAdapter(Context cont) {
		inflater = LayoutInflater.from(cont);
		cameraName = null;
		cameraUrl = null;
		isConnected = false;
        isAdmin = false;
		isVideoOn = false;
		isAudioOn = false;
		isControlOn = false;
		isRecording = false;
		isFrameInRec = false;

		CONNECT_STRING = cont.getString(R.string.c2n_string_0026);
		VIDEO_STRING = cont.getString(R.string.ss0185);
		AUDIO_STRING = cont.getString(R.string.ss0184);
		CONTROL_STRING = cont.getString(R.string.c2n_string_0009);
		STREAM_STRING = cont.getString(R.string.c2n_string_0023);
		
		// The looper comes from the context, so the handler posts to the main thread whichever
		// thread constructs the adapter.
		Looper looper = cont.getMainLooper();
        uiHandler = new Handler(looper);
        uiThread = looper.getThread();
	}
	
	// ************************************************************
	//	データ設定
	// ************************************************************
	public void set(String name, String url, boolean connect, boolean auth, 
			boolean video, boolean audio, boolean control, 
			boolean recording, boolean frameInRec) {
		// new String(name) and new String(url) throw NullPointerException on null, so both
		// arguments must be non-null; clear is the way back to the no-camera state.
		cameraName = new String(name);
		cameraUrl = new String(url);
		isConnected = connect;
        isAdmin = auth;
		isVideoOn = video;
		isAudioOn = audio;
		isControlOn = control;
		isRecording = recording;
		isFrameInRec = frameInRec;
	}

	/**
	 * With cameraName null, the name row is disabled and the connect, video, audio, control and
	 * stream rows are disabled and unchecked on the next redraw.
	 */
	public void clear() {
		cameraName = null;
		cameraUrl = null;
		isConnected = false;
        isAdmin = false;
		isVideoOn = false;
		isAudioOn = false;
		isControlOn = false;
		isFrameInRec = false;
	}
	
	/**
	 * The setters only change fields; the list shows the change after notifyDataSetChangedEx.
	 */
	public void setVideo(boolean video) {
		isVideoOn = video;
	}

	public void setAudio(boolean audio) {
		isAudioOn = audio;
	}

	public void setControl(boolean control) {
		isControlOn = control;
	}

	public void setRecording(boolean rec) {
		isRecording = rec;
	}
	
	public void setFrameInRec(boolean frameInRec) {
		isFrameInRec = frameInRec;
	}
	
	public boolean isVideoOn() {
		return isVideoOn;
	}
	
	public boolean isAudioOn() {
		return isAudioOn;
	}
	
	public boolean isControlOn() {
		return isControlOn;
	}
	
	// ************************************************************
	//	ビュー取得関数
	// ************************************************************
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so no view is reused; a position
		// outside 0 to 5 matches no case and returns null.
		View ret = null;
		switch (position) {
		case Index.CAMERA_NAME:
			ret = getViewCameraName(parent);
			break;
		case Index.CAMERA_CONNECT:
			ret = getViewCameraConnect(parent);
			break;
		case Index.VIDEO:
			ret = getViewVideo(parent);
			break;
		case Index.AUDIO:
			ret = getViewAudio(parent);
			break;
		case Index.CONTROL:
			ret = getViewControl(parent);
			break;
		case Index.STREAM:
			ret = getViewStream(parent);
			break;
		}
		return ret;
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public DataBundle getItem(int position) {
		// Rows have no backing object, so every position returns null.
		return null;
	}

	@Override
	public int getCount() {
		return Index.MAX;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the name row is non-clickable here; positions outside the Index range also stay
		// false.
		boolean ret = false;
		switch (position) {
		case Index.CAMERA_NAME:
			ret = false;
			break;
		case Index.CAMERA_CONNECT:
		case Index.VIDEO:
		case Index.AUDIO:
		case Index.CONTROL:
		case Index.STREAM:
			ret = true;
		}
		return ret;
	}
	
	// ************************************************************
	//	データ更新
	// ************************************************************
	public void notifyDataSetChangedEx() {
        // Adapter observers are notified on the UI thread; off it, the call is posted to the main
        // handler, so the list may redraw after this method has returned.
        if (isUiThread()) {
            notifyDataSetChanged();
        } else {
            uiHandler.post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
	}
	
    // ************************************************************
    //	プロテクトメソッド
    // ************************************************************
    protected boolean isUiThread() {
        boolean ret = false;
        // Compared against the main looper's thread captured in the constructor.
        if (Thread.currentThread().equals(uiThread)) {
        	ret = true;
        }
        return ret;
    }

	// ************************************************************
	//	カメラ名
	// ************************************************************
	private View getViewCameraName(ViewGroup parent) {
		// attachToRoot is false, so the row comes back unattached and the list adds it itself.
		LinearLayout ret = (LinearLayout) inflater.inflate(R.layout.camera_resource_name_item, parent, false);
		TwoLineListItem itemView = (TwoLineListItem) ret.findViewById(R.id.camera_resource_name_item_text); 
		TextView nameView = itemView.getText1();
		TextView urlView = itemView.getText2();
		// With no camera name the row is disabled and its two text views keep the layout's
		// content.
		if (cameraName != null) {
			ret.setEnabled(true);
			nameView.setText(cameraName);
			// Admins and operators get different leading icons; the 20 passed to
			// setCompoundDrawablePadding is in pixels.
			if (isAdmin) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_admin, 0, 0, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_operator, 0, 0, 0);
            }
			nameView.setCompoundDrawablePadding(20);
			if (cameraUrl != null) {
				urlView.setText(cameraUrl);
			} else {
				// A missing URL blanks the second line instead of leaving text set by the layout.
				urlView.setText("");
			}
		} else {
			ret.setEnabled(false);
		}
		// Every row builder ends with the same background and 20-pixel side padding, so all rows
		// share one look.
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(20, 0, 20, 0);
		return ret;
	}

	// ************************************************************
	//	カメラへの接続
	// ************************************************************
	private View getViewCameraConnect(ViewGroup parent) {
		View ret = inflater.inflate(R.layout.resource_list_connect_item, parent, false);
  		// The check mark follows isConnected, but only while a camera name is set; otherwise the
  		// row is disabled and unchecked.
  		CheckedTextView text = (CheckedTextView) ret.findViewById(android.R.id.text1);
   		text.setText(CONNECT_STRING);
		if (cameraName != null) {
	   		text.setEnabled(true);
	   		if (isConnected) {
	   			if (isConnected) {
		  			text.setChecked(true);
				} else {
		   			text.setChecked(false);
				}
	   		} else {
	   			text.setChecked(false);
	   		}
		} else {
   			text.setEnabled(false);
   			text.setChecked(false);
		}
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(20, 0, 20, 0);
		return ret;
	}

	// ************************************************************
	//	ビデオ画面表示
	// ************************************************************
	private View getViewVideo(ViewGroup parent) {
  		// The platform multiple-choice layout's root is a CheckedTextView, so the inflated view is
  		// cast directly and used as the row.
  		CheckedTextView ret = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_video_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		ret.setText(VIDEO_STRING);
		if (cameraName != null) {
	   		ret.setEnabled(true);
			if (isVideoOn) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
		} else {
   			ret.setEnabled(false);
   			ret.setChecked(false);
		}
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(20, 0, 20, 0);
		return ret;
	}

	// ************************************************************
	//	オーディオ再生
	// ************************************************************
	private View getViewAudio(ViewGroup parent) {
  		// Built the same way as the video row, with the audio flag, label and icon.
  		CheckedTextView ret = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_sound_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		ret.setText(AUDIO_STRING);
		if (cameraName != null) {
	   		ret.setEnabled(true);
			if (isAudioOn) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
		} else {
   			ret.setEnabled(false);
   			ret.setChecked(false);
		}
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(20, 0, 20, 0);
		return ret;
	}

	// ************************************************************
	//	カメラ制御権の取得
	// ************************************************************
	private View getViewControl(ViewGroup parent) {
  		// Built the same way as the video row, with the control flag, label and icon.
  		CheckedTextView ret = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_control_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		ret.setText(CONTROL_STRING);
		if (cameraName != null) {
	   		ret.setEnabled(true);
			if (isControlOn) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
		} else {
   			ret.setEnabled(false);
   			ret.setChecked(false);
		}
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(20, 0, 20, 0);
		return ret;
	}

	// ************************************************************
	//	ストリーム
	// ************************************************************
	private View getViewStream(ViewGroup parent) {
  		TextView ret = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		ret.setText(STREAM_STRING);
		// Every nested test must pass; for example, a connected admin with control on but
		// isRecording true leaves enabled false and the row greyed out.
		boolean enabled = false;
		if (cameraName != null) {
			if (isConnected) {
				if (isAdmin) {
					if (isControlOn) {
						if (!isRecording) {
							if (!isFrameInRec) {
								enabled = true;
							}
						}
					}
				}
			}
		}
   		// Unlike the toggle rows, this row has no check mark; only its enabled state changes.
   		ret.setEnabled(enabled);
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(20, 0, 20, 0);
		return ret;
	}
}
