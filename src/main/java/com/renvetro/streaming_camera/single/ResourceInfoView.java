/*
 * Shows a camera's name, URL, connection state, admin and resource flags, recording state and
 * frame-in-rec flag as rows of a ListView through a ResourceInfoAdapter, and turns taps on those
 * rows into OnButtonClickListener callbacks. setConnected caches the camera's status, auto-status,
 * controller and release objects and subscribes to periodic status updates, and setDisconnected
 * unsubscribes. A stream change is a chain of asynchronous steps: changeStream asks the controller
 * for setting mode, then the periodic status update that reports setting mode calls setStream on
 * the setting menu. A successful setting-menu response then releases resources and kicks users,
 * and the later steps end by requesting monitor mode whether they succeed or fail. The status
 * update that reports monitor mode delivers the result to the OnStreamChangedListener, while
 * boolean wait flags shared by the listeners record which step is pending.
 */
package com.renvetro.streaming_camera.single;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvetro.streaming_camera.single.middle.camera.Camera;
import com.renvetro.streaming_camera.single.middle.camera.CameraAutoStatus;
import com.renvetro.streaming_camera.single.middle.camera.CameraController;
import com.renvetro.streaming_camera.single.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.single.middle.camera.ResourceRelease;
import com.renvetro.streaming_camera.single.middle.camera.SettingMenu;
import com.renvetro.streaming_camera.single.middle.camera.UserKick;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.single.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.single.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.single.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.single.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.widget.ResourceInfoAdapter;

/**
 * Class to manage resource information display.
 */
public class ResourceInfoView extends CameraBaseView {
    private static final String TAG = "C2N ResourceInfoView";
    private static final boolean D = false;

    /**
     * Indexes into the views array passed to the constructor; MAX is the number of slots read from
     * it.
     */
    public interface ViewId {
        int LIST_RESOURCE = 0;
        int MAX = 1;
    }

    /**
     * Values for the id passed to changeStream, which is kept and later handed to
     * SettingMenu.setStream.
     */
    public interface StreamId {
        int HD = 0;
        int SD = 1;
        int OFF = 2;
    }

    /**
     * Fired from taps on the list rows; onClickResourceChange receives all three flags as they
     * stand after the tapped one has been toggled.
     */
    public interface OnButtonClickListener {
        public void onClickCameraConnect();

        public void onClickCameraDisconnect();

        public void onClickCameraRelease();

        public void onClickResourceChange(boolean video, boolean audio, boolean control);

        public void onClickStreamChange();
    }

    /**
     * Receives false straight from changeStream when the setting-mode request cannot be sent,
     * false from a failed setting-mode response, or the stored outcome once a status update
     * reports monitor mode.
     */
    public interface OnStreamChangedListener {
        public void onStreamChanged(boolean isSuccess);
    }

    /**
     * Holds the first ViewId.MAX entries of the caller's array, so that array must have at least
     * that many elements.
     */
    private final View[] views = new View[ViewId.MAX];

    private final ResourceInfoAdapter adapter;

    private final ListView listView;

    private final OnCameraAutoStatusUpdateListenerImpl onCameraAutoStatusUpdateListener;

    /**
     * Listener instances are created once so the same object can be both registered and later
     * removed with clearOnUpdateListener.
     */
    private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;

    private final OnCameraControllerResponsedListenerImpl onCameraControllerResponseListener;

    private final OnSettingMenuResponsedListenerImpl onSettingMenuResponseListener;

    private final OnUserKickResponseListenerImpl onUserKickResponseListenerImpl;

    private final OnButtonClickListener buttonListener;

    /**
     * Camera sub-objects stay null until setConnected fetches them from the current camera.
     */
    private CameraAutoStatus cameraAutoStatus;

    private CameraStatus cameraStatus;

    private CameraController cameraController;

    /**
     * settingMenu and userKick are only held while their step of a stream change is running, and
     * each is handed back through camera.releaseSettingMenu or releaseUserKick.
     */
    private SettingMenu settingMenu;

    private ResourceRelease resourceRelease;

    private UserKick userKick;

    private boolean isConnected;

    /**
     * Set once the setting-mode request is accepted, and cleared when a status update reports
     * setting mode or the controller reports failure.
     */
    private boolean waitModeSetting;

    /**
     * Set once a monitor-mode request is accepted, and cleared by the status update that reports
     * monitor mode, which is when streamListener is called.
     */
    private boolean waitModeMonitor;

    /**
     * Set once setStream is accepted, and checked by the setting-menu response before it goes on
     * to release resources and kick users.
     */
    private boolean waitStreamChanged;

    /**
     * The outcome passed to streamListener when monitor mode is reached; only a successful
     * setting-menu response sets it to true.
     */
    private boolean isStreamChangeSuccess;

