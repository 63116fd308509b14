/*
 * Defines a Binder IPC contract for camera entries addressed by an int port, together with the
 * code that carries each call between processes. Stub is the receiving side: onTransact picks a
 * branch by transaction code, unpacks the arguments from the incoming Parcel, calls the matching
 * abstract method and writes the result back. Proxy is the calling side: each method writes an
 * interface token and its arguments into a pooled Parcel, calls transact with the same code, and
 * then reads back the exception header and the return value. asInterface chooses between the two,
 * so a caller in the same process skips parceling entirely. Both sides must agree on every code
 * and on the order of every field.
 */
package com.renvetro.streaming_camera.single;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.renvetro.streaming_camera.single.platform.data.DataBundle;
import com.renvetro.streaming_camera.single.platform.http.ConnectInfo;

/**
 * Each method declares RemoteException because a call through Proxy crosses a process boundary,
 * while a local Stub implementation is invoked directly. Booleans and nullable parcelables travel
 * as ints, so changing any signature needs matching edits in both the Stub case and the Proxy
 * method.
 */
public interface IBindSelector extends IInterface
{
  boolean clearCamera(int port) throws RemoteException;

  boolean clearCameraActive() throws RemoteException;

  boolean connectCamera(int port) throws RemoteException;

  boolean connectCameraActive() throws RemoteException;

  boolean disconnectCamera(int port) throws RemoteException;

  boolean disconnectCameraActive() throws RemoteException;

  int getActivePort() throws RemoteException;

  String getCameraName(int port) throws RemoteException;

  int getCameraState(int port) throws RemoteException;

  ConnectInfo getConnectInfo(int port) throws RemoteException;

  DataBundle getHelloInfo(int port) throws RemoteException;

  boolean getStartedFlag() throws RemoteException;

  boolean hasCamera(int port) throws RemoteException;

  boolean isActive(int port) throws RemoteException;

  boolean isAudioOn(int port) throws RemoteException;

  boolean isConnected(int port) throws RemoteException;

  boolean isControlOn(int port) throws RemoteException;

  boolean isLan(int port) throws RemoteException;

  boolean isVideoOn(int port) throws RemoteException;

  void setActivePort(int port) throws RemoteException;

  /**
   * Arguments are sent in declaration order: name, isLan, scheme, hostAddr, hostPort, and then
   * port last. Here the slot number comes after the connection details, while the other port
   * methods take it first.
   */
  boolean setCamera(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port)
      throws RemoteException;

  boolean setCameraWithAuth(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port,
      String user, String pass) throws RemoteException;

  /**
   * The three flags follow the port in the order video, audio, control. Reordering them on one
   * side only would switch the wrong resource without any error.
   */
  boolean setResource(int port, boolean video, boolean audio, boolean control) throws RemoteException;

  void setStartedFlag() throws RemoteException;

  void stop() throws RemoteException;

  /**
   * Both ports are sent in the order given, and the receiving case passes them on in that same
   * order.
   */
  boolean swapPort(int port1, int port2) throws RemoteException;

  boolean updateHello(int port) throws RemoteException;

