package com.quavazo.simplyspeakers.testing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A 440 Hz tone as a 22050 Hz, 16-bit mono PCM WAV file, for the acceptance lane. */
public final class WaveFixture {
    private static final int RATE = 22050;

    private WaveFixture() {}

    public static byte[] tone(int seconds) {
        int samples = RATE * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: PCM, 1 channel, rate, byte rate, block align 2, 16 bits.
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++)
            wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000));
        return wav.array();
    }
}
