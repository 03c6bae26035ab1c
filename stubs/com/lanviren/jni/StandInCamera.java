/*
 * Simulates the camera side of the native library in memory. Some calls from ShadowAvapi answer at
 * once: search, query, devIdGet, the picture conversions and the local audio value. Most others
 * are queued by post and run on one daemon thread after LATENCY_MS. There, handle looks the
 * command up in GETS, then in SETS, then in its switch. Replies are built from each camera's map
 * st by build and written back by store, both driven by the key@offset layouts, and reach the
 * callback through reply, ack (command + 0x100 carrying only the result) and event. Most commands
 * need a session opened by connect, or cmdSend returns E_SESSION; the 0xF0xx controls, local audio
 * and local play commands do not. reset shuts the executor down and forgets every camera and
 * session.
 */
package com.lanviren.jni;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanviren.bean.P2pNodeBase;
import com.lanviren.callback.IpcLibJniCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the camera behind the native library "vdp" (reached through ShadowAvapi under
 * Robolectric); not the vendor library and no network. It simulates the cameras in CAMERAS, one
 * instance each: ABC-000001-ABCDE named "Lab Camera" on 127.0.0.1, user admin / password admin,
 * the one that a LAN search finds, and one camera of each kind that the app shows on another
 * screen, reached by id. Each camera's settings, SD card and files live in memory; every reply is
 * built from that camera's state and goes to the registered IpcLibJniCallBack from the stand-in's
 * own thread, after the call that caused it has returned. The library side (callback, sessions,
 * statuses, thread, work folder) is shared by all cameras.
 */
final class StandInCamera {
    static final String ID = "ABC-000001-ABCDE";
    private static final String IP = "127.0.0.1";
    private static final int LATENCY_MS = 20, REC_W = 64, REC_H = 48, REC_SECONDS = 10, CHUNK = 32 * 1024;
    private static final int E_PARAM = IlnkConstant.LibError.ERROR_IPC_INVALID_PARAMETER,
            E_ILLEGAL = IlnkConstant.LibError.ERROR_IPC_ILLEGAL_CMD,
            E_PARSE = IlnkConstant.LibError.ERROR_IPC_CMD_PARSE,
            E_FAILED = IlnkConstant.LibError.ERROR_IPC_CMD_EXCUTE_FAILED,
            E_NO_USER = IlnkConstant.LibError.ERROR_IPC_USER_ACC_NONEXIST,
            E_NO_FILE = IlnkConstant.LibError.ERROR_IPC_FILE_NOEXIST,
            E_OPEN = IlnkConstant.LibError.ERROR_IPC_FILE_OPEN_FAILED,
            E_PLAY_SRC = IlnkConstant.LibError.ERROR_IPC_REC_PLAYBACK_SRC,
            E_SESSION = IlnkConstant.P2pError.ERROR_PPPP_INVALID_SESSION_HANDLE;

    // Reply layouts: "key@offset[:type]"; type b = byte, h = int16, ip = IPv4 as 4 bytes,
    // sN = NUL-padded text of N bytes, int32 LE otherwise. Offset 0 holds the result (0).
    // A set stores the bean property named after the key's '.' into the same keys.
    private static final String WIFI = "wifi.Enable@4 wifi.WifiStatus@8 wifi.Mode@12 wifi.Channel@16"
            + " wifi.Authtype@20 wifi.Dhcp@24 wifi.Ssid@28:s32 wifi.Psk@60:s128 wifi.Ip@188:s16"
            + " wifi.Mask@204:s16 wifi.Gw@220:s16 wifi.Dns1@236:s16 wifi.Dns2@252:s16";
    private static final String TIME = "time.Now@4 time.Tz@8 time.Ntp_enable@12 time.Daylight@16 time.Ntp_ser@20:s64";
    // the parameter id of an image set is the field's position + 1, of an audio set its position
    private static final String IMG = "img.Resolution@4 img.Brightness@8 img.Contrast@12 img.Saturation@16"
            + " img.Sharpness@20 img.FrameRate@24 img.BitRate@28 img.Rotate@32 img.Ircut@36 img.Osd@40"
            + " img.MoveDetect@44 img.Mode@48";
    private static final String AUD = "aud.Profile@4 aud.Source@8 aud.Mute@12 aud.Codec@16 aud.BitWidth@20"
            + " aud.InputGain@24 aud.OutputGain@28";
    private static final String USERS = "usr.AdminName@4:s32 usr.AdminPwd@36:s128 usr.OperatorName@164:s32"
            + " usr.OperatorPwd@196:s128 usr.VisitorName@324:s32 usr.VisitorPwd@356:s128";
    private static final String POLICY = "sd.SpMaxHour@36 sd.SpFullThreshold@40 sd.SpRecycle@44 sd.SpCleanData@48";
    private static final String SDINFO = "sdc.Status@4 sdc.TotalSize@8 sdc.UsedSize@12 sdc.BadSize@16";
    private static final String UPGRADE = "upg.iType@4 upg.cUrl@8:s256";
    private static final String P2P = "p2p.P2pID@20:s24 p2p.DevName@44:s64 p2p.SvrStr@108:s512";
    // dev.Signal sits in the uptime slot: the app reads that field as the Wi-Fi signal
    private static final String STATUS = "dev.SwVer@4 dev.BatLevel@8:h dev.StaSinal@10:b time.Tz@12"
            + " sdc.RecNmb@16 dev.Signal@20 dev.PowerSupply@24 dev.Name@28:s64 sdc.Status@92:b"
            + " dev.P2pStatus@93:b dev.ConnType@94:b opr.RcdAvEnable@95:b opr.RcdPicEnable@96:b"
            + " img.Ircut@97:b img.Osd@98:b dev.AlarmEnable@99:b wifi.Mode@100:b wifi.Dhcp@101:b"
            + " dev.Mac@102:s6 dev.Ip@108:ip dev.Mask@112:ip sdc.PicNmb@116 sdc.TotalSize@120 sdc.UsedSize@124";
    private static final String OPR, SCHEDULE;

    static {
        String[] opr = {"WakeupFixMin", "WakeupFixSec", "TimedSleepEnable", "TimedWakeUpEnable",
                "SleepRegularity", "SleepHour", "SleepMinute", "SleepSecond", "WakeupRegularity",
                "WakeupHour", "WakeupMinute", "WakeupSecond", "RcdPicEnable", "RcdPicSize", "RcdPicEvent",
                "RcdPicInterval", "RcdAvEnable", "RcdAvSize", "RcdAvEvent", "RcdAvTime", "PushEnable",
                "PirLevel", "Language", "VidScale", "SleepEnable", "WakeupEnable", "ApSleepEnable",
                "WaitConnTime", "McuFun", "PushInterval", "VidScaleCX", "VidScaleCY"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < opr.length; i++) {
            s.append(" opr.").append(opr[i]).append('@').append(4 + i).append(":b");
        }
        OPR = s.substring(1);
        s = new StringBuilder("sd.SpRecycle@4 sd.SpMaxHour@8 sd.SpFullThreshold@12 sd.SpCleanData@16");
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        for (int i = 0; i < 21; i++) {
            s.append(" sch.Record_schedule_").append(days[i / 3]).append('_').append(i % 3).append('@').append(24 + 4 * i);
        }
        SCHEDULE = s.append(" sdc.Status@108 sdc.TotalSize@112 sdc.Free@116").toString();
    }