  boolean updateHelloActive() throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements IBindSelector
  {
    /**
     * Identifies this interface on the wire. Every use of the descriptor in this file, whether in
     * attachInterface, queryLocalInterface, enforceInterface or writeInterfaceToken, repeats the
     * same text literally. Changing it therefore means changing every copy, or enforceInterface
     * will reject the calls.
     */
    private static final String DESCRIPTOR = "com.renvetro.streaming_camera.single.IBindSelector";
    /**
     * Codes 1 through 28 are each used exactly once. Code 1 equals IBinder.FIRST_CALL_TRANSACTION,
     * the lowest code open to user calls. Proxy sends the same constant that onTransact switches
     * on, so a code can change only if no two codes collide and both sides are rebuilt together.
     */
    static final int TRANSACTION_clearCamera = 9;
    static final int TRANSACTION_clearCameraActive = 8;
    static final int TRANSACTION_connectCamera = 11;
    static final int TRANSACTION_connectCameraActive = 10;
    static final int TRANSACTION_disconnectCamera = 13;
    static final int TRANSACTION_disconnectCameraActive = 12;
    static final int TRANSACTION_getActivePort = 4;
    static final int TRANSACTION_getCameraName = 22;
    static final int TRANSACTION_getCameraState = 28;
    static final int TRANSACTION_getConnectInfo = 23;
    static final int TRANSACTION_getHelloInfo = 24;
    static final int TRANSACTION_getStartedFlag = 3;
    static final int TRANSACTION_hasCamera = 15;
    static final int TRANSACTION_isActive = 14;
    static final int TRANSACTION_isAudioOn = 19;
    static final int TRANSACTION_isConnected = 16;
    static final int TRANSACTION_isControlOn = 20;
    static final int TRANSACTION_isLan = 17;
    static final int TRANSACTION_isVideoOn = 18;
    static final int TRANSACTION_setActivePort = 5;
    static final int TRANSACTION_setCamera = 6;
    static final int TRANSACTION_setCameraWithAuth = 7;
    static final int TRANSACTION_setResource = 21;
    static final int TRANSACTION_setStartedFlag = 2;
    static final int TRANSACTION_stop = 1;
    static final int TRANSACTION_swapPort = 27;
    static final int TRANSACTION_updateHello = 25;
    static final int TRANSACTION_updateHelloActive = 26;

    /**
     * Registers this object under the descriptor. queryLocalInterface with the same string then
     * returns it, which lets asInterface hand back the object itself instead of a Proxy.
     */
    public Stub()
    {
      attachInterface(this, "com.renvetro.streaming_camera.single.IBindSelector");
    }

    /**
     * Returns null for a null binder. It returns the local object when the binder lives in this
     * process and implements IBindSelector, and otherwise a new Proxy wrapping the binder. With
     * the local result, calls run on the caller's thread and no Parcel is built.
     */
    public static IBindSelector asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("com.renvetro.streaming_camera.single.IBindSelector");
      if ((iin != null) && ((iin instanceof IBindSelector)))
        return (IBindSelector)iin;
      return new Proxy(obj);
    }

    /**
     * The Stub is itself the Binder, so the object handed to other processes is this instance.
     */
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Runs on the receiving side for each incoming call. For each known code it checks the token,
     * reads the arguments in the order Proxy wrote them, calls the implementation, and writes a
     * no-exception header followed by the result. Returning true tells Binder that the code was
     * handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        // Codes missing from this switch go to Binder.onTransact, which handles the system codes
        // it knows and returns false for the rest.
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION asks for the descriptor and carries no token, so this case replies
      // without calling enforceInterface.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.renvetro.streaming_camera.single.IBindSelector");
        return true;
      case TRANSACTION_stop:
        // enforceInterface reads the token written by writeInterfaceToken and throws
        // SecurityException if it differs from the descriptor. A Parcel built for another
        // interface is therefore rejected before any argument is read.
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        stop();
        // The no-exception header must come before any result, because every Proxy method calls
        // readException before reading its return value.
        reply.writeNoException();
        return true;
      case TRANSACTION_setStartedFlag:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        setStartedFlag();
        reply.writeNoException();

        return true;
      case TRANSACTION_getStartedFlag:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          boolean started = getStartedFlag();
          reply.writeNoException();
          // A boolean travels as 1 for true and 0 for false, and Proxy treats any nonzero int as
          // true.
          reply.writeInt(started ? 1 : 0);
     	  return true;
      case TRANSACTION_getActivePort:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        int current_port = getActivePort();
        reply.writeNoException();
        reply.writeInt(current_port);

