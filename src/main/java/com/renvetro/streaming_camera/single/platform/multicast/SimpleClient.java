package com.renvetro.streaming_camera.single.platform.multicast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class SimpleClient {

	private static final String TAG = "C2N SimpleClient";
	private static final boolean D = false;

	public static final int REQUEST_UNKNOWN = -1;
	public static final int REQUEST_SUCCESS = 0;
	public static final int REQUEST_ERROR_STATE = 1;
	public static final int REQUEST_ERROR_SOCKET = 2;
	
	private final InetAddress address;
	private final int port;
	private final int timeoutMillis;
	private final int rxBufferSize;
	private final int timeToLive;
	private final Callback callback;
	private RequestImpl thread;
	
	
	public SimpleClient(final String host, final int portNumber, final int timeout, final int bufferSize, 
			final int ttl, final Callback listener) throws UnknownHostException{
		
		if(host != null){
			address = InetAddress.getByName(host);
		} else{
			address = null;
		}
		port = portNumber;
		timeoutMillis = timeout;
		rxBufferSize = bufferSize;
		// Values outside 0..255 are clamped before reaching setTimeToLive, which only accepts that
		// range; for example 300 becomes 255 and -1 becomes 0.
		if(ttl < 0){
			timeToLive = 0;
		} else if(ttl > 255){
			timeToLive = 255;
		} else {
			timeToLive = ttl;
		}	
		callback = listener;
		
		thread = null;
	}

	/**
	 * Request
	 * <br><br>
	 * Send request string to the server with the UDP multicast.
	 * 
	 * @param req send request string of body
	 * @param retry Maximum number of times to send the request
	 * @return see {@link #REQUEST_SUCCESS},{@link #REQUEST_UNKNOWN},{@link #REQUEST_ERROR_STATE},{@link #REQUEST_ERROR_SOCKET}
	 * 
	 */
	public int request(String req, final int retry){
		int ret = REQUEST_UNKNOWN;
		// A null or empty request, or a client built with a null host, returns REQUEST_UNKNOWN and
		// sends nothing.
		if( (req != null) && (req.length() > 0) && (address != null) ){
			//Packet
			byte[] request = req.getBytes();
			DatagramPacket txPacket = new DatagramPacket(request, request.length,
					address, port);
			//Thread
			if( (thread != null) && thread.isAlive() ){
				ret = REQUEST_ERROR_STATE;
			}else{				
				try{
					thread = new RequestImpl(txPacket, retry);
					thread.start();
					ret = REQUEST_SUCCESS;
				} catch(IllegalThreadStateException e){
					ret = REQUEST_ERROR_STATE;
				} catch(IOException e){
					ret = REQUEST_ERROR_SOCKET;
				}
			}
		}

		return ret;
	}
	/**
	 * Aborts currently ongoing request.
	 * <br><br>
	 * 
	 */
	public void abort(){
		if(thread!=null){
			if(thread.isAlive()){
				thread.abort();
			}	
			// The reference is dropped even if the old thread is still winding down, so the next
			// request can start a new one.
			thread = null;
		}
	}

	private class RequestImpl  extends Thread{

		byte[] rxBuffer = new byte[rxBufferSize];
		DatagramPacket rxPacket = new DatagramPacket(rxBuffer,rxBuffer.length);

		DatagramPacket txPacket = null;
		MulticastSocket socket = null;
		int retryCount = 0;

		public RequestImpl(final DatagramPacket packet, final int retry) throws SocketException, IOException{
			txPacket=packet;
			retryCount = retry;

			// The socket binds locally to the destination port. If creating it fails, request()
			// returns REQUEST_ERROR_SOCKET.
			socket = new MulticastSocket(txPacket.getPort());
			socket.setSoTimeout(timeoutMillis);
			socket.setTimeToLive(timeToLive);
		}

		@Override
		public void run() {
			// Each attempt sends once and then reads replies until a receive fails, for example on
			// the socket timeout. A retry of 0 or less sends nothing and goes straight to
			// onFinished.
			for(int i = 0; i < retryCount; i++){
				if(true == this.send()){
					this.receive();
				}
			}
			this.abort();
			
			if(callback != null){
				callback.onFinished();
			}
		}		

		public void abort(){
			// Zeroing the count ends the loop in run() once the current receive fails on the
			// closed socket.
			retryCount = 0;
			socket.close();			
		}
		
		private boolean send(){
			boolean ret = false;
			try {
				socket.send(txPacket);
				ret = true;
			} catch (SocketException e) {
			} catch (IOException e) {
			}
			return ret;
		}
		private void receive(){
			try {
				while(!socket.isClosed()) {
					// The buffer is zero-filled so trim() drops the unused tail, because the whole
					// buffer is turned into a String.
					Arrays.fill(rxPacket.getData(), (byte)0);
					// a previous receive shrinks the packet length; restore the full buffer
					rxPacket.setLength(rxBuffer.length);
					socket.receive(rxPacket);
					if(callback != null){
						callback.onResponse(new String(rxPacket.getData()).trim());
					}
				}
			} catch (IOException e) {
			}
		}

	}

	/**
	 * 
	 * <br><br>
	 * listener of request callback
	 * 
	 */
	public interface Callback{
		/**
		 * onResponse ... Call when receiving the response
		 * <br><br>
		 * 
		 * @param body String of the response
		 */
		void onResponse(String body);
		/**
		 * onFinished ... Call when the thread ends after retry
		 * <br><br>
		 * 
		 */
		void onFinished();
	}
}