    // get command -> reply length, layout; set command -> layout it stores into
    private static final Object[][] GETS = {{0x1008, 128, STATUS}, {0x1032, 36, OPR}, {0x3019, 52, IMG},
            {0x3005, 32, AUD}, {0x1022, 484, USERS}, {0x2004, 20, SDINFO}, {0x2002, 52, POLICY},
            {0x2006, 120, SCHEDULE}, {0x1009, 264, UPGRADE}, {0x6002, 268, WIFI}, {0x1041, 84, TIME}};
    private static final Object[][] SETS = {{0x1031, OPR}, {0x1021, USERS}, {0x1040, TIME}, {0x6001, WIFI},
            {0x2001, POLICY}, {0x2007, SCHEDULE}, {0x1007, UPGRADE}};
    // factory settings (keys not listed start at 0 / ""); Wi-Fi mode 2 is the app's AP mode (0 station)
    private static final Object[] DEFAULTS = {"dev.Name", "Lab Camera", "dev.Ip", IP, "dev.Mask", "255.0.0.0",
            "dev.Mac", "A1B2C3", "dev.SwVer", 100, "dev.BatLevel", 100, "dev.StaSinal", 80, "dev.Signal", -45,
            "dev.PowerSupply", 1, "usr.AdminName", "admin", "usr.AdminPwd", "admin",
            "wifi.Ssid", "HomeNet", "wifi.Psk", "12345678", "wifi.Mode", 2, "wifi.WifiStatus", 1,
            "wifi.Channel", 6, "wifi.Authtype", 3, "wifi.Dhcp", 1, "wifi.Ip", IP, "wifi.Mask", "255.0.0.0",
            "wifi.Gw", IP, "wifi.Dns1", IP, "time.Ntp_enable", 1, "time.Ntp_ser", "pool.ntp.org",
            "img.Brightness", 128, "img.Contrast", 128, "img.Saturation", 128, "img.Sharpness", 128,
            "img.FrameRate", 5, "img.BitRate", 250, "img.Osd", 1, "aud.BitWidth", 16, "aud.InputGain", 50,
            "aud.OutputGain", 50, "sd.SpMaxHour", 24, "sd.SpFullThreshold", 90, "sd.SpRecycle", 1,
            "sdc.Status", 4, "sdc.TotalSize", 8000, "opr.WaitConnTime", 1, "opr.VidScaleCX", 50,
            "opr.VidScaleCY", 50};
    // the simulated cameras: id, then the factory settings in which each differs from DEFAULTS
    // (dev.SwVer: the device type is bits 8-15; dev.Mjpeg 1: the live stream is JPEG frames, else I420)
    private static final Object[][] CAMERAS = {{ID},
            {"ABC-000005-PANCM", "dev.Name", "PTZ Camera", "usr.AdminPwd", "pan555", "dev.SwVer", 0x0564},
            {"ABC-000062-DUALC", "dev.Name", "Dual Camera", "usr.AdminPwd", "dual62", "dev.SwVer", 0x3E64, "dev.Mjpeg", 1},
            {"ABC-000095-DCARS", "dev.Name", "DCar", "usr.AdminPwd", "dcar95", "dev.SwVer", 0x5F64},
            {"ABC-000085-SUBDV", "dev.Name", "Sub Master", "usr.AdminPwd", "master85", "dev.SwVer", 0x5564},
            {"FTZL-000007-LCDPC", "dev.Name", "LCD PTZ", "usr.AdminPwd", "lcd777", "dev.SwVer", 0x0564}};
    // item of a "restore one item" request -> the key groups it restores
    private static final Object[][] ITEMS = {{5, "time."}, {10, "wifi."}, {17, "sd.", "sch."}};
    // custom (passthrough) commands as {get, set}: a set stores its body, the get returns it
    private static final int[][] CUSTOM = {{0x5061, 0x5062}, {0x5064, 0x5063}, {0x506c, 0x506b},
            {0x506e, 0x506f}, {0x5080, 0x5081}, {0x5004, 0x5005}, {0x5050, 0x5049}, {0x50e1, 0x50e2},
            {0x50e3, 0x50e4}, {0x50e5, 0x506d}, {0x50e7, 0x50e6}, {0x50e9, 0x50e8}, {0x50f9, 0x50fa}};
    // the library plays a phone-side file itself (no session), as the camera plays one of its card:
    // local command -> the card's command it works like
    private static final int[] LOCAL_PLAY = {0x3030, 0x3012, 0x3031, 0x3013, 0x3032, 0x3014, 0x3033, 0x3016,
            0x3034, 0x3017, 0x3036, 0x301C};
    // FileCtrlBean oprType -> reply id
    private static final int[] FILE_ACKS = {0x4110, 0x4120, 0x4101, 0x4102, 0x4103, 0x4104, 0x4105,
            0x4111, 0x4112, 0x4113, 0x4121, 0x4122, 0x4123};
    private static final String[] NEARBY = {"Office-2G", "Guest"};
    // the card's folders, with a folder a day (yyyyMMdd, UTC) below them, as the app names them
    private static final String RECORDS = "/sd/record", PICTURES = "/sd/snapshot";

    private static final Map<String, StandInCamera> cameras = new ConcurrentHashMap<>();   // by norm(id)

    // camera state; written only on the stand-in's thread
    private final String id;
    private final Object[] own;
    private final Map<String, Object> st = new ConcurrentHashMap<>();
    private final TreeMap<String, byte[]> files = new TreeMap<>();   // SD card; null content = folder
    private final Map<String, Integer> mtimes = new HashMap<>();
    private final Map<Integer, byte[]> custom = new HashMap<>();
    private int timeDelta;
    // library side, shared by the cameras
    private static final Map<String, Transfer> transfers = new HashMap<>();
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Session> locals = new ConcurrentHashMap<>();   // players of phone-side files
    private static final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private static volatile IpcLibJniCallBack callback;
    private static ScheduledExecutorService exec;
    private static String workDir = "";
    private static int nextSit, nextHandle = 1;
    private static volatile int localAudio;

    private static final class Session {
        final String did;
        final int sit;
        ScheduledFuture<?> live;
        int frames;
        File rec;   // phone-side file the library records the live stream to
        int recFrames;
        boolean merge;   // the library merges the live stream: its frames also go out as merged YUV
        final Map<Integer, Playback> plays = new HashMap<>();

        Session(String did, int sit) {
            this.did = did;
            this.sit = sit;
        }
    }

    // the camera ABC-000001-ABCDE; the library calls go to it
    static StandInCamera get() {
        return at(ID);
    }

    // the camera with this id, as it leaves the factory when first reached; null for another id
    static synchronized StandInCamera at(String did) {
        for (Object[] c : CAMERAS) {
            if (did != null && norm(did).equals(norm((String) c[0]))) {
                return cameras.computeIfAbsent(norm(did), k -> new StandInCamera(c));
            }
        }
        return null;
    }