        return true;
      case TRANSACTION_setActivePort:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        int active_port = data.readInt();
        setActivePort(active_port);
        // setActivePort returns void, so the reply holds only the no-exception header.
        // Proxy.setActivePort reads nothing after readException.
        reply.writeNoException();
        return true;
      case TRANSACTION_setCamera:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        String name = data.readString();
        // Any nonzero int decodes as true here, which matches the 1 or 0 that Proxy.setCamera
        // writes for isLan.
        boolean lan = data.readInt() == 0 ? false : true;
        String scheme = data.readString();
        String hostAddr = data.readString();
        int hostPort = data.readInt();
        // The read order of name, lan, scheme, hostAddr, hostPort and then port is fixed by
        // Proxy.setCamera. Reading one field out of turn would shift every later value into the
        // wrong parameter.
        int camera_port = data.readInt();

        boolean camera_set = setCamera(name, lan, scheme, hostAddr, hostPort, camera_port);
        reply.writeNoException();
        reply.writeInt(camera_set ? 1 : 0);
        return true;

      case TRANSACTION_setCameraWithAuth:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          String auth_name = data.readString();
          boolean auth_lan = data.readInt() == 0 ? false : true;
          String auth_scheme = data.readString();
          String auth_hostAddr = data.readString();
          int auth_hostPort = data.readInt();
          int auth_port = data.readInt();
          // user and pass are read after the six fields shared with setCamera. A null String that
          // Proxy wrote reads back as null here.
          String user = data.readString();
          String pass = data.readString();

          boolean auth_set = setCameraWithAuth(auth_name, auth_lan, auth_scheme, auth_hostAddr, auth_hostPort, auth_port, user, pass);
          reply.writeNoException();
          reply.writeInt(auth_set ? 1 : 0);
          return true;

      case TRANSACTION_clearCameraActive:
    	  data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          // The Active variants carry no argument, so nothing follows the token in the request
          // Parcel.
          boolean cleared_active = clearCameraActive();
          reply.writeNoException();
          reply.writeInt(cleared_active ? 1 : 0);
          return true;

      case TRANSACTION_clearCamera:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          // This declaration of port stays in scope for the rest of the switch. Every later case
          // that reads a port, except swapPort, assigns and reuses it, so moving or renaming it
          // here breaks those cases.
          int port =data.readInt();
          boolean cleared= clearCamera(port);
          reply.writeNoException();
          reply.writeInt(cleared ? 1 : 0);
          return true;

      case TRANSACTION_connectCameraActive:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        boolean connected_active = connectCameraActive();
        reply.writeNoException();
        reply.writeInt(connected_active ? 1 : 0);
        return true;

      case TRANSACTION_connectCamera:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port= data.readInt();
        // This reads into the port variable declared in the clearCamera case and then calls
        // connectCamera with it.
        boolean connected= connectCamera(port);
        reply.writeNoException();
        reply.writeInt(connected ? 1 : 0);
        return true;

      case TRANSACTION_disconnectCameraActive:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        boolean disconnected_active = disconnectCameraActive();
        reply.writeNoException();
        reply.writeInt(disconnected_active ? 1 : 0);
        return true;

      case TRANSACTION_disconnectCamera:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          port= data.readInt();
          boolean disconnected= disconnectCamera(port);
          reply.writeNoException();
          reply.writeInt(disconnected ? 1 : 0);
          return true;

      case TRANSACTION_isActive:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          port= data.readInt();
          boolean is_active= isActive(port);
          reply.writeNoException();
          reply.writeInt(is_active ? 1 : 0);
          return true;
   
      case TRANSACTION_hasCamera:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          port= data.readInt();
          boolean has_camera= hasCamera(port);
          reply.writeNoException();
          reply.writeInt(has_camera ? 1 : 0);
          return true;
      
      case TRANSACTION_isConnected:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        // Single-port queries share one shape: read the port, call the method, then write the
        // boolean as 1 or 0.
        boolean is_connected = isConnected(port);
        reply.writeNoException();
        reply.writeInt(is_connected ? 1 : 0);
        return true;

      case TRANSACTION_isLan:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        boolean is_lan = isLan(port);
        reply.writeNoException();
        reply.writeInt(is_lan ? 1 : 0);
        return true;

