/*
 * Playback needs both a path and the texture's surface, so openVideo runs from whichever of
 * setVideoPath and onSurfaceTextureAvailable comes second; start before preparation only records
 * the wish to play, which the prepared callback honours. A destroyed surface frees the player but
 * keeps that wish, so a new surface reopens the same path from the beginning.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.TableLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for ijkplayer's video view (ijkplayer is not served by any registry): a TextureView
 * that plays the stream with android.media.MediaPlayer and takes pictures from the shown frame.
 * MediaPlayer cannot record, gives no RTCP/raw data or frames and has no background play; those
 * parts report a failure or nothing.
 */
public class IjkVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface IVideoView {
        interface OnPreparedListener {
            void onPrepared(IjkVideoView videoView);
        }

        interface OnErrorListener {
            boolean onError(IjkVideoView videoView, int what, int extra);
        }

        interface OnCompletionListener {
            void onCompletion(IjkVideoView videoView);
        }

        interface OnReceivedRtcpSrDataListener {
            void onReceivedRtcpSrData(IjkVideoView videoView, byte[] data);
        }

        interface OnReceivedDataListener {
            void onReceivedData(IjkVideoView videoView, byte[] data);
        }

        interface OnTookPictureListener {
            void onTookPicture(IjkVideoView videoView, int state, String saveFullPath);
        }

        interface OnRecordVideoListener {
            void onRecordVideo(IjkVideoView videoView, int state, String saveFullPath);
        }

        interface OnReceivedFrameListener {
            void onReceivedFrame(IjkVideoView videoView, byte[] frameBuffer, int width, int height, int format);
        }

        interface OnDeviceConnectedListener {
            void onDeviceConnected(IjkVideoView videoView);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private String videoPath;
    private boolean prepared;
    private boolean playWhenReady;
    private IVideoView.OnPreparedListener preparedListener;
    private IVideoView.OnErrorListener errorListener;
    private IVideoView.OnCompletionListener completionListener;
    private IVideoView.OnTookPictureListener tookPictureListener;
    private IVideoView.OnRecordVideoListener recordVideoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Always drawn through this TextureView (render 2, the one the app asks for). */
    public void setRender(int render) {
    }

    /** The picture fills the view (aspect 3, match parent, the one the app asks for). */
    public void setAspectRatio(int aspectRatio) {
    }

    /** MediaPlayer gives no decoder statistics to show. */
    public void setHudView(TableLayout hudView) {
    }

    /** MediaPlayer takes no ijkplayer options. */
    public void setOptions(IjkMpOptions options) {
    }

    public void setOnPreparedListener(IVideoView.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnErrorListener(IVideoView.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnCompletionListener(IVideoView.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnTookPictureListener(IVideoView.OnTookPictureListener l) {
        tookPictureListener = l;
    }

    public void setOnRecordVideoListener(IVideoView.OnRecordVideoListener l) {
        recordVideoListener = l;
    }

    public void setOnReceivedRtcpSrDataListener(IVideoView.OnReceivedRtcpSrDataListener l) {
    }

    public void setOnReceivedDataListener(IVideoView.OnReceivedDataListener l) {
    }

    public void setOnReceivedFrameListener(IVideoView.OnReceivedFrameListener l) {
    }

    public void setOnDeviceConnectedListener(IVideoView.OnDeviceConnectedListener l) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    public void start() {
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (clearTargetState) {
            playWhenReady = false;
        }
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
    }

    public void stopBackgroundPlay() {
    }

    public boolean isVrMode() {
        return false;
    }

    /**
     * Saves the shown frame as JPEG in dir, scaled to width x height when both are positive;
     * reports state 0 with the path, or -1 when there is no frame or it cannot be written.
     */
    public void takePicture(String dir, String name, int width, int height, int flags) {
        Bitmap frame = width > 0 && height > 0 ? getBitmap(width, height) : getBitmap();
        File file = new File(dir, name.contains(".") ? name : name + ".jpg");
        new Thread(() -> {
            boolean ok = false;
            if (frame != null) {
                file.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(file)) {
                    ok = frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            boolean saved = ok;
            mainHandler.post(() -> {
                if (tookPictureListener != null) {
                    tookPictureListener.onTookPicture(this, saved ? 0 : -1, saved ? file.getAbsolutePath() : null);
                }
            });
        }).start();
    }

    /** MediaPlayer cannot record: reports state -1. */
    public void startRecordVideo(String dir, String name, int width, int height) {
        mainHandler.post(() -> {
            if (recordVideoListener != null) {
                recordVideoListener.onRecordVideo(this, -1, null);
            }
        });
    }

    public void stopRecordVideo() {
    }

    public void setOutputOriginalVideo(boolean output) {
    }

    private void openVideo() {
        if (videoPath == null || surface == null) {
            return;
        }
        release(false);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (playWhenReady) {
                mp.start();
            }
        });
        // With no listener set, or one that returns false, MediaPlayer goes on to call the
        // completion listener as well.
        player.setOnErrorListener((mp, what, extra) ->
                errorListener != null && errorListener.onError(this, what, extra));
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        try {
            player.setSurface(surface);
            player.setDataSource(videoPath);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> {
                if (errorListener != null) {
                    errorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release(false);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