    // a new library: the cameras as they leave the factory
    static synchronized void reset() {
        deInit();
        cameras.clear();
        callback = null;
        workDir = "";
        nextSit = 0;
        nextHandle = 1;
        localAudio = 0;
    }

    private StandInCamera(Object[] own) {
        this.id = (String) own[0];
        this.own = own;
        factory(null);
        custom.put(0x506c, new byte[24 * 7]);   // recording schedule (one byte per hour of the week): none set
        custom.put(0x50e1, le(15));   // longest recording file: 15 minutes
        custom.put(0x50f9, new byte[20]);   // cloud service record: type 0, no service bought
        custom.put(0x50e7, le(0));   // image direction: normal
        int now = now();
        files.put(RECORDS, null);
        files.put(PICTURES, null);
        for (int k = 1; k <= 3; k++) {
            int t = now - k * 3600;
            ByteArrayOutputStream rec = new ByteArrayOutputStream();
            for (int n = 0; n < REC_SECONDS; n++) {
                rec.write(frame(REC_W, REC_H, n, t), 0, REC_W * REC_H * 3 / 2);
            }
            putFile(dayFolder(RECORDS, t) + "/m1_" + t + "_" + REC_SECONDS + "_3_0_720P.avi", rec.toByteArray(), t);
            putFile(dayFolder(PICTURES, t) + "/p1_" + t + "_0_3_0_720P.jpg", jpeg(frame(REC_W, REC_H, 0, t), REC_W, REC_H), t);
        }
    }

    // ------------------------------------------------------------------ library calls

    static synchronized int init(String workDir) {
        StandInCamera.workDir = workDir == null ? "" : workDir;
        return 0;
    }

    static synchronized void deInit() {
        if (exec != null) {
            exec.shutdownNow();
            exec = null;
        }
        sessions.clear();
        locals.clear();
        statuses.clear();
        transfers.clear();
    }

    int setCallback(Context context) {
        callback = context instanceof IpcLibJniCallBack ? (IpcLibJniCallBack) context : null;
        return 0;
    }

    /**
     * The search ignores the network and returns at once with at most one node, always
     * ABC-000001-ABCDE with its stored name and address, so the other simulated cameras are never
     * found this way. A real search instead reports whichever devices answer on the network.
     */
    int search(int max, P2pNodeBase[] nodes) {
        if (nodes == null || max < 1 || nodes.length < 1) {
            return 0;
        }
        nodes[0] = new P2pNodeBase(IlnkConstant.DeviceType.CAMERA, ID, str(st.get("dev.Name")), str(st.get("dev.Ip")));
        return 1;
    }

    int connect(String did, String user, String pwd) {
        post(() -> {
            if (!isCamera(did)) {
                status(did, -1, IlnkConstant.P2PStatus.DEVICE_OFFLINE);
            } else if (!at(did).authorized(user, pwd)) {
                status(did, -1, IlnkConstant.P2PStatus.USER_INVALID);
            } else {
                Session s = sessions.get(norm(did));
                if (s == null) {
                    s = new Session(did, nextSit++ % 16);
                    sessions.put(norm(did), s);
                }
                status(did, s.sit, IlnkConstant.P2PStatus.USER_AUTHENTICATED);
            }
        });
        return 0;
    }

    int disconnect(String did) {
        post(() -> {
            drop(sessions.remove(norm(did)));
            status(did, -1, IlnkConstant.P2PStatus.DISCONNECTED);
        });
        return 0;
    }

    // last status reported for did: 10 while connected, 11 after a refused login, 0 otherwise
    int query(String did) {
        Integer s = did == null ? null : statuses.get(norm(did));
        return s == null ? 0 : s;
    }