      case TRANSACTION_isVideoOn:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        boolean video_on = isVideoOn(port);
        reply.writeNoException();
        reply.writeInt(video_on ? 1 : 0);
        return true;

      case TRANSACTION_isAudioOn:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        boolean audio_on = isAudioOn(port);
        reply.writeNoException();
        reply.writeInt(audio_on ? 1 : 0);
        return true;

      case TRANSACTION_isControlOn:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        boolean control_on = isControlOn(port);
        reply.writeNoException();
        reply.writeInt(control_on ? 1 : 0);
        return true;

      case TRANSACTION_setResource:
    	data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        // Each flag has its own int, and any nonzero value decodes as true. Example:
        // Proxy.setResource(2, true, false, true) sends 2, 1, 0, 1, and this case calls
        // setResource(2, true, false, true).
        boolean video = data.readInt() == 0 ? false : true;
        boolean audio = data.readInt() == 0 ? false : true;
        boolean control = data.readInt() == 0 ? false : true;
        boolean resource_set = setResource(port, video, audio, control);
        reply.writeNoException();
        reply.writeInt(resource_set ? 1 : 0);
        return true;

      case TRANSACTION_getCameraName:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          port = data.readInt();
          String camera_name = getCameraName(port);
          reply.writeNoException();
          // If getCameraName returns null, writeString records that, and readString in
          // Proxy.getCameraName returns null.
          reply.writeString(camera_name);
          return true;

      case TRANSACTION_getConnectInfo:
         data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
         port = data.readInt();
         ConnectInfo connect_info = getConnectInfo(port);
         reply.writeNoException();
         // A leading 1 or 0 marks whether a ConnectInfo follows. Proxy.getConnectInfo reads this
         // flag before it calls ConnectInfo.CREATOR, so the flag and the object must be written
         // together.
         if (connect_info != null) {
         	reply.writeInt(1);
         	// PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value.
         	connect_info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
         } else {
         	reply.writeInt(0);
         }
         return true;

      case TRANSACTION_getHelloInfo:
          data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
          port = data.readInt();
          DataBundle data_bundle = getHelloInfo(port);
          reply.writeNoException();
          // This uses the same presence flag as getConnectInfo: 1 followed by the DataBundle's own
          // fields, or 0 alone when the result is null.
          if (data_bundle != null) {
   		     reply.writeInt(1);
   		     data_bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	      } else {
   		    reply.writeInt(0);
	      }
          return true;

	  case TRANSACTION_updateHello:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        boolean hello_updated = updateHello(port);
        reply.writeNoException();
        reply.writeInt(hello_updated ? 1 : 0);
        return true;

	  case TRANSACTION_updateHelloActive:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        boolean hello_active_updated = updateHelloActive();
        reply.writeNoException();
        reply.writeInt(hello_active_updated ? 1 : 0);
        return true;

	  case TRANSACTION_swapPort:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        // Two ports are read here, so this case uses its own locals instead of the shared port
        // variable.
        int swap_port1 = data.readInt();
        int swap_port2 = data.readInt();
        boolean swapped = swapPort(swap_port1, swap_port2);
        reply.writeNoException();
        reply.writeInt(swapped ? 1 : 0);
        return true;