    private OnStreamChangedListener streamListener;

    /**
     * streamId and frameRateId are captured in changeStream and only used later, when a status
     * update reports setting mode.
     */
    private int streamId;

    private int frameRateId;

    /**
     * Starts as true and stays true until auto-status data says otherwise.
     */
    private boolean isFrameInRec;

    /**
     * Every non-null view is disabled first, and the list view alone is enabled again below.
     */
    public ResourceInfoView(Context context, View[] views, OnButtonClickListener listener) {
        for (int i = 0; i < ViewId.MAX; i++) {
            this.views[i] = views[i];

            if (this.views[i] != null) {
                views[i].setEnabled(false);
            }
        }

        adapter = new ResourceInfoAdapter(context);

        // The LIST_RESOURCE slot may be null, so the adapter and click listener are only attached
        // when it exists.
        listView = (ListView)this.views[ViewId.LIST_RESOURCE];
        onCameraAutoStatusUpdateListener = new OnCameraAutoStatusUpdateListenerImpl();
        onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
        onCameraControllerResponseListener = new OnCameraControllerResponsedListenerImpl();
        onSettingMenuResponseListener = new OnSettingMenuResponsedListenerImpl();
        onUserKickResponseListenerImpl = new OnUserKickResponseListenerImpl();
        buttonListener = listener;
        cameraAutoStatus = null;
        cameraStatus = null;
        cameraController = null;
        settingMenu = null;
        resourceRelease = null;
        isConnected = false;
        waitModeSetting = false;
        waitModeMonitor = false;
        waitStreamChanged = false;
        isStreamChangeSuccess = false;
        isFrameInRec = true;

        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setEnabled(true);
            listView.setOnItemClickListener(new OnClickListItemImpl());
        }
    }

    @Override
    public void setCamera(Camera camera) {
        super.setCamera(camera);
    }

    @Override
    public void clearCamera(Camera camera) {
        super.clearCamera(camera);

        // Empties the rows so nothing from the cleared camera stays on screen.
        adapter.clear();
        adapter.notifyDataSetChangedEx();
    }

    @Override
    public void setConnected() {
        // Requires a camera whose getCameraStatus and getCameraAutoStatus return non-null objects,
        // because both are dereferenced without checks.
        super.setConnected();

        Camera camera = getCamera();

        if (camera != null) {
            cameraAutoStatus = camera.getCameraAutoStatus();
            cameraStatus = camera.getCameraStatus();
            cameraController = camera.getCameraController();
            resourceRelease = camera.getResourceRelease();

            DataBundle bundle = cameraStatus.getCurrent();
            DataBundle autoBundle = cameraAutoStatus.getLastData();
            boolean isRecording = false;
            // Motion 1 means recording
            if (bundle != null && 1 == StatusParser.getCamMotion(bundle)) {
                isRecording = true;
            }

            // Registered after the current bundle has been read, so updateStatus only handles data
            // that arrives later.
            cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);

            // Cached auto-status data is used when present; otherwise the row shows true until the
            // request's response handler updates the adapter.
            if (autoBundle != null) {
                isFrameInRec = AutoStatusParser.isFrameInRec(autoBundle);
            } else {
                isFrameInRec = true;
                cameraAutoStatus.request(onCameraAutoStatusUpdateListener);
            }

            adapter.set(camera.getName(), camera.getConnectInfo().toStringUrl(), true,
                    camera.isAdmin(), camera.isVideoOn(), camera.isAudioOn(), camera.isControlOn(),
                    isRecording, isFrameInRec);
            adapter.notifyDataSetChangedEx();
        }

        // Set even when no camera is attached.
        isConnected = true;
    }

    @Override
    public void setDisconnected() {
        super.setDisconnected();

        Camera camera = getCamera();

        if (camera != null) {
            // Recording is shown as false while disconnected, and the frame-in-rec row keeps its
            // last known value.
            adapter.set(camera.getName(), camera.getConnectInfo().toStringUrl(), false,
                    camera.isAdmin(), camera.isVideoOn(), camera.isAudioOn(), camera.isControlOn(),
                    false, isFrameInRec);
            adapter.notifyDataSetChangedEx();
        }

        // Only the status listener is removed; the controller, auto-status and release objects
        // stay cached until the next setConnected replaces them.
        if (cameraStatus != null) {
            cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
            cameraStatus = null;
        }

        isConnected = false;
    }

    @Override
    public void changeResource(boolean isVideoOn, boolean isAudioOn, boolean isControlOn) {
        super.changeResource(isVideoOn, isAudioOn, isControlOn);
    }

    /**
     * Requires a current camera, since its hello info is read without a null check, and the
     * frame-rate index is taken from it so the present rate is sent back unchanged. When the
     * controller is missing or refuses the request, the listener gets false at once and
     * streamListener is left as it was. Otherwise nothing further happens until a status update
     * reports setting mode.
     */
    public void changeStream(int id, OnStreamChangedListener listener) {
        streamId = id;

        Camera camera = getCamera();
        DataBundle helloBundle = camera.getHelloInfo();
        frameRateId = HelloParser.getFrameRateIndex(helloBundle);

        if (cameraController != null) {
            if (cameraController.modeSetting(onCameraControllerResponseListener)) {
                streamListener = listener;
                waitModeSetting = true;
            } else {
                if (listener != null) {
                    listener.onStreamChanged(false);
                }
            }
        } else {
            if (listener != null) {
                listener.onStreamChanged(false);
            }
        }
    }

    /**
     * Runs on every periodic status update; the mode switch only acts when the matching wait flag
     * is set, so routine updates just refresh the recording row.
     */
    private void updateStatus(DataBundle bundle) {
        Camera camera = getCamera();
        int mode = StatusParser.getCamMode(bundle);

        if (camera != null) {
            switch (mode) {
                case CameraController.MODE_MONITOR:
                    if (waitModeMonitor) {
                        waitModeMonitor = false;

                        if (streamListener != null) {
                            streamListener.onStreamChanged(isStreamChangeSuccess);
                        }
                    }
                    break;

                // Reaching setting mode sends the stream request; if the menu is missing or
                // refuses it, the result becomes false and monitor mode is requested straight
                // away.
                case CameraController.MODE_SETTING:
                    if (waitModeSetting) {
                        waitModeSetting = false;

                        settingMenu = camera.getSettingMenu();

                        if (settingMenu != null) {
                            if (settingMenu.setStream(streamId, frameRateId,
                                    onSettingMenuResponseListener)) {
                                waitStreamChanged = true;
                            } else {
                                camera.releaseSettingMenu();
                                isStreamChangeSuccess = false;

                                if (cameraController != null
                                        && cameraController
                                                .modeMonitor(onCameraControllerResponseListener)) {
                                    waitModeMonitor = true;
                                }
                            }
                        } else {
                            isStreamChangeSuccess = false;

                            if (cameraController != null
                                    && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                                waitModeMonitor = true;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // A motion value of 1 means recording, as in setConnected; any other value, for example 0,
        // shows not recording. This runs even when no camera is attached.
        int motion = StatusParser.getCamMotion(bundle);
        boolean isRecording = false;

        if (1 == motion) {
            isRecording = true;
        }

        adapter.setRecording(isRecording);
        adapter.notifyDataSetChangedEx();
    }

    /**
     * Row positions are matched against ResourceInfoAdapter.Index constants.
     */
    private class OnClickListItemImpl implements AdapterView.OnItemClickListener  {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Camera camera = getCamera();

            if (camera != null) {
                switch (position) {
                    case ResourceInfoAdapter.Index.CAMERA_CONNECT:
                        if (buttonListener != null) {
                            // Chooses between connect and disconnect from the camera's own state,
                            // not from this view's isConnected field.
                            if (camera.isConnected()) {
                                buttonListener.onClickCameraDisconnect();
                            } else {
                                buttonListener.onClickCameraConnect();
                            }
                        }
                        break;

                    case ResourceInfoAdapter.Index.VIDEO:
                        // The adapter is toggled and redrawn before the callback, so the row shows
                        // the requested state at once. For example, with video on, audio off and
                        // control on, tapping video reports (false, false, true).
                        adapter.setVideo(adapter.isVideoOn() ? false : true);
                        adapter.notifyDataSetChangedEx();
                        if (buttonListener != null) {
                            buttonListener.onClickResourceChange(adapter.isVideoOn(),
                                    adapter.isAudioOn(), adapter.isControlOn());
                        }
                        break;

                    case ResourceInfoAdapter.Index.AUDIO:
                        adapter.setAudio(adapter.isAudioOn() ? false : true);
                        adapter.notifyDataSetChangedEx();
                        if (buttonListener != null) {
                            buttonListener.onClickResourceChange(adapter.isVideoOn(),
                                    adapter.isAudioOn(), adapter.isControlOn());
                        }
                        break;

                    case ResourceInfoAdapter.Index.CONTROL:
                        adapter.setControl(adapter.isControlOn() ? false : true);
                        adapter.notifyDataSetChangedEx();
                        if (buttonListener != null) {
                            buttonListener.onClickResourceChange(adapter.isVideoOn(),
                                    adapter.isAudioOn(), adapter.isControlOn());
                        }
                        break;

                    case ResourceInfoAdapter.Index.STREAM:
                        // The stream row only reacts while its row view is enabled and the camera
                        // is connected.
                        if (view.isEnabled() && camera.isConnected() && buttonListener != null) {
                            buttonListener.onClickStreamChange();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The setting menu is released on both a response and a request error before the next step is
     * chosen, so a later change can fetch it again.
     */
    private class OnSettingMenuResponsedListenerImpl implements Controller.OnResponseListener {

        @Override
        public void onResponse(boolean isResSuccess) {
            Camera camera = getCamera();

            if (camera != null) {
                camera.releaseSettingMenu();
            }

            settingMenu = null;

            // Success counts only while a stream change is pending; all resources are then
            // released with a null listener, and users are kicked before monitor mode is
            // requested.
            if (isResSuccess && camera != null) {
                isStreamChangeSuccess = true;

                if (waitStreamChanged) {
                    waitStreamChanged = false;

                    if (resourceRelease != null) {
                        resourceRelease.all(null);
                    }

                    userKick = camera.getUserKick();

                    if (userKick != null) {
                        // When the kick request is sent, monitor mode is requested from
                        // OnUserKickResponseListenerImpl, and the success result set above is
                        // kept. When it cannot be sent, monitor mode is requested here.
                        if (!userKick.kick(onUserKickResponseListenerImpl)) {
                            camera.releaseUserKick();
                            userKick = null;

                            if (cameraController != null
                                    && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                                waitModeMonitor = true;
                            }
                        }
                    } else {
                        // With no user-kick object the change is reported as failed, even though
                        // the setting menu had accepted it.
                        isStreamChangeSuccess = false;

                        if (cameraController != null
                                && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                            waitModeMonitor = true;
                        }
                    }
                } else {
                    isStreamChangeSuccess = false;

                    if (cameraController != null
                            && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                        waitModeMonitor = true;
                    }
                }
            } else {
                // A failed response skips the release and kick and goes straight back to monitor
                // mode with a false result.
                isStreamChangeSuccess = false;

                if (cameraController != null
                        && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                    waitModeMonitor = true;
                }
            }
        }

        @Override
        public void onRequestError() {
            Camera camera = getCamera();

            if (camera != null) {
                camera.releaseSettingMenu();
            }

            settingMenu = null;
            isStreamChangeSuccess = false;

            if (cameraController != null
                    && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                waitModeMonitor = true;
            }
        }

    }

    /**
     * Whether the kick succeeds or fails, monitor mode is requested next and isStreamChangeSuccess
     * is not touched, so the true value from the setting-menu response is what gets reported.
     */
    private class OnUserKickResponseListenerImpl implements Controller.OnResponseListener {

        @Override
        public void onResponse(boolean isResSuccess) {
            Camera camera = getCamera();

            if (camera != null) {
                camera.releaseUserKick();
            }

            userKick = null;

            if (cameraController != null
                    && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                waitModeMonitor = true;
            }
        }

        @Override
        public void onRequestError() {
            Camera camera = getCamera();

            if (camera != null) {
                camera.releaseUserKick();
            }

            userKick = null;

            if (cameraController != null
                    && cameraController.modeMonitor(onCameraControllerResponseListener)) {
                waitModeMonitor = true;
            }
        }
    }

    /**
     * Serves both the setting-mode and monitor-mode requests, and the wait flags tell them apart.
     * A successful response needs no action, because the mode change is confirmed by the periodic
     * status update in updateStatus. A failed setting-mode response ends the change at once with
     * false.
     */
    private class OnCameraControllerResponsedListenerImpl implements Controller.OnResponseListener {

        @Override
        public void onResponse(boolean isResSuccess) {
            if (!isResSuccess) {
                if (waitModeSetting) {
                    waitModeSetting = false;
                    if (streamListener != null) {
                        streamListener.onStreamChanged(false);
                    }
                } else if (waitModeMonitor) {
                }
            }
        }

        @Override
        public void onRequestError() {
        }

    }

    /**
     * Casts each periodic update to a DataBundle and hands it to updateStatus.
     */
    private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {

        @Override
        public void onUpdate(Object data) {
            updateStatus((DataBundle)data);
        }

    }

    /**
     * Only a successful auto-status response changes the frame-in-rec row; errors leave the value
     * that setConnected chose.
     */
    private class OnCameraAutoStatusUpdateListenerImpl implements Status.OnResponseListener {
        @Override
        public void onResponsed(Object data) {
            isFrameInRec = AutoStatusParser.isFrameInRec((DataBundle)data);
            adapter.setFrameInRec(isFrameInRec);
            adapter.notifyDataSetChangedEx();
        }

        @Override
        public void onResponseError(int code) {
        }

        @Override
        public void onRequestError() {
        }
    }
}
