/*
 * Stand-in for the microphone recorder com.buihha.audiorecorder.Mp3Recorder (a device, not rebuilt).
 * startRecording opens <music cache>/recordtest.mp3, the file RecordActivity plays and uploads;
 * stopRecording writes as many MPEG-1 Layer III frames as the recording lasted and closes it.
 * There is no microphone here, so the frames are silent (mono, 44.1 kHz, 32 kbit/s).
 */
package com.buihha.audiorecorder;

import android.content.Context;
import android.os.SystemClock;

import cn.cydelin.util.FileStorage;

import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {

	/** Frame header: MPEG-1 Layer III, no CRC, 32 kbit/s, 44.1 kHz, mono. */
	private static final byte[] FRAME_HEADER = { (byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0 };
	/** 144 * 32000 / 44100 bytes a frame, 1152 samples a frame. */
	private static final int FRAME_LENGTH = 104;

	private final Context context;
	private FileOutputStream out;
	private long startTime;

	public Mp3Recorder(Context context) {
		this.context = context;
	}

	public void startRecording() throws IOException {
		out = new FileOutputStream(FileStorage.getInstance().getMusicCacheDir(context) + "/recordtest.mp3");
		startTime = SystemClock.uptimeMillis();
	}

	public void stopRecording() throws IOException {
		if (out == null) {
			return;
		}
		long frames = (SystemClock.uptimeMillis() - startTime) * 44100 / 1152 / 1000;
		byte[] frame = new byte[FRAME_LENGTH];
		System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
		try {
			for (long i = 0; i < frames; i++) {
				out.write(frame);
			}
		} finally {
			out.close();
			out = null;
		}
	}
}
