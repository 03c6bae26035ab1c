/*
 * Encodes camera frames to H.264 on its own thread. putYuvData queues NV12 frames, and a worker
 * started by StartEncoderThread feeds them to a MediaCodec encoder and passes each encoded frame
 * to the ICallBack. The encoder is built in the constructor; if that fails, the worker is never
 * started. StopThread ends the worker and releases the codec, after which StartEncoderThread does
 * nothing because the codec is gone. Codec config output is kept rather than sent, and is put in
 * front of each key frame.
 */
package com.lanviren.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.lanviren.IlnkApiMgr;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * H.264 encoder for NV12 camera frames. Encoded frames go to the callback as the app's own
 * stream (its P2P id, session -1); key frames carry the SPS/PPS in front.
 */
public class AvcEncoder {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /** Media type of the frames handed to the callback: H.264. */
    public static final int MEDIA_H264 = 0;
    /**
     * Cap on waiting frames; putYuvData drops the oldest to stay within it.
     */
    private static final int QUEUE_SIZE = 10;
    /**
     * 12 ms, in the microseconds MediaCodec expects. It is the wait for a free input buffer or for
     * the first output buffer.
     */
    private static final int TIMEOUT_USEC = 12000;

    public interface ICallBack {
        void onEncFrame(String did, int sit, int mediaType, byte[] data, int width, int height, int pts, int seq);
    }

    private MediaCodec mediaCodec;
    private final int mWidth;
    private final int mHeight;
    private ICallBack icallBack = null;
    private final BlockingQueue<byte[]> yuvQueue = new LinkedBlockingQueue<>();
    private Thread encThread;
    private volatile boolean encThreadIsRunning = false;
    /**
     * The latest codec-config (SPS/PPS) buffer. It is null until the codec emits one, and until
     * then key frames go out without it.
     */
    private byte[] configbyte;
    private long startMs;
    /**
     * Counts frames handed to the callback, starting at 0; frames encoded while no callback is set
     * do not advance it.
     */
    private int seq = 0;

    public AvcEncoder(int width, int height, int framerate, int bitrate) {
        mWidth = width;
        mHeight = height;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // One key frame per second of frames.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            mediaCodec = MediaCodec.createEncoderByType(MIME);
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.log("AvcEncoder create failed: " + e.getMessage());
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            // A null codec is what StartEncoderThread checks before refusing to start.
            mediaCodec = null;
        }
    }

    public void setCallback(ICallBack callBack) {
        icallBack = callBack;
    }

    /**
     * Queues one NV12 frame of len bytes; when the encoder falls behind, the oldest frame is
     * dropped.
     */
    public void putYuvData(byte[] buffer, int len) {
        if (buffer == null) {
            return;
        }
        // With one thread calling this, the queue holds at most QUEUE_SIZE frames; dropping the
        // oldest keeps the encoder on recent frames.
        if (yuvQueue.size() >= QUEUE_SIZE) {
            yuvQueue.poll();
        }
        byte[] frame = buffer;
        // Copies only when len marks a shorter frame inside a larger buffer, e.g. a 640x480 NV12
        // frame of 460800 bytes in a 500000-byte buffer. Otherwise the caller's array itself is
        // queued, so it must not be refilled before it is encoded.
        if (len > 0 && len < buffer.length) {
            frame = new byte[len];
            System.arraycopy(buffer, 0, frame, 0, len);
        }
        yuvQueue.offer(frame);
    }

    /**
     * Starts the encoding thread once; does nothing when no encoder could be created.
     */
    public void StartEncoderThread() {
        if (mediaCodec == null || encThread != null) {
            return;
        }
        encThreadIsRunning = true;
        startMs = SystemClock.elapsedRealtime();
        encThread = new Thread("AvcEncoder") {
            @Override
            public void run() {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (encThreadIsRunning) {
                    byte[] frame;
                    try {
                        // A timed poll lets a cleared flag be seen within 50 ms even when no
                        // frames arrive; the interrupt from StopThread ends the wait at once.
                        frame = yuvQueue.poll(50, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        break;
                    }
                    if (frame == null) {
                        continue;
                    }
                    try {
                        encodeFrame(frame, info);
                    } catch (RuntimeException e) {
                        // A frame that fails is logged and skipped; the worker keeps running.
                        LogUtils.log("AvcEncoder encode failed: " + e.getMessage());
                    }
                }
            }
        };
        encThread.start();
    }

    /**
     * Stops the thread (waiting up to 500 ms) and releases the encoder.
     */
    public void StopThread() {
        encThreadIsRunning = false;
        if (encThread != null) {
            encThread.interrupt();
            try {
                // Waits at most 500 ms for the worker to finish before the codec is stopped and
                // released.
                encThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            encThread = null;
        }
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaCodec = null;
        }
        // Drops frames that were queued but not encoded.
        yuvQueue.clear();
    }

    private void encodeFrame(byte[] frame, MediaCodec.BufferInfo info) {
        // Timestamps count from StartEncoderThread; ms × 1000 gives MediaCodec's microseconds,
        // e.g. 2500 ms becomes 2500000 µs.
        long ptsMs = SystemClock.elapsedRealtime() - startMs;
        int inputIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
        // With no free input buffer within 12 ms the frame is dropped, but the output side below
        // is still drained.
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
            if (inputBuffer != null) {
                inputBuffer.clear();
                // A frame bigger than the input buffer is cut to fit.
                int len = Math.min(frame.length, inputBuffer.remaining());
                inputBuffer.put(frame, 0, len);
                mediaCodec.queueInputBuffer(inputIndex, 0, len, ptsMs * 1000, 0);
            }
        }

        // Only this first dequeue waits; the loop then uses 0 to take whatever is ready. A
        // negative index, including the format-change and try-later codes, ends the drain.
        int outputIndex = mediaCodec.dequeueOutputBuffer(info, TIMEOUT_USEC);
        while (outputIndex >= 0) {
            ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);
            if (outputBuffer != null && info.size > 0) {
                byte[] outData = new byte[info.size];
                outputBuffer.position(info.offset);
                outputBuffer.get(outData, 0, info.size);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    configbyte = outData;
                } else {
                    byte[] out = outData;
                    // For example, a 30-byte config plus a 5000-byte key frame goes out as one
                    // 5030-byte array.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && configbyte != null) {
                        out = new byte[configbyte.length + outData.length];
                        System.arraycopy(configbyte, 0, out, 0, configbyte.length);
                        System.arraycopy(outData, 0, out, configbyte.length, outData.length);
                    }
                    if (icallBack != null) {
                        String did = IlnkApiMgr.p2pParam == null ? "" : IlnkApiMgr.p2pParam.getP2pID();
                        icallBack.onEncFrame(did, -1, MEDIA_H264, out, mWidth, mHeight,
                                (int) (info.presentationTimeUs / 1000), seq++);
                    }
                }
            }
            // Every dequeued buffer is returned, whether or not its data was used, so the codec
            // does not run out of output buffers.
            mediaCodec.releaseOutputBuffer(outputIndex, false);
            outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
        }
    }
}
