package com.lanviren.jni;

import android.content.Context;

import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.P2pParamBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native library "vdp" behind Avapi: a Robolectric shadow, registered for every
 * run in src/test/resources/robolectric.properties, that hands the called natives to
 * StandInCamera (the simulated cameras). Not the vendor library. The P2P server strings the app
 * passes are not read. Natives not listed here keep Robolectric's default (0 / null).
 */
@Implements(Avapi.class)
public class ShadowAvapi {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static int InitEx(P2pParamBean param, String workDir) {
        return StandInCamera.get().init(workDir);
    }

    @Implementation
    protected static void DeInit() {
        StandInCamera.get().deInit();
    }

    @Implementation
    protected static int SetCallback(Context callback) {
        return StandInCamera.get().setCallback(callback);
    }

    @Implementation
    protected static int DevSearch(int maxCount, int timeout, P2pNodeBase[] nodes) {
        return StandInCamera.get().search(maxCount, nodes);
    }

    // called as (did, mac, user, pwd, server, sit)
    @Implementation
    protected static int DevConnectEx1(String did, String mac, String user, String pwd, String server, int sit) {
        return StandInCamera.get().connect(did, user, pwd);
    }

    @Implementation
    protected static int DevDisconnect(String did) {
        return StandInCamera.get().disconnect(did);
    }

    @Implementation
    protected static int DevQuery(String did, String server) {
        return StandInCamera.get().query(did);
    }

    // called as (phone uuid, id out, check code out)
    @Implementation
    protected static int DevIdGet(String uuid, byte[] id, byte[] sec) {
        return StandInCamera.devIdGet(uuid, id, sec);
    }

    // called as (did, sit, command id, bean)
    @Implementation
    protected static int CmdSend(String did, int sit, int cmd, Object bean) {
        return StandInCamera.get().cmdSend(did, sit, cmd, bean);
    }

    // video from the phone to the camera: accepted and dropped
    @Implementation
    protected static int VideoDataWrite(String did, int sit, int mediaType, byte[] data, int len, int w, int h,
                                        int pts, int seq) {
        return len;
    }

    // called as (yuv420p, rgb565 out, width, height)
    @Implementation
    protected static int YUV4202RGB565(byte[] yuv, byte[] rgb565, int width, int height) {
        return StandInCamera.toRgb565(yuv, rgb565, width, height);
    }

    @Implementation
    protected static int Yuv420pRotate(byte[] src, byte[] dst, int width, int height, int degrees) {
        return StandInCamera.rotate(src, dst, width, height, degrees);
    }

    @Resetter
    public static void reset() {
        StandInCamera.reset();
    }
}
