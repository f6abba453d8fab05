/*
 * Bundles one receiver with the sample rate and buffer size it will later start BASS with. The
 * receiver exists from construction, before open(), so a caller can fetch it and bind it to a
 * player while BASS is not running.
 */
package com.zaldavio.nativesoundpool.bass;

import android.content.Context;

/**
 * Output port over one MidiBassReceiver: open() starts BASS on it with the port's sample rate and
 * buffer size, close() frees BASS.
 */
public class MidiBassOutputPort {

	private final MidiBassReceiver _receiver;
	private final int _sampleRate;
	private final int _bufferSize;

	public MidiBassOutputPort(Context context, int sampleRate, int bufferSize) {
		_receiver = new MidiBassReceiver(context);
		_sampleRate = sampleRate;
		_bufferSize = bufferSize;
	}

	public void open() {
		_receiver.initBass(_sampleRate, _bufferSize);
	}

	public void close() {
		_receiver.freeBass();
	}

	public MidiBassReceiver getReceiver() {
		return _receiver;
	}
}
