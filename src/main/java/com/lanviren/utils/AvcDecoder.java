/*
 * Decodes H.264 frames handed in by the caller into raw YUV frames with an Android MediaCodec
 * decoder that has no output surface, then passes them, rotated if requested, to a registered
 * callback. putData filters frames and appends them to AvSrcQueue. A decode thread moves them into
 * codec input buffers and drains output buffers into yuvRetQueue. A second thread takes YUV frames
 * from that queue, rotates them through IlnkApiMgr when m_rotate is set, copies width*height*3/2
 * bytes into mMergeDataSndBuf and calls ICallBack.onDecFrame. Frame size and source stamps travel
 * between the two threads in plain fields, and StopDecoder stops both threads before it stops and
 * releases the codec.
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

public class AvcDecoder {
	private static int mAvQueueSize = 10;
    private MediaCodec      mediaCodec;
    private Thread avcDecThread;

    private String TAG = "MeidaDecodec";
    /**
     * Timeout in microseconds for dequeueOutputBuffer while draining, which is 12 ms.
     */
    private int TIMEOUT_USEC = 12000;
    
    /**
     * Set to 1 after handleH26xInput reads the size from the first output image, so that read
     * happens once.
     */
    int m_sync=0;
    /**
     * Starting size only; it is overwritten from the codec output format on
     * INFO_OUTPUT_FORMAT_CHANGED and drives the YUV buffer sizes.
     */
    int	m_width=1280;
    int	m_height=720;
    /**
     * Only used by computePresentationTime as the divisor for frame spacing.
     */
    int m_framerate=5;
    /**
     * Rotation in degrees. Any value above 0 rotates, and 90 or 270 also swap the reported width
     * and height.
     */
    int m_rotate=0;
    private MediaFormat mediaFormat;
    /**
     * Pts and size of the input most recently queued to the codec. They are copied into each
     * YuvFrame at output time, so they describe the latest queued input at that moment.
     */
    int m_srcPts=0;
    int m_srcSize=0;
    private String m_p2pid;
    private int m_streamid;
    private int m_sit;
    private Thread yuvPrcTh;
    /**
     * Filled by the decode thread and emptied by the YUV thread. The decode thread clears it once
     * it holds 5 frames.
     */
    private BlockingQueue<YuvFrame> yuvRetQueue = new LinkedBlockingQueue<YuvFrame>();
    private BlockingQueue<H264Frame> AvSrcQueue = new LinkedBlockingQueue<H264Frame>();
    
    private ICallBack icallBack=null;     
    MediaCodec.BufferInfo info=null;
    
    private boolean debugme=true;
    /**
     * True until the first frame of type 0 reaches putData. No shown code sets it back to true.
     */
    private boolean bNeedI=true;
    
    /**
     * Reused output array for the callback. The callback receives the same array each time, so its
     * contents are overwritten by the next frame.
     */
    protected byte[] mMergeDataSndBuf = null;
    /**
     * Scratch target for rotation of width*2*height bytes. When no rotation is set, it is made to
     * point at the frame's own data.
     */
    private byte[] rotateYuv = null;
    
    /**
     * When true, decoded picture buffers are not queued to yuvRetQueue and no callback is made for
     * them.
     */
    private boolean m_bWrite2Lib = false;
    
	public boolean isM_bWrite2Lib() {
		return m_bWrite2Lib;
	}

	public void setM_bWrite2Lib(boolean m_bWrite2Lib) {
		this.m_bWrite2Lib = m_bWrite2Lib;
	}


	/**
	 * Creates and starts the decoder and both threads. Creation failure is only printed, and then
	 * no thread starts.
	 */
	public AvcDecoder(String p2pid,int sit,int streamid){
		m_streamid=streamid;
		m_p2pid=p2pid;
		m_sit=sit;
		try {
			mediaCodec = MediaCodec.createDecoderByType("video/avc");
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		// This local shadows the field. 1920x1080 is only the configured size; the real size is
		// read back when the codec reports a format change.
		MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        info= new MediaCodec.BufferInfo();
		if(mediaCodec!=null){	
			// A null surface makes decoded frames come out in ByteBuffers that the decode thread
			// copies.
			mediaCodec.configure(mediaFormat, null,null, 0);
			mediaCodec.start();
			StartDecThread();
			startYuvPrcTh();
		}
    }
	/**
	 * Same as the three-argument constructor, but it also stores the rotation and asks for planar
	 * YUV420 output, the layout that the 3/2 frame size and Yuv420pRotate work on.
	 */
	public AvcDecoder(String p2pid,int sit,int streamid,int rotate){
		m_streamid=streamid;
		m_p2pid=p2pid;
		m_sit=sit;
		m_rotate=rotate;
		try {
			mediaCodec = MediaCodec.createDecoderByType("video/avc");
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        info= new MediaCodec.BufferInfo();
		if(mediaCodec!=null){	
				mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
		
			
			mediaCodec.configure(mediaFormat, null,null, 0);
			mediaCodec.start();
			StartDecThread();
			startYuvPrcTh();
		}
    }
    //音视频数据队列
    public class H264Frame{
    	/**
    	 * Stored by the constructor, but getFrameSize reports the array length instead, so the
    	 * codec always receives the whole array.
    	 */
    	int 	frameSize;
    	byte[] 	frameData;
    	/**
    	 * Type 0 is treated as a key frame by putData and by codecInputBufferAvailable.
    	 */
    	int 	frameType;
    	int     pts;
    	public H264Frame(int frameType,byte[] frameData) {
    		this.frameType=frameType;
    		this.frameData=frameData;
    	}
    	public H264Frame(byte[] frameData,int frameType,int size,int pts) {
    		this.frameData=frameData;
    		this.frameType=frameType;
    		this.frameSize=size;
    		this.pts=pts;
    		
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
		 * Returns frameData.length, not the frameSize field.
		 */
		public int getFrameSize() {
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
    	
    };
    
    public class YuvFrame{
    	/**
    	 * Source size and pts copied from m_srcSize and m_srcPts when the frame is decoded.
    	 */
    	int     srcSize;
    	int		srcPts;
    	byte[]	yuvData;
		public YuvFrame(int srcSize, int srcPts, byte[] yuvData) {
			super();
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
     }; 
    
    public interface ICallBack{
    	/**
    	 * The only variant invoked in this class. It is called on the YUV thread with the rotated
    	 * width and height.
    	 */
    	void onDecFrame(String p2pid,int sid,int strmid,byte[] yuvdata,int width,int height,int srcsize,int srcpts);
    	void onDecFrame(String p2pid,int sid,int strmid,byte[] yuvdata,int width,int height);
    }
    
    /**
     * While no callback is set, the YUV thread still takes frames off the queue and discards them.
     */
    public void setCallback(ICallBack onCamCallBack){
    	icallBack=onCamCallBack;
	}
    
	
    /**
     * Example: frame types 1, 1, 0, 1 arriving first give two dropped frames, then the key frame
     * and everything after it is queued, whatever its type.
     */
    public void putData(byte[] data,int frameType,int frameSize,int frameTs){//put data to AvSrcQueue
    	
    	try {
    		if(bNeedI==true&&frameType!=0){//drop frames until a key frame arrives
    			if(debugme){
    				LogUtils.log("CB_PeerPlayH264 giveup,data="+data.length+",streamId="+m_streamid+",frameType="+frameType+",AvSrcQueueSize="+AvSrcQueue.size());
    			}
    			return;
    		}
    		if(frameType==0){
    			bNeedI=false;
    		}
    		if(debugme){
    			LogUtils.log("CB_PeerPlayH264 data="+data.length+",streamId="+m_streamid+",frameType="+frameType+",frameSize="+frameSize);
    		}
    		// frameSize is kept here, but the codec is fed data.length bytes.
    		H264Frame h264Frame=new H264Frame(data,frameType,frameSize,frameTs);
            // The queue has no capacity bound, so put does not wait for space.
            AvSrcQueue.put(h264Frame);
            
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Each thread is signalled and joined for up to 500 ms before the codec is stopped, so the
     * decode loop is not expected to be using it. Exceptions from stop or release are caught, so
     * both queues are still cleared.
     */
    public void StopDecoder(){//stopdec threads,clear list,release mediaCodec
    	StopDecThread();
    	stopYuvPrcTh();
    	try{
	    	mediaCodec.stop();
	    	mediaCodec.release(); 
	    	LogUtils.log("finish release Res------->mediaCodec");
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
    	AvSrcQueue.clear();
    	yuvRetQueue.clear();
    	System.gc();
    	LogUtils.log("finish release Res------->over");
    }
	/**
	 * Used as the presentation time of each queued input, so the codec sees 0, 1, 2 and so on in
	 * microseconds.
	 */
	private int timeCounter=0;
    /**
     * Returns the stored thread if one exists, otherwise a new unstarted one whose loop
     * alternately feeds one input and drains output.
     */
    protected Thread getAvcDecThread() {
        if (avcDecThread != null)
            return avcDecThread;
        return new Thread() {
            @Override
            public void run() {
            	H264Frame vBuf= null;   //video buffer
                long startMs = SystemClock.elapsedRealtime();
                while (avcDecThreadIsRunning) {
                	// Each pass holds the codec's monitor for the whole feed and drain.
                	synchronized(mediaCodec){
                	if(!avcDecThreadIsRunning)break;
                	if(mediaCodec==null)return;
	                // An input buffer is only requested when frames are waiting, while output
	                // draining below runs on every pass.
	                if(AvSrcQueue.size()>0){
	                    	int inputBufIndex = mediaCodec.dequeueInputBuffer(50);
	                    	// no free input buffer yet: drain output below and retry on the next pass
	    					if (inputBufIndex < 0) {
	    						vBuf = null;
	    					} else {
	    						// The frame is taken off the queue only once a codec buffer is in
	    						// hand, so no frame is lost while the codec is busy.
	    						vBuf = AvSrcQueue.poll();
	    					}
	    					if(vBuf!=null){
	    						 if(debugme){
	    							 LogUtils.log("get input----->inputBufferIndex="+inputBufIndex);
	    						 }
	    						codecInputBufferAvailable(vBuf,mediaCodec,inputBufIndex);
	    					}
	                }
	                	// A 50 microsecond wait keeps the loop returning quickly when nothing is
	                	// decoded.
	                	int idx = mediaCodec.dequeueOutputBuffer(info, 50);
	                	if (idx >= 0) {
	                		
	                    	   codecOuputBufferAvailable(mediaCodec, idx, info);
	                		
	                    } else if (idx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
	                    	LogUtils.log("1--outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED-->m_width*m_height="+m_width+"*"+m_height);
	                    	mediaFormat = mediaCodec.getOutputFormat();
	        				m_width=mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
	        				m_height=mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
	        				LogUtils.log("2--outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED-->m_width*m_height="+m_width+"*"+m_height);
	                    	
	                    }
	    		}
            }//while
            }
        };
    }

    /**
     * Last codec-config output, kept from one call to the next.
     */
    public byte[] configbyte;
    /**
     * Copies and releases one output buffer, then keeps dequeuing with a 12 ms timeout until the
     * codec returns a negative index. A format change met inside the loop updates the size and
     * dequeues once more.
     */
    private void codecOuputBufferAvailable(MediaCodec codec, int outputBufferIndex, MediaCodec.BufferInfo bufferInfo) {
		while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
            if(null != outputBuffer) {
                // Sized from bufferInfo.size rather than the buffer's capacity, so only the valid
                // decoded bytes are copied.
                byte[] outData = new byte[bufferInfo.size];
                try {
                    outputBuffer.get(outData);
                } catch (Exception e) {

                    if (debugme) LogUtils.log("AvcDecoder,Get outputBuffers Success! bufferInfo.flag = " + bufferInfo.flags + ",bufferInfo.size = " + bufferInfo.size+",outputBuffer.capacity()="+outputBuffer.capacity()+",outData.length="+outData.length);
                    return;
                }

                // Flags are compared with ==, so a buffer carrying more than one flag falls into
                // the final branch.
                if(bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG)
                {
                	byte[] bytes2 = new byte[bufferInfo.size];
                	configbyte=outData;
                }
                else		if(bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME)
                {
                	LogUtils.log("bufferInfo="+((bufferInfo!=null)?bufferInfo.size:"null")+",configbyte="+((configbyte!=null)?configbyte.length:"null"));
                	if(bufferInfo!=null&&configbyte!=null){
                		byte[] ret = new byte[bufferInfo.size + configbyte.length];
                		System.arraycopy(configbyte, 0, ret, 0, configbyte.length);
                        System.arraycopy(outData, 0, ret, configbyte.length, outData.length);
                	}
                }
                else
                {

                    // Copies the picture into a fresh array, because the codec reuses its buffer
                    // once released.
                    if(!m_bWrite2Lib)
                    {
                        byte[] bytes2 = new byte[bufferInfo.size];
                        System.arraycopy(outData, 0, bytes2, 0, outData.length);


                        // keep the YUV queue short so the consumer does not lag behind
                        if (yuvRetQueue.size() >= 5){
                            if (debugme) LogUtils.log("need clear queue,yuvPrcQueue.size()="+yuvRetQueue.size());
                            // Example: with 5 frames waiting, all are dropped and only the new
                            // frame remains, so the queue then holds 1.
                            yuvRetQueue.clear();
                        }
                        YuvFrame yframe=new YuvFrame(m_srcSize,m_srcPts,bytes2);
                        yuvRetQueue.add(yframe);
                    }
                    else
                    {
                        // For 90 or 270 the dimensions swap, so rotateYuv is resized to match the
                        // rotated frame.
                        int sizeW=m_width;
                        int sizeH=m_height;
                        if((m_rotate>0)){
                        	if((m_rotate==90)||(m_rotate==270)){
                        		sizeW=m_height;
                        		sizeH=m_width;
                        	}
                        	if(rotateYuv==null||rotateYuv.length!=sizeW*2*sizeH){
                        		rotateYuv = new byte[sizeW*2*sizeH];
                        	}
		        	    }
                    }
                    if (debugme) LogUtils.log("AvcDecoder,Get outputBuffers Success! frameNmb = " + frameNmb + ",size = " + bufferInfo.size+",outputBuffer="+outputBuffer.capacity());
                }
                
                // frameNmb counts buffers since tS. Once more than 1000 ms have passed, the count
                // is logged as frames per second and restarted.
                frameNmb++;
                long nowtime=SystemClock.elapsedRealtime();
                tN=nowtime;
                if((tN-tS)>1000){
                	tS=nowtime;
                	if (debugme) LogUtils.log("AvcDecoder"+m_streamid+"-->Fps="+frameNmb);
                	frameNmb=0;
                }

                // false means nothing is rendered, because no surface was configured.
                codec.releaseOutputBuffer(outputBufferIndex, false);
                // Draining continues within the same call so queued output does not wait for the
                // next pass of the loop.
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                	mediaFormat = codec.getOutputFormat();
                	m_width=mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                	m_height=mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                	LogUtils.log("INFO_OUTPUT_FORMAT_CHANGED-->m_width*m_height="+m_width+"*"+m_height);
                	outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
                }
            }
            else
			{
                if (debugme) LogUtils.log("AvcDecoder,null==outputBuffer,outputBufferIndex=" + outputBufferIndex);

			}
		}
	}

	/**
	 * Copies the frame into the codec's input buffer and queues it with timeCounter as its
	 * timestamp. Type 0 frames are flagged as key frames.
	 */
	private void codecInputBufferAvailable(H264Frame vBuf,MediaCodec codec,int inputBufferIndex) {
		boolean isKeyFrame = (vBuf.getFrameType() == 0 ? true : false);
		codec.getInputBuffers();
		ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
		try {
			inputBuffer.put(vBuf.getFrameData());
			// The length comes from getFrameSize, which is the full array length.
			codec.queueInputBuffer(inputBufferIndex, 0, vBuf.getFrameSize(),
					timeCounter, isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME
							: 0);
			timeCounter++;
			
			// Recorded only after a successful queue, for stamping the next decoded frames.
			m_srcPts=vBuf.getPts();
			m_srcSize=vBuf.getFrameSize();
		} catch (Exception e) {
			// On any failure the frame is dropped and timeCounter does not advance.
			if (debugme)
				LogUtils.log("Failed to push buffer to decoder");
		}
	}
	// fpsStartTs and fpsFrameCount carry the FPS counting state of this call
	private void handleH26xInput(final byte[] data, long size,
			long fpsStartTs,int fpsFrameCount) {
        // With no data it waits 1 ms and returns without touching the codec.
        if (data ==null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
				LogUtils.log("broken----------------------------------->");
            }
            return;
        }
        try {

            long mPresentationTimeUs = System.currentTimeMillis();
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(50);
            if (inputBufferIndex >= 0) {
                // Called with 0, so every input queued here gets the same timestamp.
                long timeUs = computePresentationTime(0);
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                if (inputBuffer != null) {
                	if(debugme){
                		LogUtils.log("put H264Data["+data.length+"] to queueInputBuffer="+inputBufferIndex+","+inputBuffer.capacity());
                	}
                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(data);
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, timeUs, 0);
                }
                	MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                	
                    int outIndex = mediaCodec.dequeueOutputBuffer(info, 50);
                    while (outIndex >= 0) {
                    	// Reads the size once from the first output image, guarded by m_sync.
                    	if(m_sync==0){
	                    	m_sync=1;
	                    	m_width=mediaCodec.getOutputImage(0).getWidth();
	        				m_height=mediaCodec.getOutputImage(0).getHeight();
	        				LogUtils.log(m_streamid+",get new w*h= "+m_width+" * "+m_height);
                   	 	}
                        
                        ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outIndex);
                        if(outputBuffer!=null){
	                        int capacity = outputBuffer.capacity();
	                        // Sized by buffer capacity, unlike codecOuputBufferAvailable, which
	                        // uses bufferInfo.size.
	                        byte[] outData = new byte[capacity];
	                        if (debugme)
	                        	LogUtils.log("AvcDecoder,Get outputBuffers Success! flag = " + info.flags + ",size = " + info.size+",outputBuffer="+outputBuffer.capacity());
	                        outputBuffer.get(outData);
	                        if (debugme)
	                        	LogUtils.log("AvcDecoder,Get outputBuffers Success! flag = " + info.flags + ",size = " + info.size+",outputBuffer="+outputBuffer.capacity());
	                        if(info.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG)
	                        {
	                        	byte[] bytes2 = new byte[info.size];
	                        	configbyte=outData;
	                        }
	                        else		if(info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME)
	                        {
	                        	byte[] ret = new byte[info.size + configbyte.length];
	                            System.arraycopy(configbyte, 0, ret, 0, configbyte.length);
	                            System.arraycopy(outData, 0, ret, configbyte.length, capacity);
	                        }
	                        else
	                        {
	                        	 if (debugme)
	 	                        	LogUtils.log("AvcDecoder,Get outputBuffers Success! flag = " + info.flags + ",size = " + info.size+",outputBuffer="+outputBuffer.capacity());
	                        	
	    
	                        	byte[] bytes2 = new byte[info.size];

	                            System.arraycopy(outData, 0, bytes2, 0, capacity);
	                            YuvFrame yframe=new YuvFrame(m_srcSize,m_srcPts,bytes2);
	                            yuvRetQueue.add(yframe);

	                        	if (debugme)
		                        	LogUtils.log("AvcDecoder,Get outputBuffers Success! flag = " + info.flags + ",size = " + info.size+",outputBuffer="+outputBuffer.capacity());
	                        }
	
	                        fpsFrameCount++;
	                        long nowtime=SystemClock.elapsedRealtime();
	                        
	                        // fpsStartTs and fpsFrameCount are parameters, so this reset only
	                        // lasts until this call returns.
	                        if((nowtime-fpsStartTs)>1000){
	                        	
	                        	if (debugme) LogUtils.log("AvcDecoder"+m_streamid+"-->Fps="+fpsFrameCount);
	                        	fpsStartTs=nowtime;
	                        	fpsFrameCount=0;
	                        }
	                        if (debugme)
	                          LogUtils.log("AvcDecoder,Get outputBuffers Success! flag = " + info.flags + ",size = " + info.size+",outputBufferIndex="+outIndex);
	                          
	                        mediaCodec.releaseOutputBuffer(outIndex, false);
	                        outIndex = mediaCodec.dequeueOutputBuffer(info, TIMEOUT_USEC);
	                        
	                        if (debugme)
		                          LogUtils.log("AvcDecoder,Get outputBuffers Success! flag = " + info.flags + ",size = " + info.size+",outputBuffer="+outputBuffer.capacity());
                        }else{
                        	if (debugme)
  	                          LogUtils.log("AvcDecoder,null==outputBuffer,outputBufferIndex="+outIndex);
                        }

                    }
            }else{
                if (debugme)
                    LogUtils.log("inputBufferIndex["+inputBufferIndex);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if(debugme){
		        LogUtils.log("broken----------------------------------->");
            }
        }
    }
	
    /**
     * FPS counter for codecOuputBufferAvailable: frames counted since tS, with tN as the latest
     * sample time.
     */
    private int frameNmb=0;
    private long tN=0;
    private long tS=0;
    
    /**
     * volatile so the decode thread sees the stop request made by another thread.
     */
    private volatile boolean  avcDecThreadIsRunning = true;
    /**
     * Reuses the stored thread and starts it only if it is not already alive.
     */
    public      void    StartDecThread(){
        avcDecThreadIsRunning=true;
        avcDecThread=getAvcDecThread();
        if (avcDecThread.isAlive() == false)
            avcDecThread.start();
    }
    /**
     * Clears the run flag and waits at most 500 ms. The reference is dropped either way, so a
     * later start builds a new thread.
     */
    public      void    StopDecThread(){
    	if(debugme){
			LogUtils.log("StopThread--BBBBBBBB");
		}
    	if(avcDecThread==null)return;
        if (avcDecThread.isAlive()) {
            try {
                avcDecThreadIsRunning = false;
            	avcDecThread.join(500);//当前发送线程等待500ms
                LogUtils.log("finish release Res------->avcDecThread");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        avcDecThread =null;
    }
    
    /**
     * Returns the stored thread or a new one that delivers decoded frames to the callback.
     */
    protected Thread getYuvPrcTh() {
        if (yuvPrcTh != null)
            return yuvPrcTh;
        return new Thread() {
            @Override
            public void run() {
                long startMs = SystemClock.elapsedRealtime();
                while (yuvPrcThRunning) {
                	YuvFrame vBuf=null;
                	// take is reached only after a size check, so an empty queue just loops again
                	// instead of waiting in take.
                	if(yuvRetQueue.size()>0){
                		if(debugme){
    						LogUtils.log("input----------------------------------->yuvRetQueue="+yuvRetQueue.size());
    					}
                		try {
							vBuf=yuvRetQueue.take();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                	}
					if(vBuf!=null&&icallBack!=null){
						int sizeW=m_width;
						int sizeH=m_height;
						// Sized for the pre-rotation dimensions at width*2*height bytes. It is
						// also reallocated here when the previous frame left it pointing at frame
						// data.
						if((rotateYuv==null)||(rotateYuv.length!=sizeW*2*sizeH)){
							rotateYuv = new byte[sizeW*2*sizeH];
						}
						int retYuv=0;
						if((m_rotate>0)){
							// A negative result skips the callback for this frame.
							retYuv=IlnkApiMgr.Yuv420pRotate(vBuf.getYuvData(),rotateYuv,m_width,m_height,m_rotate);
							if((m_rotate==90)||(m_rotate==270)){
								sizeW=m_height;
								sizeH=m_width;
							}
						}else{
							// Without rotation the frame's own array is used directly and no copy
							// is made at this step.
							rotateYuv=vBuf.getYuvData();
						}
						
						if(retYuv>=0){
							// A planar YUV420 frame is width*height*3/2 bytes, for example
							// 1280*720*3/2 = 1382400.
							if((null==mMergeDataSndBuf)||(mMergeDataSndBuf.length!=(sizeW *3* sizeH)/2)){
								mMergeDataSndBuf = new byte[(sizeW *3* sizeH)/2];
							}
							// Only the first width*height*3/2 bytes are copied, so padding after
							// the planes is left out.
							System.arraycopy(rotateYuv, 0, mMergeDataSndBuf, 0,mMergeDataSndBuf.length);
        		        
							if(debugme){
        		                LogUtils.log("----->"+rotateYuv.length+",yuvRetQueue.size="+yuvRetQueue.size());
        		            }
							// The callback runs on this thread, so a slow callback lets
							// yuvRetQueue fill until the decode thread clears it.
							icallBack.onDecFrame(m_p2pid, m_sit, m_streamid, mMergeDataSndBuf, sizeW, sizeH,vBuf.getSrcSize(),vBuf.getSrcPts());
						
						}
					}
                }
            }
        };
    }
    
    /**
     * Sets the run flag before starting so the new loop does not exit at once.
     */
    public      void    startYuvPrcTh(){
        yuvPrcThRunning=true;
        yuvPrcTh=getYuvPrcTh();
        if (yuvPrcTh.isAlive() == false)
            yuvPrcTh.start();
    }
    /**
     * Same pattern as StopDecThread: signal, wait up to 500 ms, then drop the reference.
     */
    public      void    stopYuvPrcTh(){
    	if(yuvPrcTh==null)return;
        if (yuvPrcTh.isAlive()) {
            try {
                yuvPrcThRunning = false;
            	yuvPrcTh.join(500);//当前发送线程等待500ms
                LogUtils.log("finish release Res------->yuvPrcTh");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        yuvPrcTh =null;
    }
    
    
    
    /**
     * volatile so the YUV thread sees the stop request.
     */
    private volatile boolean  yuvPrcThRunning = true;
    
    
    
	/**
	 * Returns without writing when either array is null. The first width*height bytes are the luma
	 * plane and are copied across.
	 */
	private void NV21ToNV12(byte[] nv21, byte[] nv12, int width, int height) {

		if (nv21 == null || nv12 == null)
			return;

		int iSize = width * height;
		System.arraycopy(nv21, 0, nv12, 0, iSize);
		for (int i = 0; i < iSize; i++) {
			nv12[i] = nv21[i];
		}

		int i = 0;
		for (i = 0; i < iSize / 2; i += 2) {
			nv12[i + iSize - 1] = nv21[i + iSize];
		}
		for (i = 0; i < iSize / 2; i += 2) {
			nv12[i + iSize] = nv21[i + iSize - 1];
		}
	}
    /**
     * Example: frameIndex 10 at m_framerate 5 gives 132 + 10*1000000/5 = 2000132 microseconds.
     */
    private long computePresentationTime(long frameIndex) {
        return 132 +frameIndex * 1000000 / m_framerate;
    }

}
