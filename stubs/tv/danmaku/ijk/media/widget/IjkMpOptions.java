package tv.danmaku.ijk.media.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ijkplayer's option set (ijkplayer is not served by any registry): the player and
 * codec options by name. The stand-in player, android.media.MediaPlayer, takes none of them.
 */
public class IjkMpOptions {

    private final Map<String, Object> playerOptions = new HashMap<>();
    private final Map<String, Object> codecOptions = new HashMap<>();

    public static IjkMpOptions defaultOptions() {
        return new IjkMpOptions();
    }

    public void setPlayerOption(String name, long value) {
        playerOptions.put(name, value);
    }

    public void setPlayerOption(String name, String value) {
        playerOptions.put(name, value);
    }

    public void setCodecOption(String name, String value) {
        codecOptions.put(name, value);
    }
}