	  case TRANSACTION_getCameraState:
        data.enforceInterface("com.renvetro.streaming_camera.single.IBindSelector");
        port = data.readInt();
        // The state int is passed back unchanged; this file gives it no meaning.
        int state = getCameraState(port);
        reply.writeNoException();
        reply.writeInt(state);
        return true;

      }

    }

    /**
     * Caller-side implementation that turns each interface call into one transact on the wrapped
     * binder. Every method obtains two Parcels from the pool and recycles both in finally, so they
     * go back to the pool even when transact or readException throws.
     */
    private static class Proxy
      implements IBindSelector
    {
      /**
       * The binder of the remote Stub, fixed at construction. asBinder returns it so it can be
       * passed on or compared.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }
      /**
       * Sends only the token. Flag 0 makes transact wait for the reply, so readInt sees the port
       * that the remote getActivePort returned.
       */
      public int getActivePort()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_getActivePort, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Returns the same descriptor that the Stub checks with enforceInterface. This method is not
       * declared in IBindSelector.
       */
      public String getInterfaceDescriptor()
      {
        return "com.renvetro.streaming_camera.single.IBindSelector";
      }

      /**
       * result stays false unless the reply int is nonzero. Example: a reply of 1 returns true,
       * and a reply of 0 returns false.
       */
      public boolean getStartedFlag()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_getStartedFlag, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Even though this is a void call, it still waits for the reply, so readException can
       * rethrow an exception that the remote side reported.
       */
      public void setActivePort(int port)
          throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_setActivePort, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

      }

      public void setStartedFlag()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_setStartedFlag, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends only the token under code 1, and waits for the reply before the Parcels are
       * recycled.
       */
      public void stop()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes the six arguments in the order the TRANSACTION_setCamera case reads them, with
       * isLan sent as 1 or 0.
       */
      public boolean setCamera(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeString(name);
          data.writeInt(isLan ? 1 : 0);
          data.writeString(scheme);
          data.writeString(hostAddr);
          data.writeInt(hostPort);
          data.writeInt(port);

          this.mRemote.transact(Stub.TRANSACTION_setCamera, data, reply, 0);
          reply.readException();
          int i = reply.readInt();

          // A nonzero reply means the remote setCamera returned true.
          return (i != 0);
          
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

      }

      public boolean setCameraWithAuth(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port, String user, String pass)
              throws RemoteException
      {
    	Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeString(name);
          data.writeInt(isLan ? 1 : 0);
          data.writeString(scheme);
          data.writeString(hostAddr);
          data.writeInt(hostPort);
          data.writeInt(port);
          // user and pass must follow the six setCamera fields in this order, because the
          // TRANSACTION_setCameraWithAuth case reads them last.
          data.writeString(user);
          data.writeString(pass);

          // This is sent under its own code, so the Stub dispatches it to setCameraWithAuth rather
          // than setCamera, even though the first six fields match.
          this.mRemote.transact(Stub.TRANSACTION_setCameraWithAuth, data, reply, 0);
          reply.readException();
          int i = reply.readInt();

          return (i != 0);
          
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }


      /**
       * Carries no port; only the token is written before transact.
       */
      public boolean clearCameraActive()
              throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_clearCameraActive, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
        	result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      
      /**
       * Example: clearCamera(3) writes the token and then 3. The Stub reads 3 into its shared port
       * variable, calls clearCamera(3), and replies 1 if that call returned true, so this method
       * returns true.
       */
      public boolean clearCamera(int port)
              throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_clearCamera, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Like clearCameraActive, this sends only the token and decodes the reply int as a boolean.
       */
      public boolean connectCameraActive()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_connectCameraActive, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Writes the port as the only argument, matching the single readInt in the
       * TRANSACTION_connectCamera case.
       */
      public boolean connectCamera(int port)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_connectCamera, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      
      /**
       * Follows the same pattern as connectCamera but under the disconnect code, so the Stub calls
       * disconnectCamera with the same port.
       */
      public boolean disconnectCamera(int port)
              throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_disconnectCamera, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

     /**
      * Sends one port and returns true only when the Stub replies with a nonzero int.
      */
     public boolean isActive(int port)
              throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_isActive, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

     /**
      * Sends one port under TRANSACTION_hasCamera. The result reflects whatever the remote
      * hasCamera reports for that port.
      */
     public boolean hasCamera(int port)
              throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_hasCamera, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      
      /**
       * Sends no port. The reply holds one int, which is decoded the same way as in
       * disconnectCamera.
       */
      public boolean disconnectCameraActive()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          this.mRemote.transact(Stub.TRANSACTION_disconnectCameraActive, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * arg_port is the single argument. The method otherwise matches the other one-port queries.
       */
      @Override
      public boolean isConnected(int arg_port) throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(arg_port);
          this.mRemote.transact(Stub.TRANSACTION_isConnected, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

      }
      @Override
      public boolean isLan(int arg_port) throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(arg_port);
          this.mRemote.transact(Stub.TRANSACTION_isLan, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

      }

      /**
       * The boolean reply is decoded as in the other queries: 0 means false, and any other value
       * means true.
       */
      public boolean isVideoOn(int port)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_isVideoOn, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isAudioOn(int port)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_isAudioOn, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isControlOn(int port)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_isControlOn, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
 
      /**
       * result starts as true and becomes false only on a 0 reply, which gives the same answer as
       * the nonzero test used elsewhere. Example: a reply of 1 returns true, and a reply of 0
       * returns false.
       */
      public boolean setResource(int port, boolean is_video_on, boolean is_audio_on, boolean is_control_on)
              throws RemoteException
      {
        boolean result = true;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
        	data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
        	// The order is port, video, audio, control, matching the TRANSACTION_setResource case.
        	// Each of the three flags is sent as 1 or 0.
        	data.writeInt(port);
        	data.writeInt(is_video_on ? 1 : 0);
        	data.writeInt(is_audio_on ? 1 : 0);
        	data.writeInt(is_control_on ? 1 : 0);

          this.mRemote.transact(Stub.TRANSACTION_setResource, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i == 0)
              result = false;
          return result;
          
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

      }


      /**
       * Returns the string exactly as the Stub wrote it, which includes null when the remote
       * getCameraName returned null.
       */
      public String getCameraName(int port)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_getCameraName, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

      }



      /**
       * Reads the presence int first. A 0 yields null without touching CREATOR, while a nonzero
       * value rebuilds a new ConnectInfo from the rest of the reply. Example: a reply of header,
       * 1, then ConnectInfo fields returns a fresh object; a reply of header, 0 returns null.
       */
      public ConnectInfo getConnectInfo(int port)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_getConnectInfo, data, reply, 0);
          reply.readException();
          ConnectInfo connectInfo = null;
          if (reply.readInt() != 0)
            connectInfo = ConnectInfo.CREATOR.createFromParcel(reply);

          return connectInfo;

        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      
      /**
       * Mirrors getConnectInfo for DataBundle. It returns null on a 0 flag, and otherwise returns
       * a new DataBundle built by DataBundle.CREATOR from the reply.
       */
      public DataBundle getHelloInfo(int port)
              throws RemoteException
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
            data.writeInt(port);
            this.mRemote.transact(Stub.TRANSACTION_getHelloInfo, data, reply, 0);
            reply.readException();

            DataBundle dataBundle = null;
            if (reply.readInt() != 0)
              dataBundle = DataBundle.CREATOR.createFromParcel(reply);

            return dataBundle;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

      
      /**
       * Sends the port and returns the remote updateHello result decoded from 1 or 0.
       */
      public boolean updateHello(int port)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_updateHello, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends only the token. The result is true when the Stub's updateHelloActive returned true.
       */
      public boolean updateHelloActive()
              throws RemoteException
        {
          boolean result = false;
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
            this.mRemote.transact(Stub.TRANSACTION_updateHelloActive, data, reply, 0);
            reply.readException();
            int i = reply.readInt();
            if (i != 0)
              result = true;
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }


      
      /**
       * Returns true only on a nonzero reply, that is, when the remote swapPort returned true.
       */
      public boolean swapPort(int port1, int port2)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          // port1 is written before port2, and the TRANSACTION_swapPort case passes them to
          // swapPort in that same order.
          data.writeInt(port1);
          data.writeInt(port2);
          this.mRemote.transact(Stub.TRANSACTION_swapPort, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Returns the raw state int from the Stub without decoding it.
       */
      public int getCameraState(int port)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.renvetro.streaming_camera.single.IBindSelector");
          data.writeInt(port);
          this.mRemote.transact(Stub.TRANSACTION_getCameraState, data, reply, 0);
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
