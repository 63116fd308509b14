package com.renvetro.streaming_camera.single.platform.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the camera's LPCM sound over an AudioTrack in stream mode.
 * <p>
 * The format is fixed: signed 16-bit little-endian samples at SAMPLE_RATE Hz, channels
 * interleaved; the channel count is given to init. Each chunk that LpcmServerPush delivers is
 * handed to writeStream, which copies it into the track while the player is started.
 * <p>
 * Use: new, init(channels) once, then start/stop as often as needed (both are safe to repeat),
 * and deinit at the end. All methods may be called from any thread.
 */
public class LPCMPlayer {
	private static final String TAG = "C2N LPCMPlayer";
	private static final boolean D = false;

	/** Sample rate of the camera's LPCM stream, in Hz. */
	public static final int SAMPLE_RATE = 16000;
	/** Bytes per sample of one channel (signed 16 bit). */
	public static final int BYTES_PER_SAMPLE = 2;
	/** The track buffers this many milliseconds at least. */
	private static final int BUFFER_MS = 500;
	private static final int READ_BUFFER_SIZE = 4096;

	private final Object lock = new Object();
	private AudioTrack track;
	private int frameSize;
	private boolean isStarted;
	/** Bytes of an incomplete frame left over from the last chunk, written before the next one. */
	private byte[] remainder;
	private int remainderLength;

	public LPCMPlayer() {
		track = null;
		frameSize = 0;
		isStarted = false;
		remainder = new byte[0];
		remainderLength = 0;
	}

	/**
	 * Creates the track. Calling it again first releases the previous track.
	 *
	 * @param channels 1 for mono, 2 for stereo (any other value counts as mono)
	 */
	public void init(int channels) {
		deinit();

		final int channelMask;
		final int channelCount;
		if (channels == 2) {
			channelMask = AudioFormat.CHANNEL_OUT_STEREO;
			channelCount = 2;
		} else {
			channelMask = AudioFormat.CHANNEL_OUT_MONO;
			channelCount = 1;
		}

		final int bytesPerFrame = channelCount * BYTES_PER_SAMPLE;
		int bufferSize = SAMPLE_RATE * bytesPerFrame * BUFFER_MS / 1000;
		final int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, channelMask,
				AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize > bufferSize) {
			bufferSize = minBufferSize;
		}

		AudioTrack newTrack = null;
		try {
			newTrack = new AudioTrack.Builder()
					.setAudioAttributes(new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_MEDIA)
							.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
							.build())
					.setAudioFormat(new AudioFormat.Builder()
							.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
							.setSampleRate(SAMPLE_RATE)
							.setChannelMask(channelMask)
							.build())
					.setBufferSizeInBytes(bufferSize)
					.setTransferMode(AudioTrack.MODE_STREAM)
					.build();
		} catch (RuntimeException e) {
			// No audio output: the player stays silent and every call does nothing.
			newTrack = null;
		}

		synchronized (lock) {
			track = newTrack;
			frameSize = bytesPerFrame;
			remainder = new byte[bytesPerFrame];
			remainderLength = 0;
			isStarted = false;
		}
	}

	/**
	 * Stops and releases the track. Safe to call without init, and more than once.
	 */
	public void deinit() {
		final AudioTrack old;
		synchronized (lock) {
			old = track;
			track = null;
			isStarted = false;
			remainderLength = 0;
		}
		if (old != null) {
			try {
				old.pause();
				old.flush();
			} catch (IllegalStateException e) {
				// not initialized: nothing to stop
			}
			old.release();
		}
	}

	/**
	 * Starts playback. Calling it while started does nothing.
	 */
	public void start() {
		synchronized (lock) {
			if (track == null || isStarted) {
				return;
			}
			try {
				track.play();
				isStarted = true;
			} catch (IllegalStateException e) {
				isStarted = false;
			}
		}
	}

	/**
	 * Stops playback at once and drops the sound not yet played. Calling it while stopped does
	 * nothing.
	 */
	public void stop() {
		synchronized (lock) {
			if (track == null || !isStarted) {
				return;
			}
			isStarted = false;
			remainderLength = 0;
			try {
				track.pause();
				track.flush();
			} catch (IllegalStateException e) {
				// already stopped
			}
		}
	}

	private boolean isStarted() {
		synchronized (lock) {
			return isStarted;
		}
	}

	/**
	 * Reads the whole chunk and writes it to the track, blocking until the track has taken it.
	 * Does nothing (and reads nothing) while stopped. The stream is left open for the caller.
	 */
	public void writeStream(InputStream in) {
		if (in == null || !isStarted()) {
			return;
		}

		final byte[] data;
		try {
			data = readAll(in);
		} catch (IOException e) {
			return;
		}

		final AudioTrack target;
		final byte[] pcm;
		int length;
		synchronized (lock) {
			if (track == null || !isStarted) {
				return;
			}
			target = track;
			// Prepends the incomplete frame of the last chunk and keeps this chunk's own tail,
			// so that only whole frames reach the track.
			pcm = new byte[remainderLength + data.length];
			System.arraycopy(remainder, 0, pcm, 0, remainderLength);
			System.arraycopy(data, 0, pcm, remainderLength, data.length);
			length = pcm.length - (pcm.length % frameSize);
			remainderLength = pcm.length - length;
			System.arraycopy(pcm, length, remainder, 0, remainderLength);
		}

		// Written outside the lock, so stop and deinit are not held up by a full track.
		int offset = 0;
		try {
			while (offset < length) {
				final int written = target.write(pcm, offset, length - offset);
				if (written <= 0) {
					break;
				}
				offset += written;
			}
		} catch (IllegalStateException e) {
			// released by deinit meanwhile
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[READ_BUFFER_SIZE];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
