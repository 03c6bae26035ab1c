package com.fenritor.cam.constants;

/**
 * App-wide flags and fixed values shared by the device screens.
 */
public class Constants {
    /**
     * The built-in cloud storage ticket of the free service. Screens compare the array itself
     * (by reference) to tell the free service apart.
     */
    public static final byte[] TEST_CLOUDSTORAGE_TICKET = new byte[]{'T', 'E', 'S', 'T'};

    /**
     * Image direction (flip) state, toggled by the live and setting screens.
     */
    public static boolean mImgDir = false;

    /**
     * CDS (day/night sensor) state: true is normal, false reversed; toggled in device settings.
     */
    public static boolean mCds = false;

    /**
     * Text for an EdwinEvent code, for logging.
     */
    public static String getEventDesc(int eventCode) {
        // Codes not listed fall to "unknown" instead of throwing, so any code can be passed for
        // logging.
        switch (eventCode) {
            case 110:
                return "devices added";
            case 120:
                return "device list refresh";
            case 140:
                return "device deleted";
            case 150:
                return "device renamed";
            case 170:
                return "close device settings";
            case 180:
                return "device background photo saved";
            case 190:
                return "photo saved";
            case 200:
                return "video saved";
            case 240:
                return "qr scan result";
            case 400:
                return "call closed";
            case 601:
                return "wifi ssid changed";
            case 602:
                return "network state";
            case 603:
                return "network type changed";
            // These two codes report errors, unlike the state-change codes above.
            case 9977:
                return "network problem";
            case 9988:
                return "devices to network error";
            default:
                return "unknown";
        }
    }
}
