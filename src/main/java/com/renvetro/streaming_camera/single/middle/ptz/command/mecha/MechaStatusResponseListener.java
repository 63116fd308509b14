/*
 * Handles pan/tilt/zoom status replies. It copies the reported position into the shared model only
 * when the reply succeeded. Then, under the shared command wait object, it records the result,
 * marks the command complete and wakes every thread waiting on that object.
 */
package com.renvetro.streaming_camera.single.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.single.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.single.middle.ptz.model.PTZModel;

/**
 * ステータス応答リスナ
 */
public class MechaStatusResponseListener implements PTZStatus.OnPTZStatusListener {
  private Object mLock;
  private PTZModel mModel;

  /**
   * コンストラクタ
   * @param ptzCommandWaitObject PTZコマンドの同期オブジェクト
   * @param ptzModel PTZモデル
   */
  public MechaStatusResponseListener(
      Object ptzCommandWaitObject, PTZModel ptzModel) {
    mLock = ptzCommandWaitObject;
    mModel = ptzModel;
  }

  /**
   * 応答時に呼ばれるリスナメソッド
   * @see PTZStatus.OnPTZStatusListener#onResponse
   */
  @Override
  public void onResponse(
      boolean result, int pan, int tilt, int zoom) {
    // On a failed reply the reported values are ignored, so the model keeps its last known
    // position.
    if (result) {
      mModel.setPanTiltZoom(pan, tilt, zoom);
    }
    
    // The flags are set and notifyAll is called while holding the command wait object given to the
    // constructor. Completion is flagged even when the result is false, so failed replies are
    // signalled too.
    synchronized (mLock) {
      mModel.setCommandResult(result);
      mModel.setCommandCompletion(true);
      mLock.notifyAll();
    }
  }
}
