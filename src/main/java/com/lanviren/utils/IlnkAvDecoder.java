/*
 * Decodes H.264 ("video/avc") frames into YUV420 planar pictures with an asynchronous MediaCodec,
 * can rotate them, and hands each picture to an ICallBack. Callers push encoded frames with
 * putData into AvSrcQueue. The codec's input callback copies them into input buffers, or
 * feedFreeInput does when the codec offered a buffer earlier. The output callback copies decoded
 * bytes into YuvFrame objects on yuvRetQueue, and a thread started by the constructor drains that
 * queue, rotates each picture and calls onDecFrame. m_width and m_height, set on format change,
 * are shared between the codec callbacks and that thread.
 */
package com.lanviren.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.lanviren.IlnkApiMgr;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class IlnkAvDecoder {
    /**
     * Holds the last output buffer whose flags equal exactly BUFFER_FLAG_CODEC_CONFIG, or the
     * first key-frame buffer if none came before; it never reaches the callback.
     */
    public byte[] configbyte ;
    MediaFormat mOutputFormat ;
    int m_rotate=0;
    private Thread yuvPrcTh;
    /**
     * Presentation time given to queueInputBuffer: a count of queued inputs starting at 0, not the
     * caller's pts, so the first three frames get 0, 1 and 2.
     */
    private int timeCounter = 0 ;
    /**
     * Decoded frames waiting for the delivery thread; the output callback empties it once it holds
     * 5 or more, so the backlog stays small.
     */
    private BlockingQueue<YuvFrame> yuvRetQueue = new LinkedBlockingQueue<>();
    /**
     * Encoded frames accepted by putData, unbounded, consumed in arrival order by the input
     * callback or feedFreeInput.
     */
    private BlockingQueue<H264Frame> AvSrcQueue= new LinkedBlockingQueue<>();
    /**
     * Input buffer indices offered by the codec while no frame was waiting.
     */
    private final BlockingQueue<Integer> freeInputIdx = new LinkedBlockingQueue<>();
    private MediaFormat mConfigFormat;

    private ICallBack icallBack = null;
    private boolean debugme = true;
    /**
     * pts and byte count of the input most recently queued to the codec; each decoded frame is
     * tagged with the values current when its output buffer arrives.
     */
    private int m_srcPts = 0;
    private int m_srcSize = 0;
    /**
     * Decoded picture size, 1920x1080 until onOutputFormatChanged reports values; the delivery
     * thread reads it to size its buffers.
     */
    private int m_width=1920;
    private int m_height=1080;
    private int frameNmb = 0 ;
    /**
     * tS marks the start of the current fps window and tN the latest output buffer, both from
     * elapsedRealtime in milliseconds.
     */
    private long tN = 0  ;
    private long tS = 0 ;
    private String mMediaName = "video/avc";
    private MediaCodec mediaCodec;
    /**
     * True until the first frame of type 0 arrives; putData drops every other type while it is
     * set, and nothing sets it back.
     */
    private boolean bNeedI = true ;
    /**
     * Rotation target of width*2*height bytes, reused while the size holds; with rotation 0 it
     * points at the current frame's own array instead.
     */
    private byte[] rotateYuv = null ;
    /**
     * Buffer passed to onDecFrame, width*height*3/2 bytes (one YUV420 picture), reused across
     * frames of the same size.
     */
    private byte[] mMergeDataSndBuf =null;
    private volatile boolean yuvPrcThRunning = true;
    private String m_p2pid;
    private int m_sit;
    private int m_streamid;

    /**
     * rotate is in degrees; any value above 0 goes through IlnkApiMgr.Yuv420pRotate, and only 90
     * and 270 swap width and height.
     */
    public IlnkAvDecoder(String p2pid,int sit,int streamid,int rotate) {
        this.m_p2pid = p2pid ;
        this.m_sit =sit;
        this.m_streamid = streamid;
        this.m_rotate = rotate ;
        try {
            mediaCodec = MediaCodec.createDecoderByType(mMediaName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaCodec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
                if(debugme) {
                    LogUtils.log("frameNmb = " + frameNmb + ",index="+i);
                }
                // When the queue is empty the input index is kept in freeInputIdx and filled by
                // putData once a frame arrives, since the codec does not offer it again.
                H264Frame takeFrame;
                // Polling the frame and parking the index under the same lock as feedFreeInput
                // means an index is never parked while a frame waits: either this callback sees
                // the frame or putData sees the index.
                synchronized (freeInputIdx) {
                    takeFrame = AvSrcQueue.poll();
                    if (takeFrame == null) {
                        freeInputIdx.add(i);
                    }
                }
                if(takeFrame != null){
                    int frameType =takeFrame.getFrameType() ;
                    ByteBuffer byteBuffer = mediaCodec.getInputBuffer(i);
                    try {
                        ((Buffer) byteBuffer).clear();
                        // The byte count is the array length, since getFrameSize returns
                        // frameData.length; the frameSize given to putData does not affect it.
                        byteBuffer.put(takeFrame.getFrameData(), 0, takeFrame.getFrameSize());



                    mediaCodec.queueInputBuffer(i,
                                0,
                                takeFrame.getFrameSize(),
                                timeCounter,
                                0);
                        timeCounter++;
                        m_srcPts = takeFrame.getPts() ;
                        m_srcSize = takeFrame.getFrameSize() ;
                    } catch (Exception e) {
                        if (debugme) {
                            LogUtils.log("Failed to push buffer to decoder");
                        }
                        return;
                    }
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int outputBufferIndex, MediaCodec.BufferInfo bufferInfo) {
                if(debugme) {
                    LogUtils.log("frameNmb = " + frameNmb + ",size = " + bufferInfo.size + ",index="+outputBufferIndex+",flags=" + bufferInfo.flags);
                }
                    ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex);
                    if (outputBuffer != null) {
                        int outDataLength = bufferInfo.size;
                        byte[] outData = new byte[outDataLength];
                        try{
                        outputBuffer.get(outData);
                    }catch (Exception e){
                            if (debugme) {
                                LogUtils.log("error! bufferInfo.flag = " + bufferInfo.flags + ",bufferInfo.size = "+bufferInfo.size+",outputBuffer.capacity()="+outputBuffer.capacity()+",outData.length="+outData.length);
                            }
                            return ;
                        }
                        // Flags are compared with ==, so a buffer carrying several flags falls
                        // through to the last branch; only that branch queues a frame for the
                        // callback.
                        if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                            configbyte = new byte[bufferInfo.size];
                            configbyte = outData;
                        } else if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                            if (configbyte == null) {
                                configbyte = new byte[bufferInfo.size];
                                configbyte = outData;
                            }
                            byte[] keyframe = new byte[bufferInfo.size + configbyte.length];
                            System.arraycopy(configbyte, 0, keyframe, 0, configbyte.length);
                            System.arraycopy(outData, 0, keyframe, configbyte.length, outDataLength);
                        } else {
                            int size = bufferInfo.size;
                            byte[] yuvarray = new byte[size];

                            System.arraycopy(outData, 0, yuvarray, 0, size);

                            // With 5 frames waiting all are dropped and only the new one stays, so
                            // after a stall the thread resumes at the newest picture.
                            if(yuvRetQueue.size()>= 5) {
                                if (debugme) {
                                    LogUtils.log("CB_PeerPlayH264 need clear queue,yuvPrcQueue.size()=" + yuvRetQueue.size());
                                }
                                yuvRetQueue.clear();
                            }

                            // Tagged with m_srcPts and m_srcSize as they stand now, i.e. those of
                            // the input most recently queued.
                            YuvFrame frame = new YuvFrame(m_srcSize, m_srcPts, yuvarray);
                            yuvRetQueue.add(frame);
                        }
                         // Counts every output buffer that was read, config ones included, and is
                         // reset once more than 1000 ms have passed since tS, so the logged value
                         // is buffers per window.
                         frameNmb ++ ;
                         tN = SystemClock.elapsedRealtime();
                         if ((tN - tS) > 1000) {
                             tS = tN ;
                             if(debugme) {
                                 LogUtils.log("AvcDecoder"+m_streamid+"-->Fps=" + frameNmb);
                             }
                             frameNmb = 0;
                         }
                    // Returning the buffer unrendered lets the codec reuse it; outData already
                    // holds a copy of its bytes.
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				}else{
                    if(debugme) {
                        LogUtils.log("CB_PeerPlayH264 AvcDecoder,null==outputBuffer,outputBufferIndex=" + outputBufferIndex);
                    }
                }
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                LogUtils.log("error------->");
                // After reset the codec is configured and started again with the format given in
                // the constructor.
                mediaCodec.reset();
                // Indices parked before reset belong to the old codec session, so they are dropped
                // under the lock feedFreeInput uses.
                synchronized (freeInputIdx) {
                    freeInputIdx.clear();
                }
                try {
                    // Setting the callback and configuring with mConfigFormat repeats the
                    // constructor's setup; fresh input indices then arrive through
                    // onInputBufferAvailable.
                    mediaCodec.setCallback(this);
                    mediaCodec.configure(mConfigFormat, null, null, 0);
                    mediaCodec.start();
                } catch (Exception ex) {
                    LogUtils.log("error------->" + ex);
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat){
                mOutputFormat = mediaFormat;
                // Read by the delivery thread when it sizes buffers for the next frame it handles.
                m_width = mOutputFormat.getInteger(MediaFormat.KEY_WIDTH);
                m_height = mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT);

            }
        });

        // Configured as 1280x720 with COLOR_FormatYUV420Planar; any other size reaches m_width and
        // m_height through onOutputFormatChanged.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mMediaName,1280,720);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        // Kept so onError can configure the codec again after reset.
        mConfigFormat = mediaFormat;
        if(mediaCodec!=null){
            mediaCodec.configure(mediaFormat,null,null,0);

            mediaCodec.start();
            startYuvPrcTh();
        }
    }
    public void setCallback(ICallBack callback) {
        icallBack = callback;
    }

    /**
     * data is mMergeDataSndBuf, which the next frame of the same size overwrites, so an
     * implementation keeping the picture must copy it before returning; width and height are after
     * rotation.
     */
    public interface ICallBack {
        public void onDecFrame( String P2pId, int sit , int p2pChannel, byte[] data, int newWidth, int newHeight, int srcSize,int srcPts);
    }
    
    /**
     * Returns the stored thread if there is one, otherwise a new unstarted thread; startYuvPrcTh
     * stores and starts it.
     */
    protected Thread getYuvPrcTh() {
        if (yuvPrcTh == null) {
            return new Thread() {
                public void run() {
                    SystemClock.elapsedRealtime();
                    while (yuvPrcThRunning) {
                        YuvFrame frame = null;
                        // take runs only when the queue is non-empty, so the loop keeps checking
                        // yuvRetQueue and the running flag instead of blocking.
                        if (yuvRetQueue.size() > 0) {
                            try {
                                frame = yuvRetQueue.take();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (frame != null && icallBack!=null) {
                            int newWidth = m_width;
                            int newHeight = m_height;
                            int ret = 0;
                            // Sized at width*2*height, above one YUV420 picture; 1280x720 gives
                            // 1,843,200 bytes against 1,382,400 used.
                            if(rotateYuv==null|| rotateYuv.length!=newWidth*2*newHeight){
                                rotateYuv = new byte[newWidth * 2 * newHeight];
                            }
                            if (m_rotate > 0) {
                                ret = IlnkApiMgr.Yuv420pRotate(frame.getYuvData(),rotateYuv,m_width,m_height,m_rotate);

                                // Rotating 1280x720 by 90 or 270 yields 720x1280; 180 keeps the
                                // dimensions.
                                if(m_rotate==90||m_rotate==270){
                                    newWidth = m_height ;
                                    newHeight = m_width;
                                }
                            }else {
                                rotateYuv = frame.getYuvData() ;
                            }
                            // A negative result from Yuv420pRotate skips the frame.
                            if(ret>=0) {
                                if (mMergeDataSndBuf == null || mMergeDataSndBuf.length != newWidth * 3 * newHeight / 2) {
                                    mMergeDataSndBuf = new byte[newWidth * 3 * newHeight / 2];
                                }
                                // Copies exactly one YUV420 picture, width*height*3/2 bytes, from
                                // the rotated or decoded data.
                                System.arraycopy(rotateYuv, 0, mMergeDataSndBuf, 0, mMergeDataSndBuf.length);
                                if(debugme) {
                                    LogUtils.log("get rotate90----->" + rotateYuv.length+",yuvRetQueue.size="+yuvRetQueue.size());
                                }
                                icallBack.onDecFrame(m_p2pid, m_sit, m_streamid, mMergeDataSndBuf, newWidth , newHeight, frame.getSrcSize(), frame.getSrcPts());
                            }
                        }
                    }
                }
            };
        }
        return yuvPrcTh;
    }

    /**
     * A thread already stored and alive is reused, not started twice.
     */
    public void startYuvPrcTh() {
        this.yuvPrcThRunning = true ;
        yuvPrcTh = getYuvPrcTh();
        if (yuvPrcTh.isAlive() == false) {
            yuvPrcTh.start();
        }
    }

    /**
     * Clears the flag and waits up to 500 ms for the loop to end, then nulls the thread so the
     * next startYuvPrcTh builds a new one, because a Thread object cannot be started again.
     */
    public void stopYuvPrcTh() {
        if (debugme) {
            LogUtils.log("StopThread--BBBBBBBB");
        }
        if (yuvPrcTh == null)
            return;
        if (yuvPrcTh.isAlive() == true) {
            try {
                this.yuvPrcThRunning = false ;
                yuvPrcTh.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        yuvRetQueue.clear();
        yuvPrcTh = null;
    }
    /**
     * After release this decoder cannot decode again; codec exceptions are only printed, and the
     * queue and thread are cleared either way.
     */
    public void StopDecoder(){
        try{
        mediaCodec.stop();
        mediaCodec.release();}catch (Exception e){
            e.printStackTrace();
        }
        AvSrcQueue.clear();
        stopYuvPrcTh() ;
        System.gc();
    }
    /**
     * Until a type 0 frame has been seen every other type is dropped; afterwards each frame is
     * queued and feedFreeInput tries to hand it at once to a parked codec input buffer.
     */
    public void putData(byte[] data, int frameType, int frameSize, int pts) {

        try {

        if (bNeedI && frameType != 0 ) {
            if (debugme) {
                LogUtils.log("CB_PeerPlayH264 giveup,data=" + data.length + ",streamId=" + m_streamid+",frameType="+frameType+",AvSrcQueueSize="+this.AvSrcQueue.size());
            }
            return;
        }
            if (frameType == 0) {
                bNeedI = false;
            }

            H264Frame h264Frame = new H264Frame(data, frameType, frameSize, pts);
            AvSrcQueue.put(h264Frame);
            feedFreeInput();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves at most one frame per call, pairing the oldest parked index with the oldest queued
     * frame; does nothing if either queue is empty.
     */
    private void feedFreeInput() {
        synchronized (freeInputIdx) {
            if (freeInputIdx.isEmpty() || AvSrcQueue.isEmpty()) {
                return;
            }
            int i = freeInputIdx.poll();
            H264Frame takeFrame = AvSrcQueue.poll();
            try {
                ByteBuffer byteBuffer = mediaCodec.getInputBuffer(i);
                ((Buffer) byteBuffer).clear();
                byteBuffer.put(takeFrame.getFrameData(), 0, takeFrame.getFrameSize());
                mediaCodec.queueInputBuffer(i, 0, takeFrame.getFrameSize(), timeCounter, 0);
                timeCounter++;
                m_srcPts = takeFrame.getPts();
                m_srcSize = takeFrame.getFrameSize();
            } catch (Exception e) {
                if (debugme) {
                    LogUtils.log("Failed to push buffer to decoder");
                }
            }
        }
    }

    public class H264Frame {
        byte[] frameData;
        int frameType;
        int frameSize ;
        int pts ;
        public H264Frame(int frameType, byte[] frameData) {
            this.frameType = frameType;
            this.frameData = frameData;
        }

        public H264Frame(byte[] frameData, int frameType, int frameSize, int pts) {
            this.frameData = frameData;
            this.frameType = frameType ;
            this.frameSize = frameSize ;
            this.pts = pts ;
        }

        public void setFrameSize(int frameSize) {
            this.frameSize = frameSize;
        }

        public int getPts() {
            return pts;
        }

        public void setPts(int pts) {
            this.pts = pts;
        }

        /**
         * Reports the array length, not the frameSize field, so setFrameSize does not change what
         * is fed to the codec.
         */
        public int getFrameSize(){
            return frameData.length;
        }
        public byte[] getFrameData() {
            return frameData;
        }

        public void setFrameData(byte[] frameData) {
            this.frameData = frameData;
        }

        public int getFrameType() {
            return frameType;
        }

        public void setFrameType(int frameType) {
            this.frameType = frameType;
        }
    }

    /**
     * One decoded picture plus the source size and pts recorded when its output buffer arrived.
     */
    public class YuvFrame {

        int srcSize;
        int srcPts;
        byte[] yuvData;

        public YuvFrame( int srcSize, int srcPts, byte[] yuvData) {
            this.srcSize = srcSize;
            this.srcPts = srcPts;
            this.yuvData = yuvData;
        }

        public int getSrcSize() {
            return srcSize;
        }

        public void setSrcSize(int srcSize) {
            this.srcSize = srcSize;
        }

        public int getSrcPts() {
            return srcPts;
        }

        public void setSrcPts(int srcPts) {
            this.srcPts = srcPts;
        }

        public byte[] getYuvData() {
            return yuvData;
        }

        public void setYuvData(byte[] yuvData) {
            this.yuvData = yuvData;
        }
    }

}
