/*
 * Feeds camera replies as raw bytes into MyApp.iLnk_CmdRecv and records what reaches a registered
 * callback. Each test builds a reply with CorePhone.reply and the text helper, passes it through
 * recv under one device id, then checks the fields the callback received. A fixed byte layout is
 * assumed for each reply, so the offsets used here must match the app's parser. One test calls
 * IpcByte2ObjectParser.ParseWifiParam directly to check the bare Wi-Fi layout.
 */
package com.lanviren.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.MyApp;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.DevUsersBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.WifiSettingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replies of the camera, as bytes, handed to MyApp.iLnk_CmdRecv the way the P2P library hands
 * them over, and what reaches the app's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcReplyDispatchTest {
    private static final String DID = "ABC-000001-ABCDE";

    /**
     * Each ack is recorded as "cmdId:ack" in decimal, in the order they arrive.
     */
    private final List<String> acks = new ArrayList<>();
    private WifiSettingBean wifi;
    private DevUsersBean users;
    private DevStatusBean status;
    private List<FileTransferBean> records;

    /**
     * Only the five overridden callbacks record anything; each keeps the latest value, which the
     * tests then assert on.
     */
    private final SimpleIpcLibCallBack screen = new SimpleIpcLibCallBack() {
        @Override
        public void CB_CmdAck(String did, int sit, int cmdId, int ack) {
            acks.add(cmdId + ":" + ack);
        }

        @Override
        public void CB_WifiSettingGet(String did, int sit, int ret, WifiSettingBean bean) {
            wifi = bean;
        }

        @Override
        public void CB_DevStatus(String did, int sit, int ret, DevStatusBean bean) {
            status = bean;
        }

        @Override
        public void CB_UserGet(String did, int sit, int ret, DevUsersBean bean) {
            users = bean;
        }

        @Override
        public void CB_SdRecFileListEx(String did, int sit, List<FileTransferBean> list, int pages,
                                       int page, int count, int total) {
            records = list;
        }
    };

    /**
     * Registered before each test and removed after it, so this callback is never left registered
     * into the next test.
     */
    @Before
    public void register() {
        MyApp.addP2PAppCallBack(screen);
    }

    @After
    public void unregister() {
        MyApp.removeP2PAppCallBack(screen);
    }

    /**
     * Always uses site 3 and the whole array length as the data length.
     */
    private static void recv(int cmdId, byte[] data) {
        ((MyApp) RuntimeEnvironment.getApplication()).iLnk_CmdRecv(DID, 3, cmdId, data, data.length);
    }

    /**
     * Writes into the backing array without moving the buffer's position and adds no terminator.
     */
    private static void text(ByteBuffer b, int at, String s) {
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, b.array(), at, t.length);
    }

    /** The Wi-Fi settings reply (0x6102) and the user list (0x1122), each field where it belongs. */
    @Test
    public void wifiSettingsAndUserListReachTheirCallbacks() {
        // In this reply the ints come first, at bytes 4 to 27, and the strings start at byte 28.
        ByteBuffer w = CorePhone.reply(268).putInt(4, 1).putInt(8, 1).putInt(16, 6).putInt(20, 4).putInt(24, 1);
        text(w, 28, "LabNet");
        // 34 characters, more than 32; the next field starts at 188, so the key field spans 128
        // bytes and must be read whole.
        text(w, 60, "a-long-passphrase-of-33-characters");
        text(w, 188, "192.168.1.20");
        text(w, 204, "255.255.255.0");
        text(w, 220, "192.168.1.1");
        recv(0x6102, w.array());
        assertEquals("LabNet", wifi.getSsid());
        assertEquals("a-long-passphrase-of-33-characters", wifi.getPsk());
        assertEquals("192.168.1.20", wifi.getIp());
        assertEquals("255.255.255.0", wifi.getMask());
        assertEquals("192.168.1.1", wifi.getGw());
        assertEquals(6, wifi.getChannel());
        assertEquals(4, wifi.getAuthtype());

        ByteBuffer u = CorePhone.reply(484);
        text(u, 4, "admin");
        // The name field is 32 bytes (4 to 36); the password here is 41 characters and fits in the
        // wider field that ends at 164.
        text(u, 36, "a-password-longer-than-a-name-field-of-32");
        text(u, 164, "guest");
        // At 196, 32 bytes after the operator name, this is the operator's password, so the
        // visitor name further on stays empty.
        text(u, 196, "guest");
        recv(0x1122, u.array());
        assertEquals("admin", users.getAdminName());
        assertEquals("a-password-longer-than-a-name-field-of-32", users.getAdminPwd());
        assertEquals("guest", users.getOperatorName());
        assertEquals("", users.getVisitorName());
    }

    /** The Wi-Fi parameter layout: the strings from byte 4, the six ints after the addresses. */
    @Test
    public void wifiParamReadsTheIntsAfterTheAddresses() {
        // The bare layout puts the strings first and the mode, channel, auth type and DHCP ints at
        // 252, 256, 260 and 264.
        ByteBuffer w = CorePhone.reply(268).putInt(252, 1).putInt(256, 6).putInt(260, 4).putInt(264, 1);
        text(w, 4, "LabNet");
        text(w, 164, "192.168.1.20");
        WifiSettingBean bean = new WifiSettingBean();
        // The return value 0 is asserted as the parse result before any field is read.
        assertEquals(0, IpcByte2ObjectParser.ParseWifiParam(w.array(), w.capacity(), bean));
        assertEquals("LabNet", bean.getSsid());
        assertEquals("192.168.1.20", bean.getIp());
        assertEquals(1, bean.getMode());
        assertEquals(6, bean.getChannel());
        assertEquals(4, bean.getAuthtype());
        assertEquals(1, bean.getDhcp());
    }

    /**
     * The SD record list is key=value; text: names of fewer than five parts are dropped, an empty
     * list is an ack of 8453; a 4-byte ack carries only the result, except for 0x4113.
     */
    @Test
    public void sdRecordListAndAckRules() {
        // The second name has two underscore-separated parts, fewer than five, so it is dropped;
        // the first has six and is kept.
        String list = "record_num0=2;record_name0[0]=m1_1530757173_20_3_0_720P.mp4;record_size0[0]=800000;"
                + "record_name0[1]=bad_name.mp4;record_size0[1]=10;"
                + "PageIndex=0;PageSize=128;RecordCount=2;PageCount=1;";
        recv(0x2105, list.getBytes(StandardCharsets.US_ASCII));
        assertEquals(1, records.size());
        assertEquals("m1_1530757173_20_3_0_720P.mp4", records.get(0).getFilename());
        // The record size is read back through getOffset.
        assertEquals(800000, records.get(0).getOffset());

        // Cleared so the check at the end shows that the empty list did not reach the list
        // callback.
        records = null;
        recv(0x2105, "record_num0=0;PageIndex=0;PageSize=128;RecordCount=0;PageCount=0;"
                .getBytes(StandardCharsets.US_ASCII));
        // A 4-byte reply carries only the result, -3 here.
        recv(0x6101, CorePhone.reply(4).putInt(0, -3).array());
        recv(0x4113, CorePhone.reply(4).putInt(0, 0).array());
        // 8453 is 0x2105 and 24833 is 0x6101; the ack for 0x4113 is not recorded.
        assertEquals(List.of("8453:0", "24833:-3"), acks);
        assertNull(records);
    }

    /** The device status reply (0x1108) of a camera whose name is longer than its MAC field. */
    @Test
    public void devStatusKeepsNameAndMacApart() {
        ByteBuffer d = CorePhone.reply(128);
        text(d, 28, "Lab Camera");
        // The MAC starts at 102, well past the name's ten bytes from 28, so the two values must
        // come back separately.
        text(d, 102, "A1B2C3");
        recv(0x1108, d.array());
        assertEquals("Lab Camera", status.getDevName());
        assertEquals("A1B2C3", status.getMac());
    }
}
