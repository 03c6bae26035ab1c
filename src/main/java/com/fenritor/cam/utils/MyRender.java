/*
 * Frames reach this renderer from any thread through writeSample, which copies them under mLock
 * and asks the view for a redraw. The GL thread then runs onDrawFrame, which uploads the kept
 * frame into up to three textures via upload and texImage, and draws one textured strip covering
 * the viewport. The constructor has to run before the view's setRenderer, because it selects an ES
 * 2.0 context. onSurfaceCreated builds the program and textures that onDrawFrame uses, and it runs
 * again on every new GL context. The uYuv uniform tells the shader whether the textures hold Y, U
 * and V planes or a single RGB image.
 */
package com.fenritor.cam.utils;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.lanviren.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest decoded frame over the whole GLSurfaceView with OpenGL ES 2.0. A frame is
 * YUV420p (w*h*3/2 bytes: Y, then U, then V planes) or, told apart by its size, RGB565
 * (w*h*2), RGB (w*h*3) or RGBA (w*h*4).
 */
public class MyRender implements GLSurfaceView.Renderer {
    /**
     * Passes the clip-space position and texture coordinate through unchanged, so the quad needs
     * no matrix.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPos;\n"
                    + "attribute vec2 aTex;\n"
                    + "varying vec2 vTex;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPos;\n"
                    + "  vTex = aTex;\n"
                    + "}\n";
    /**
     * In YUV mode it samples three one-channel textures and recentres U and V on zero by
     * subtracting 0.5 before mixing them into RGB; otherwise it takes rgb from the first texture
     * and forces alpha to 1, so RGBA alpha is ignored.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTex;\n"
                    + "uniform sampler2D sY;\n"
                    + "uniform sampler2D sU;\n"
                    + "uniform sampler2D sV;\n"
                    + "uniform int uYuv;\n"
                    + "void main() {\n"
                    + "  if (uYuv == 1) {\n"
                    + "    float y = texture2D(sY, vTex).r;\n"
                    + "    float u = texture2D(sU, vTex).r - 0.5;\n"
                    + "    float v = texture2D(sV, vTex).r - 0.5;\n"
                    + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                    + "  } else {\n"
                    + "    gl_FragColor = vec4(texture2D(sY, vTex).rgb, 1.0);\n"
                    + "  }\n"
                    + "}\n";
    // x, y, s, t of a full-screen triangle strip
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f};

    private final GLSurfaceView mView;
    /**
     * Guards mFrame, mWidth and mHeight between the caller of writeSample and the GL thread.
     */
    private final Object mLock = new Object();
    /**
     * A direct, native-order buffer, because GL reads vertex data from native memory; 16 floats
     * take 64 bytes.
     */
    private final FloatBuffer mQuad;
    /**
     * Unit 0 holds the Y plane or the whole RGB image, unit 1 the U plane and unit 2 the V plane.
     */
    private final int[] mTextures = new int[3];
    private byte[] mFrame;
    private int mWidth;
    private int mHeight;
    /**
     * Set by upload and read later in the same onDrawFrame call to pick the shader branch.
     */
    private boolean mYuv;
    private int mProgram;

    public MyRender(GLSurfaceView view) {
        mView = view;
        // must be set before the caller's setRenderer
        mView.setEGLContextClientVersion(2);
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
    }

    /**
     * Keeps a copy of the frame and asks for a redraw.
     */
    public void writeSample(byte[] data, int width, int height) {
        // Invalid input is dropped, so the previous frame stays on screen.
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        synchronized (mLock) {
            // The array is reused while frames keep the same length, so a steady stream allocates
            // only once.
            if (mFrame == null || mFrame.length != data.length) {
                mFrame = new byte[data.length];
            }
            // The data is copied, so the caller may reuse its buffer as soon as this returns.
            System.arraycopy(data, 0, mFrame, 0, data.length);
            mWidth = width;
            mHeight = height;
        }
        mView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Built once for each GL context; a lost context brings a fresh onSurfaceCreated, which
        // rebuilds the program and textures.
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        GLES20.glGenTextures(3, mTextures, 0);
        for (int tex : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
            // GLES2 accepts non-power-of-two textures only with clamp-to-edge wrapping and no
            // mipmaps, so these settings keep frames such as 640x480 drawable.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Rows are tightly packed: an RGB row at width 641 is 1923 bytes, which is not a multiple
        // of the default alignment of 4.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad fills the viewport, so a frame is stretched to the view and its aspect ratio is
        // not kept.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (mLock) {
            // Clearing first means that with no frame, or a frame of unknown layout, the view
            // shows black; the upload runs under the lock so writeSample cannot swap mFrame
            // partway through.
            if (mFrame == null || !upload()) {
                return;
            }
        }
        GLES20.glUseProgram(mProgram);
        int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
        int tex = GLES20.glGetAttribLocation(mProgram, "aTex");
        // Each vertex spans 16 bytes (4 floats): the position starts at float 0 and the texture
        // coordinate at float 2.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uYuv"), mYuv ? 1 : 0);
        String[] samplers = {"sY", "sU", "sV"};
        // All three units are bound even in RGB mode, where the shader does not read U or V.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
        }
        // Four vertices in a strip make the two triangles of the full-screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
    }

    /**
     * Loads the kept frame into the textures; false when its size fits no known format.
     */
    private boolean upload() {
        // Example at 640x480, with pixels = 307200: RGBA is 1228800 bytes, RGB 921600, RGB565
        // 614400 and YUV 460800. The RGB565 test must come before the YUV test, because 2*pixels
        // also passes len >= pixels*3/2.
        int pixels = mWidth * mHeight;
        int len = mFrame.length;
        if (len == pixels * 4) {
            mYuv = false;
            texImage(0, GLES20.GL_RGBA, mWidth, mHeight, GLES20.GL_UNSIGNED_BYTE, 0, len);
        } else if (len == pixels * 3) {
            mYuv = false;
            texImage(0, GLES20.GL_RGB, mWidth, mHeight, GLES20.GL_UNSIGNED_BYTE, 0, len);
        } else if (len == pixels * 2) {
            mYuv = false;
            texImage(0, GLES20.GL_RGB, mWidth, mHeight, GLES20.GL_UNSIGNED_SHORT_5_6_5, 0, len);
        } else if (len >= pixels * 3 / 2) {
            mYuv = true;
            // Chroma planes are half size in each dimension. At 640x480 each is 320x240 = 76800
            // bytes, with U at offset 307200 and V at offset 384000.
            int cw = mWidth / 2;
            int ch = mHeight / 2;
            texImage(0, GLES20.GL_LUMINANCE, mWidth, mHeight, GLES20.GL_UNSIGNED_BYTE, 0, pixels);
            texImage(1, GLES20.GL_LUMINANCE, cw, ch, GLES20.GL_UNSIGNED_BYTE, pixels, cw * ch);
            texImage(2, GLES20.GL_LUMINANCE, cw, ch, GLES20.GL_UNSIGNED_BYTE, pixels + cw * ch, cw * ch);
        } else {
            LogUtils.log("MyRender: frame of " + len + " bytes does not fit " + mWidth + "x" + mHeight);
            return false;
        }
        return true;
    }

    /**
     * Uploads a slice of mFrame into texture index. Format is passed as both internal and source
     * format, as GLES2 requires, and texture storage is respecified on every call.
     */
    private void texImage(int index, int format, int w, int h, int type, int offset, int length) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, w, h, 0, format, type,
                ByteBuffer.wrap(mFrame, offset, length));
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