    // the P2P server's id for a phone's uuid (the same uuid, the same id) and its check code
    static int devIdGet(String uuid, byte[] id, byte[] sec) {
        if (uuid == null || uuid.isEmpty() || id == null || sec == null) {
            return E_PARAM;
        }
        java.util.UUID h = java.util.UUID.nameUUIDFromBytes(uuid.getBytes(StandardCharsets.UTF_8));
        long m = h.getMostSignificantBits();
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "ABC-%06d-", 100000 + Math.floorMod(m, 900000)));
        for (int k = 0; k < 5; k++) {
            s.append((char) ('A' + Math.floorMod(m >> (24 + 5 * k), 26)));
        }
        text(id, 0, id.length, s.toString());
        text(sec, 0, sec.length, String.format(Locale.ROOT, "%08X", (int) h.getLeastSignificantBits()));
        return 0;
    }

    int cmdSend(String did, int sit, int cmd, Object bean) {
        if ((cmd & 0xFF00) == 0xF000) {
            Map<String, Object> m = props(bean);
            if (cmd == 0xF006 && num(m.get("type")) == 7 && did != null) {   // merge of the session's stream: x 1 on, 0 off
                post(() -> {
                    Session s = sessions.get(norm(did));
                    if (s != null) {
                        s.merge = num(m.get("x")) == 1;
                    }
                });
            }
            return 0;   // the library's local session/recording controls: nothing to send
        }
        Map<String, Object> b = props(bean);
        if (cmd == 0x3026) {
            localAudio = num(b.get("value"));
            return 0;
        }
        if (cmd == 0x3027) {
            return localAudio;
        }
        for (int i = 0; i < LOCAL_PLAY.length; i += 2) {
            if (cmd == LOCAL_PLAY[i] && did != null) {
                int peer = LOCAL_PLAY[i + 1];
                post(() -> playback(locals.computeIfAbsent(norm(did), k -> new Session(did, sit)), peer,
                        str(b.get("filename")), num(b.get("offset"))));
                return 0;
            }
        }
        if (did == null || !sessions.containsKey(norm(did))) {
            return E_SESSION;
        }
        post(() -> at(did).handle(did, sit, cmd, b));
        return 0;
    }

    // ------------------------------------------------------------------ commands

    private void handle(String did, int sit, int cmd, Map<String, Object> b) {
        Session ses = sessions.get(norm(did));
        if (ses == null) {
            return;
        }
        for (Object[] g : GETS) {
            if ((int) g[0] == cmd) {
                reply(did, sit, cmd + 0x100, build((int) g[1], (String) g[2]));
                return;
            }
        }
        for (Object[] g : SETS) {
            if ((int) g[0] == cmd) {
                store((String) g[1], b);
                if (cmd == 0x1040) {
                    timeDelta = num(st.get("time.Now")) - now();
                }
                ack(did, sit, cmd, 0);
                return;
            }
        }
        switch (cmd) {
            case 0x1013: // alias
                String name = null;
                for (Map.Entry<String, Object> e : b.entrySet()) {
                    if (e.getValue() instanceof String && (name == null || e.getKey().matches(".*(alias|name).*"))) {
                        name = (String) e.getValue();
                    }
                }
                if (name != null) {
                    st.put("dev.Name", name);
                }
                ack(did, sit, cmd, name == null ? E_PARAM : 0);
                break;
            case 0x1023: // change one account's password
                ack(did, sit, cmd, changeUser(str(b.get("account")), str(b.get("password"))));
                break;
            case 0x1003: // restore one item
                int item = num(b.get("value"));
                int ret = E_PARAM;
                for (Object[] it : ITEMS) {
                    if ((int) it[0] == item) {
                        for (int i = 1; i < it.length; i++) {
                            factory((String) it[i]);
                        }
                        ret = 0;
                    }
                }
                ack(did, sit, cmd, ret);
                break;
            case 0x1002: // factory reset, then restart
                factory(null);
                ack(did, sit, cmd, 0);
                reboot();
                break;
            case 0x1010:
            case 0x1011:
                ack(did, sit, cmd, 0);
                reboot();
                break;
            case 0x1030: // P2P settings: kept in the camera's state (it still answers under its own id)
                store(P2P, b);
                ack(did, sit, cmd, 0);
                break;
            case 0x3018:
            case 0x3004: { // one image / audio parameter by id
                String[] keys = keys(cmd == 0x3018 ? IMG : AUD);
                int idx = num(b.get("paramtype")) - (cmd == 0x3018 ? 1 : 0);
                if (idx >= 0 && idx < keys.length) {
                    st.put(keys[idx], num(b.get("paramvalue")));
                }
                ack(did, sit, cmd, idx >= 0 && idx < keys.length ? 0 : E_PARAM);
                break;
            }
            case 0x300A:
                st.put("img.Ircut", num(st.get("img.Ircut")) == 0 ? 1 : 0);
                ack(did, sit, cmd, 0);
                break;
            case 0x300B:
                st.put("dev.LightFill", num(st.get("dev.LightFill")) == 0 ? 1 : 0);
                ack(did, sit, cmd, 0);
                break;
            case 0x3000: // audio from / to the camera and video to it: accepted, no audio is produced
            case 0x3001:
            case 0x3002:
            case 0x3003:
            case 0x301D:
            case 0x301E:
                ack(did, sit, cmd, 0);
                break;
            case 0x3010:
                live(ses, true);
                break;
            case 0x3011:
                live(ses, false);
                break;
            case 0x3028: // local recording of the live stream (frames as sent), progress in event 5
            case 0x3040: // the same for an MJPEG stream
                ses.rec = local(ses, str(b.get("filename")));
                ses.rec.getParentFile().mkdirs();
                ses.rec.delete();
                ses.recFrames = 0;
                break;
            case 0x3029: // recording ends: event 5 with offset -1
            case 0x3041:
                if (ses.rec != null) {
                    transferEvent(ses, 5, -1, ses.rec.getPath());
                    ses.rec = null;
                }
                break;
            case 0x301A: {
                int[] wh = liveSize();
                reply(did, sit, 0x311A, jpeg(frame(wh[0], wh[1], ses.frames, 0), wh[0], wh[1]));
                break;
            }
            case 0x3012:
            case 0x3013:
            case 0x3014:
            case 0x3015:
            case 0x3016:
            case 0x3017:
            case 0x301C:
                playback(ses, cmd, str(b.get("filename")), num(b.get("offset")));
                break;
            case 0x2000: // format
                files.clear();
                files.put(RECORDS, null);
                files.put(PICTURES, null);
                ack(did, sit, cmd, 0);
                break;
            case 0x2008: { // SD card repair: a damaged file system (status 2) is mended, bad blocks dropped
                int sd = num(st.get("sdc.Status"));
                if (sd != 0) {
                    st.put("sdc.Status", sd == 2 ? 4 : sd);
                    st.put("sdc.BadSize", 0);
                }
                ack(did, sit, cmd, sd == 0 ? E_FAILED : 0);
                break;
            }
            case 0x2003: // recording now on / off
                st.put("sdc.Status", num(b.get("value")) == 1 ? 7 : 4);
                ack(did, sit, cmd, 0);
                break;
            case 0x2005:
            case 0x2009:
                reply(did, sit, cmd + 0x100, recordList(cmd == 0x2005 ? RECORDS : PICTURES,
                        num(b.get("pageindex")), num(b.get("pagesize"))));
                break;
            case 0x200A: { // picture content by name
                String path = find(str(b.get("filename")));
                byte[] data = path == null ? null : files.get(path);
                reply(did, sit, 0x210A, data == null ? le(E_NO_FILE)
                        : ByteBuffer.allocate(4 + data.length).put(new byte[4]).put(data).array());
                break;
            }
            case 0x200B:
            case 0x200C: {
                String path = find(str(b.get("filename")));
                if (path != null) {
                    remove(path);
                }
                byte[] r = le(136, path == null ? E_NO_FILE : 0);
                ByteBuffer.wrap(r).order(ByteOrder.LITTLE_ENDIAN).putInt(4, num(b.get("offset")));
                text(r, 8, 128, str(b.get("filename")));
                reply(did, sit, cmd + 0x100, r);
                break;
            }
            case 0x6003:
                reply(did, sit, 0x6103, wifiScan());
                break;
            case 0x4000:
                file(ses, num(b.get("oprtype")), num(b.get("offset")), str(b.get("srcname")), str(b.get("dstname")));
                break;
            case 0x50FF:
                passThrough(did, sit, b);
                break;
            default:
                LogUtils.log("StandInCamera: unknown command 0x" + Integer.toHexString(cmd));
                ack(did, sit, cmd, E_ILLEGAL);
                break;
        }
    }

    private boolean authorized(String user, String pwd) {
        for (String role : new String[]{"Admin", "Operator", "Visitor"}) {
            String name = str(st.get("usr." + role + "Name"));
            if (!name.isEmpty() && name.equals(user) && str(st.get("usr." + role + "Pwd")).equals(str(pwd))) {
                return true;
            }
        }
        return false;
    }

    private int changeUser(String account, String pwd) {
        for (String role : new String[]{"Admin", "Operator", "Visitor"}) {
            if (!account.isEmpty() && account.equals(str(st.get("usr." + role + "Name")))) {
                st.put("usr." + role + "Pwd", pwd);
                return 0;
            }
        }
        return E_NO_USER;
    }

    // restores the keys starting with prefix (all keys for null) to the factory values
    private void factory(String prefix) {
        st.keySet().removeIf(k -> prefix == null || k.startsWith(prefix));
        for (int i = 0; i < DEFAULTS.length; i += 2) {
            if (prefix == null || ((String) DEFAULTS[i]).startsWith(prefix)) {
                st.put((String) DEFAULTS[i], DEFAULTS[i + 1]);
            }
        }
        for (int i = 1; i < own.length; i += 2) {
            if (prefix == null || ((String) own[i]).startsWith(prefix)) {
                st.put((String) own[i], own[i + 1]);
            }
        }
        if (prefix == null || prefix.equals("time.")) {
            timeDelta = 0;
        }
    }

    // the camera restarts: its session ends a second later, and it can be reached again
    private void reboot() {
        exec.schedule(guard(() -> {
            Session s = sessions.remove(norm(id));
            if (s != null) {
                drop(s);
                status(s.did, -1, IlnkConstant.P2PStatus.DISCONNECTED);
            }
        }), 1, TimeUnit.SECONDS);
    }

    private void drop(Session s) {
        if (s == null) {
            return;
        }
        if (s.live != null) {
            s.live.cancel(false);
        }
        for (Playback p : s.plays.values()) {
            p.future.cancel(false);
        }
        transfers.values().removeIf(t -> {
            if (t.ses == s) {
                t.future.cancel(false);
            }
            return t.ses == s;
        });
    }

    // ------------------------------------------------------------------ live video

    private int[] liveSize() {
        int res = Math.max(0, Math.min(2, num(st.get("img.Resolution"))));
        return new int[]{64 * (res + 1), 48 * (res + 1)};
    }

    private void live(Session s, boolean on) {
        if (s.live != null) {
            s.live.cancel(false);
            s.live = null;
        }
        ack(s.did, s.sit, on ? 0x3010 : 0x3011, 0);
        if (!on) {
            return;
        }
        int fps = Math.max(1, Math.min(10, num(st.get("img.FrameRate"))));
        int[] wh = liveSize();
        event(s.did, s.sit, 8, ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(wh[0]).putInt(wh[1]).putInt(num(st.get("img.BitRate"))).putInt(fps).array());
        s.live = exec.scheduleAtFixedRate(guard(() -> {
            int[] size = liveSize();
            boolean mjpeg = num(st.get("dev.Mjpeg")) == 1;
            byte[] yuv = frame(size[0], size[1], s.frames, 0);
            byte[] f = mjpeg ? jpeg(yuv, size[0], size[1]) : yuv;
            IpcLibJniCallBack cb = callback;
            if (cb != null) {
                cb.iLnk_DataBlock(s.did, s.sit, 0, mjpeg ? 2 : 1, f, f.length, s.frames * 1000 / fps, s.frames, size[0], size[1]);
                if (s.merge) {   // the merged picture, type 9, laid out as live YUV
                    cb.iLnk_DataBlock(s.did, s.sit, 0, 9, yuv, yuv.length, s.frames * 1000 / fps, s.frames, size[0], size[1]);
                }
            }
            s.frames++;
            File rec = s.rec;
            if (rec != null) {
                try (FileOutputStream o = new FileOutputStream(rec, true)) {
                    o.write(f);
                } catch (Exception e) {
                    LogUtils.log("StandInCamera: " + e);
                }
                transferEvent(s, 5, ++s.recFrames, rec.getPath());
            }
        }), LATENCY_MS, 1000 / fps, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------------ SD and local playback

    private final class Playback implements Runnable {
        final Session ses;
        final int handle;
        final String name;
        final byte[] data;
        final boolean local;
        final int start;   // the recording's start, epoch seconds (from its name); frames carry it + offset
        int index, step = 1;
        boolean paused;
        ScheduledFuture<?> future;

        Playback(Session ses, int handle, String name, byte[] data) {
            this.ses = ses;
            this.handle = handle;
            this.name = name;
            this.data = data;
            this.local = locals.get(norm(ses.did)) == ses;
            String[] parts = base(name).split("_");
            this.start = parts.length > 1 && parts[1].matches("\\d{1,10}") ? (int) Long.parseLong(parts[1]) : 0;
        }

        int count() {
            return data.length / (REC_W * REC_H * 3 / 2);
        }

        @Override
        public void run() {
            if (paused) {
                return;
            }
            if (index >= count()) {
                future.cancel(false);
                ses.plays.remove(handle);
                if (local) {
                    localEvent(ses, handle, 1, handle, name);
                } else {
                    reply(ses.did, ses.sit, 0x311B, playInfo(handle, index, name));
                }
                return;
            }
            int size = REC_W * REC_H * 3 / 2;
            byte[] f = Arrays.copyOfRange(data, index * size, (index + 1) * size);
            IpcLibJniCallBack cb = callback;
            if (cb != null) {
                int pts = start + index * REC_SECONDS / Math.max(1, count());
                cb.iLnk_DataBlock(ses.did, local ? handle : ses.sit, handle, local ? 8 : 7, f, f.length, pts, index, REC_W, REC_H);
            }
            index += step;
        }
    }

    private static byte[] playInfo(int handle, int offset, String name) {
        byte[] r = le(136, handle);
        ByteBuffer.wrap(r).order(ByteOrder.LITTLE_ENDIAN).putInt(4, offset);
        text(r, 8, 128, name);
        return r;
    }

    // events 11 of a local player, which reports on its own sit (its handle) as its frames do: 2 the
    // start reply (the player's handle, or error < 0 on the caller's sit), 0 started, 1 ended (the handle)
    private void localEvent(Session s, int sit, int type, int value, String name) {
        byte[] e = le(136, type);
        ByteBuffer.wrap(e).order(ByteOrder.LITTLE_ENDIAN).putInt(4, value);
        text(e, 8, 128, name);
        event(s.did, sit, 11, e);
    }

    // a phone-side file: a path, or a name in the device's video folder
    private byte[] localFile(Session s, String name) {
        File f = local(s, name);
        try {
            return Files.readAllBytes((f.isFile() ? f : new File(local(s, "video"), name)).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    private void playback(Session s, int cmd, String name, int offset) {
        boolean local = locals.get(norm(s.did)) == s;
        if (cmd == 0x3012) {
            String path = local ? null : find(name);
            byte[] data = local ? localFile(s, name) : path == null ? null : files.get(path);
            if (data == null || data.length < REC_W * REC_H * 3 / 2) {
                int err = data == null ? (local ? E_OPEN : E_NO_FILE) : E_PLAY_SRC;
                if (local) {
                    localEvent(s, s.sit, 2, err, name);
                } else {
                    reply(s.did, s.sit, 0x3112, playInfo(err, offset, name));
                }
                return;
            }
            Playback p = new Playback(s, nextHandle++, name, data);
            p.index = Math.max(0, Math.min(p.count() - 1, offset * p.count() / REC_SECONDS));
            s.plays.put(p.handle, p);
            if (local) {
                localEvent(s, p.handle, 2, p.handle, name);
                localEvent(s, p.handle, 0, p.handle, name);
            } else {
                reply(s.did, s.sit, 0x3112, playInfo(p.handle, offset, name));
            }
            p.future = exec.scheduleAtFixedRate(guard(p), LATENCY_MS, 200, TimeUnit.MILLISECONDS);
            return;
        }
        int ret = E_NO_FILE;
        for (Playback p : new ArrayList<>(s.plays.values())) {
            if (!p.name.equals(name)) {
                continue;
            }
            ret = 0;
            if (cmd == 0x3013) {
                p.future.cancel(false);
                s.plays.remove(p.handle);
            } else if (cmd == 0x3014 || cmd == 0x301C) {  // seek / step to offset seconds
                p.index = Math.max(0, Math.min(p.count(), offset * p.count() / REC_SECONDS));
            } else if (cmd == 0x3015) {
                p.step = Math.max(1, offset);
            } else {
                p.paused = cmd == 0x3016;
            }
        }
        if (!local) {
            ack(s.did, s.sit, cmd, ret);
        }
    }

    // ------------------------------------------------------------------ SD card and files

    private static String norm(String id) {
        return id.replace("-", "").toUpperCase();
    }

    private static boolean isCamera(String did) {
        return at(did) != null;
    }

    private static String cpath(String p) {
        p = ("/" + (p == null ? "" : p.trim())).replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static String base(String p) {
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private static boolean dirLike(String p) {
        return p == null || p.isEmpty() || p.endsWith("/") || !base(p).contains(".");
    }

    private static String dayFolder(String dir, int time) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return dir + "/" + f.format(new java.util.Date(time * 1000L));
    }

    private void putFile(String path, byte[] data, int time) {
        for (int i = path.indexOf('/', 1); i > 0; i = path.indexOf('/', i + 1)) {
            files.putIfAbsent(path.substring(0, i), null);
        }
        files.put(path, data);
        mtimes.put(path, time);
    }

    private void remove(String path) {
        files.keySet().removeIf(k -> k.equals(path) || k.startsWith(path + "/"));
    }

    // a path, or a bare name looked up anywhere on the card
    private String find(String name) {
        if (files.containsKey(cpath(name)) && files.get(cpath(name)) != null) {
            return cpath(name);
        }
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (e.getValue() != null && base(e.getKey()).equals(name)) {
                return e.getKey();
            }
        }
        return null;
    }

    private List<String> children(String dir) {
        List<String> r = new ArrayList<>();
        String pre = dir.equals("/") ? "/" : dir + "/";
        for (String k : files.keySet()) {
            if (k.startsWith(pre) && k.length() > pre.length() && k.indexOf('/', pre.length()) < 0) {
                r.add(k);
            }
        }
        return r;
    }

    private byte[] recordList(String dir, int pageIndex, int pageSize) {
        List<String> all = new ArrayList<>();
        for (String p : files.keySet()) {
            if (p.startsWith(dir + "/") && files.get(p) != null) {
                all.add(p);
            }
        }
        all.sort((a, c) -> mtimes.getOrDefault(c, 0) - mtimes.getOrDefault(a, 0));
        int size = pageSize > 0 ? pageSize : 128;
        int from = Math.min(all.size(), Math.max(0, pageIndex) * size);
        List<String> page = all.subList(from, Math.min(all.size(), from + size));
        StringBuilder s = new StringBuilder("record_num0=" + page.size() + ";");
        for (int i = 0; i < page.size(); i++) {
            s.append("record_name0[").append(i).append("]=").append(base(page.get(i))).append(';')
                    .append("record_size0[").append(i).append("]=").append(files.get(page.get(i)).length).append(';');
        }
        s.append("PageIndex=").append(pageIndex).append(";PageSize=").append(size).append(";RecordCount=")
                .append(all.size()).append(";PageCount=").append((all.size() + size - 1) / size).append(';');
        return s.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private void file(Session s, int opr, int offset, String src, String dst) {
        int id = opr >= 0 && opr < FILE_ACKS.length ? FILE_ACKS[opr] : 0x4100;
        String from = cpath(src), to = cpath(dst);
        int ret = 0;
        Transfer start = null;
        switch (opr) {
            case 0: { // download: camera file -> phone
                byte[] data = files.get(from);
                File out = local(s, dst);
                if (out.isDirectory() || dirLike(dst)) {
                    out = new File(out, base(from));
                }
                if (data == null) {
                    ret = E_NO_FILE;
                } else {
                    start = new Transfer(s, src, false, data, out, null);
                }
                break;
            }
            case 1: { // upload: phone file -> camera
                File in = local(s, src);
                byte[] data = null;
                try {
                    data = Files.readAllBytes(in.toPath());
                } catch (Exception e) {
                    ret = E_NO_FILE;
                }
                if (data != null) {
                    boolean intoFolder = dirLike(dst) || (files.containsKey(to) && files.get(to) == null);
                    start = new Transfer(s, src, true, data, null, intoFolder ? cpath(to + "/" + in.getName()) : to);
                }
                break;
            }
            case 2: // new folder
                if (!files.containsKey(from)) {
                    putFile(from, null, now());
                }
                break;
            case 3:
            case 5: { // rename / move (into a folder when the target is one)
                String target = opr == 5 && files.containsKey(to) && files.get(to) == null ? cpath(to + "/" + base(from)) : to;
                ret = files.containsKey(from) && !from.equals("/") ? 0 : E_NO_FILE;
                for (String k : new ArrayList<>(files.keySet())) {
                    if (ret == 0 && (k.equals(from) || k.startsWith(from + "/"))) {
                        String nk = target + k.substring(from.length());
                        putFile(nk, files.remove(k), mtimes.getOrDefault(k, now()));
                    }
                }
                byte[] r = le(516, ret);
                text(r, 4, 256, src);
                text(r, 260, 256, dst);
                reply(s.did, s.sit, id, r);
                return;
            }
            case 4:
                if (!files.containsKey(from) || from.equals("/")) {
                    ret = E_NO_FILE;
                } else {
                    remove(from);
                }
                break;
            case 6: { // folder listing: [n][n x (type 1 file / 2 folder, size, mtime, name[64])]
                List<String> kids = children(from);
                if (kids.isEmpty()) {
                    reply(s.did, s.sit, id, le(files.containsKey(from) || from.equals("/") ? 0 : E_NO_FILE));
                    return;
                }
                ByteBuffer r = ByteBuffer.allocate(4 + 76 * kids.size()).order(ByteOrder.LITTLE_ENDIAN);
                r.putInt(kids.size());
                for (String k : kids) {
                    byte[] d = files.get(k);
                    r.putInt(d == null ? 2 : 1).putInt(d == null ? 0 : d.length).putInt(mtimes.getOrDefault(k, 0));
                    byte[] n = new byte[64];
                    text(n, 0, 64, base(k));
                    r.put(n);
                }
                reply(s.did, s.sit, id, r.array());
                return;
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12: { // pause / resume / cancel a transfer
                Transfer t = transfers.get(src);
                if (t == null) {
                    ret = E_NO_FILE;
                } else if (opr == 9 || opr == 12) {
                    t.future.cancel(false);
                    transfers.remove(src);
                } else {
                    t.paused = opr == 7 || opr == 10;
                }
                break;
            }
            default:
                ack(s.did, s.sit, 0x4000, E_ILLEGAL);
                return;
        }
        byte[] r = le(268, ret);
        ByteBuffer.wrap(r).order(ByteOrder.LITTLE_ENDIAN).putInt(4, opr).putInt(8, offset);
        text(r, 12, 256, src);
        reply(s.did, s.sit, id, r);
        if (start != null) {
            transfers.put(src, start);
            transferEvent(s, opr == 0 ? 1 : 3, start.data.length, src);
            start.future = exec.scheduleWithFixedDelay(guard(start), LATENCY_MS, 50, TimeUnit.MILLISECONDS);
        } else if (ret != 0 && (opr == 0 || opr == 1)) {
            transferEvent(s, opr == 0 ? 1 : 3, ret, src);
        }
    }

    // a phone-side path inside the app's folder (the work folder's parent); any other, as a relative
    // one, is taken from the device's folder in the library's work folder
    private File local(Session s, String path) {
        File f = new File(str(path)), work = new File(workDir.isEmpty() ? "." : workDir);
        boolean inApp = f.isAbsolute() && f.toPath().normalize().startsWith(work.getAbsoluteFile().getParentFile().toPath());
        return inApp ? f : new File(new File(work, norm(s.did)), str(path));
    }

    private final class Transfer implements Runnable {
        final Session ses;
        final String name;
        final boolean up;
        final byte[] data;
        final File local;
        final String target;
        int pos;
        boolean paused;
        ScheduledFuture<?> future;

        Transfer(Session ses, String name, boolean up, byte[] data, File local, String target) {
            this.ses = ses;
            this.name = name;
            this.up = up;
            this.data = data;
            this.local = local;
            this.target = target;
        }

        @Override
        public void run() {
            if (paused) {
                return;
            }
            int n = Math.min(CHUNK, data.length - pos);
            if (!up) {
                local.getParentFile().mkdirs();
                try (FileOutputStream o = new FileOutputStream(local, pos > 0)) {
                    o.write(data, pos, n);
                } catch (Exception e) {
                    end(E_OPEN);
                    return;
                }
            }
            pos += n;
            if (pos < data.length) {
                transferEvent(ses, up ? 4 : 2, pos, name);
                return;
            }
            if (up) {
                putFile(target, data, now());
            }
            end(0);
        }

        private void end(int code) {
            future.cancel(false);
            transfers.remove(name);
            transferEvent(ses, up ? 4 : 2, code, name);
        }
    }

    // events 1/3 (transfer accepted: the size) and 2/4 (progress > 0, done 0, failed < 0): [offset][name[128]]
    private void transferEvent(Session s, int type, int offset, String name) {
        byte[] e = le(132, offset);
        text(e, 4, 128, name);
        event(s.did, s.sit, type, e);
    }

    /**
     * The scan result is fixed rather than heard over the air. It lists the stored SSID, if one is
     * set, followed by the two NEARBY names. Each entry's six bytes at offset 64 come from the
     * name's hashCode, and its two signal values fall by 12 per position, so the first entry gets
     * -40 and the second -52.
     */
    private byte[] wifiScan() {
        List<String> ssids = new ArrayList<>();
        if (!str(st.get("wifi.Ssid")).isEmpty()) {
            ssids.add(str(st.get("wifi.Ssid")));
        }
        ssids.addAll(Arrays.asList(NEARBY));
        ByteBuffer r = ByteBuffer.allocate(4 + 92 * ssids.size()).order(ByteOrder.LITTLE_ENDIAN);
        r.putInt(ssids.size());
        for (int i = 0; i < ssids.size(); i++) {
            byte[] e = new byte[72];
            text(e, 0, 64, ssids.get(i));
            int h = ssids.get(i).hashCode();
            for (int k = 0; k < 6; k++) {
                e[64 + k] = (byte) (h >> (k * 5));
            }
            r.put(e).putInt(3).putInt(-40 - 12 * i).putInt(-40 - 12 * i).putInt(1).putInt(1 + 5 * i);
        }
        return r.array();
    }

    private void passThrough(String did, int sit, Map<String, Object> b) {
        byte[] d = b.get("data") instanceof byte[] ? (byte[]) b.get("data") : new byte[0];
        int len = Math.min(num(b.get("len")), d.length);
        if (len < 12 || d[0] != 0x01 || d[1] != 0x0A) {
            ack(did, sit, 0x50FF, E_PARSE);
            return;
        }
        int cmd = ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
        int ret = E_ILLEGAL;
        byte[] body = new byte[0];
        for (int[] pair : CUSTOM) {
            if (cmd == pair[1]) {   // the answer carries what was stored
                custom.put(pair[0], body = Arrays.copyOfRange(d, 12, len));
                ret = 0;
            } else if (cmd == pair[0]) {
                body = custom.getOrDefault(pair[0], body);
                ret = custom.containsKey(pair[0]) ? 0 : E_FAILED;
            }
        }
        if (cmd == 0x50F8 && len >= 16) {   // CDS (day/night sensor), normal 1 / reversed 0: kept, answered back
            body = Arrays.copyOfRange(d, 12, 16);
            st.put("dev.Cds", ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt());
            ret = 0;
        }
        if (cmd == 0x5049 && len >= 24) {
            body = ptz(d);
        }
        ByteBuffer r = ByteBuffer.allocate(20 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        r.putInt(0).putInt(12 + body.length).put((byte) 0x01).put((byte) 0x0A)
                .order(ByteOrder.BIG_ENDIAN).putShort((short) (cmd + 0x100)).putShort((short) (body.length + 4))
                .put((byte) 0xFF).put((byte) 0xFF).order(ByteOrder.LITTLE_ENDIAN).putInt(ret).put(body);
        reply(did, sit, 0x51FF, r.array());
    }

    // a PTZ command {type, param, value} (big-endian) after the 12-byte header: a preset set (1, 0, n),
    // delete (1, 4, n) or clear (1, 5) changes the preset bitmask (bit n-1 for preset n). The answer,
    // as CmdPars.GetPtz reads it: type and param, then the value little-endian, for a preset query
    // (1, 3) the bitmask.
    private byte[] ptz(byte[] d) {
        ByteBuffer q = ByteBuffer.wrap(d, 12, 12);
        int type = q.getInt(), param = q.getInt(), value = q.getInt();
        int mask = num(st.get("ptz.Presets"));
        if (type == 1 && value >= 1 && value <= 32) {
            mask = param == 0 ? mask | 1 << (value - 1) : param == 4 ? mask & ~(1 << (value - 1)) : mask;
        }
        st.put("ptz.Presets", type == 1 && param == 5 ? 0 : mask);
        return ByteBuffer.allocate(12).putInt(type).putInt(param).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(type == 1 && param == 3 ? mask : value).array();
    }

    // ------------------------------------------------------------------ state <-> bytes

    private static int now() {
        return (int) Instant.now().getEpochSecond();   // real time, as the app sees it
    }

    private void refresh() {
        st.put("time.Now", now() + timeDelta);
        long used = 0;
        int recs = 0, pics = 0;
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (e.getValue() != null) {
                used += e.getValue().length;
                recs += e.getKey().startsWith(RECORDS + "/") ? 1 : 0;
                pics += e.getKey().startsWith(PICTURES + "/") ? 1 : 0;
            }
        }
        // Card use is counted only from the in-memory file contents and rounded up to whole
        // millions of bytes, so 46,080 bytes gives 1. Free space is the fixed total of 8000 from
        // DEFAULTS minus that figure, whereas a real card reports its own capacity.
        st.put("sdc.UsedSize", (int) ((used + 999999) / 1000000));
        st.put("sdc.Free", num(st.get("sdc.TotalSize")) - num(st.get("sdc.UsedSize")));
        st.put("sdc.RecNmb", recs);
        st.put("sdc.PicNmb", pics);
    }

    private byte[] build(int len, String spec) {
        refresh();
        ByteBuffer bb = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
        for (String f : spec.split(" ")) {
            String[] p = f.split("[@:]");
            Object v = st.get(p[0]);
            int off = Integer.parseInt(p[1]);
            String type = p.length > 2 ? p[2] : "";
            if (type.equals("b")) {
                bb.put(off, (byte) num(v));
            } else if (type.equals("h")) {
                bb.putShort(off, (short) num(v));
            } else if (type.equals("ip")) {
                String[] q = str(v).split("\\.");
                for (int i = 0; i < 4 && q.length == 4; i++) {
                    bb.put(off + i, (byte) Integer.parseInt(q[i]));
                }
            } else if (type.startsWith("s")) {
                text(bb.array(), off, Integer.parseInt(type.substring(1)), str(v));
            } else {
                bb.putInt(off, num(v));
            }
        }
        return bb.array();
    }

    private void store(String spec, Map<String, Object> b) {
        for (String key : keys(spec)) {
            Object v = b.get(key.substring(key.indexOf('.') + 1).toLowerCase(Locale.ROOT));
            if (v instanceof Number || v instanceof Boolean) {
                st.put(key, num(v));
            } else if (v != null && !(v instanceof byte[])) {
                st.put(key, v.toString());
            }
        }
    }

    private static String[] keys(String spec) {
        return spec.replaceAll("@\\S*", "").split(" ");
    }

    // the bean's getters (getX -> "x") and fields (x -> "x"), lower-cased, read when the command is sent
    private static Map<String, Object> props(Object bean) {
        Map<String, Object> m = new HashMap<>();
        if (bean == null) {
            return m;
        }
        for (Method g : bean.getClass().getMethods()) {
            if (g.getParameterCount() == 0 && g.getName().startsWith("get") && g.getName().length() > 3
                    && !Modifier.isStatic(g.getModifiers()) && g.getDeclaringClass() != Object.class) {
                try {
                    Object v = g.invoke(bean);
                    if (v != null) {
                        m.put(g.getName().substring(3).toLowerCase(Locale.ROOT), v);
                    }
                } catch (Exception ignored) {
                    // a getter that fails leaves its property unset
                }
            }
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getName().startsWith("__")) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    if (v != null) {
                        m.putIfAbsent(f.getName().toLowerCase(Locale.ROOT), v);
                    }
                } catch (Exception ignored) {
                    // an unreadable field leaves its property unset
                }
            }
        }
        return m;
    }

    private static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean && (Boolean) v ? 1 : 0;
    }

    private static String str(Object v) {
        return v == null ? "" : v.toString();
    }

    private static byte[] le(int v) {
        return le(4, v);
    }

    private static byte[] le(int len, int first) {
        return ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN).putInt(0, first).array();
    }

    private static void text(byte[] dst, int off, int max, String s) {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, dst, off, Math.min(b.length, max));
    }

    // ------------------------------------------------------------------ callbacks

    private static synchronized void post(Runnable r) {
        if (exec == null) {
            exec = Executors.newSingleThreadScheduledExecutor(t -> {
                Thread th = new Thread(t, "StandInCamera");
                th.setDaemon(true);
                return th;
            });
        }
        exec.schedule(guard(r), LATENCY_MS, TimeUnit.MILLISECONDS);
    }

    private static Runnable guard(Runnable r) {
        return () -> {
            try {
                r.run();
            } catch (Throwable e) {
                LogUtils.log("StandInCamera: " + e);
                e.printStackTrace();
            }
        };
    }

    private void status(String did, int sit, int status) {
        statuses.put(norm(did), status);
        event(did, sit, 0, le(status));
    }

    private void event(String did, int sit, int type, byte[] data) {
        IpcLibJniCallBack cb = callback;
        if (cb != null) {
            cb.iLnk_Event(did, sit, type, data, data.length);
        }
    }

    private void reply(String did, int sit, int id, byte[] data) {
        IpcLibJniCallBack cb = callback;
        if (cb != null) {
            cb.iLnk_CmdRecv(did, sit, id, data, data.length);
        }
    }

    private void ack(String did, int sit, int cmd, int result) {
        reply(did, sit, cmd + 0x100, le(result));
    }

    // ------------------------------------------------------------------ pictures

    // a generated I420 frame: a gradient tinted by seed with a bar that moves with n
    static byte[] frame(int w, int h, int n, int seed) {
        byte[] f = new byte[w * h * 3 / 2];
        int bar = (n * 4) % w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                f[y * w + x] = (byte) (Math.abs(x - bar) < 3 ? 235 : 16 + (x + y) * 200 / (w + h));
            }
        }
        int q = (w / 2) * (h / 2);
        Arrays.fill(f, w * h, w * h + q, (byte) (64 + Math.floorMod(seed, 128)));
        Arrays.fill(f, w * h + q, w * h + 2 * q, (byte) (192 - Math.floorMod(seed / 7, 128)));
        return f;
    }

    // BT.601 YUV (limited range) to packed RGB 0xRRGGBB
    static int rgb(int y, int u, int v) {
        int c = 298 * (y - 16), d = u - 128, e = v - 128;
        int r = clamp((c + 409 * e + 128) >> 8), g = clamp((c - 100 * d - 208 * e + 128) >> 8),
                b = clamp((c + 516 * d + 128) >> 8);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : Math.min(x, 255);
    }

    static int toRgb565(byte[] yuv, byte[] out, int w, int h) {
        if (yuv == null || out == null || w <= 0 || h <= 0 || yuv.length < w * h * 3 / 2 || out.length < w * h * 2) {
            return -1;
        }
        int q = (w / 2) * (h / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ci = (y / 2) * (w / 2) + x / 2;
                int p = rgb(yuv[y * w + x] & 0xFF, yuv[w * h + ci] & 0xFF, yuv[w * h + q + ci] & 0xFF);
                int v = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p & 0xFF) >> 3);
                out[2 * (y * w + x)] = (byte) v;            // little-endian, as Bitmap.copyPixelsFromBuffer reads RGB_565
                out[2 * (y * w + x) + 1] = (byte) (v >> 8);
            }
        }
        return 0;
    }

    // rotates each I420 plane clockwise by 90, 180 or 270 degrees
    static int rotate(byte[] src, byte[] dst, int w, int h, int degrees) {
        if (src == null || dst == null || w <= 0 || h <= 0 || src.length < w * h * 3 / 2 || dst.length < w * h * 3 / 2
                || degrees % 90 != 0) {
            return -1;
        }
        int d = Math.floorMod(degrees, 360);
        int[][] planes = {{0, w, h}, {w * h, w / 2, h / 2}, {w * h + (w / 2) * (h / 2), w / 2, h / 2}};
        for (int[] pl : planes) {
            int o = pl[0], pw = pl[1], ph = pl[2];
            for (int y = 0; y < ph; y++) {
                for (int x = 0; x < pw; x++) {
                    int t = d == 90 ? x * ph + (ph - 1 - y) : d == 180 ? (ph - 1 - y) * pw + (pw - 1 - x)
                            : d == 270 ? (pw - 1 - x) * ph + y : y * pw + x;
                    dst[o + t] = src[o + y * pw + x];
                }
            }
        }
        return 0;
    }

    static byte[] jpeg(byte[] yuv, int w, int h) {
        int[] px = new int[w * h];
        int q = (w / 2) * (h / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ci = (y / 2) * (w / 2) + x / 2;
                px[y * w + x] = 0xFF000000 | rgb(yuv[y * w + x] & 0xFF, yuv[w * h + ci] & 0xFF, yuv[w * h + q + ci] & 0xFF);
            }
        }
        Bitmap bm = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bm.recycle();
        return out.toByteArray();
    }
}
