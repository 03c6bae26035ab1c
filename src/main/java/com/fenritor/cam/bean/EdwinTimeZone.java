/*
 * Wraps one offset in the device's convention. Equality, hashing and parcelling all use only that
 * int. getCity looks the offset up in two parallel tables and falls back to getDesc. getDesc flips
 * the sign back to east-positive and formats the result as hours and minutes.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A time zone given as the device stores it: the offset from UTC in seconds with the sign
 * flipped (POSIX style), so UTC+8 is -28800. City and "GMT+hh:mm" text are derived from it.
 */
public class EdwinTimeZone implements Parcelable {
    /**
     * A parcel holds only tz, which is read back through the public constructor.
     */
    public static final Creator<EdwinTimeZone> CREATOR = new Creator<EdwinTimeZone>() {
        @Override
        public EdwinTimeZone createFromParcel(Parcel in) {
            return new EdwinTimeZone(in.readInt());
        }

        @Override
        public EdwinTimeZone[] newArray(int size) {
            return new EdwinTimeZone[size];
        }
    };

    /**
     * Offsets (device convention) and the places shown for them, west to east.
     */
    private static final int[] ZONE_TZ = {
            43200, 39600, 36000, 32400, 28800, 25200, 21600, 18000, 14400, 12600, 10800, 7200,
            3600, 0, -3600, -7200, -10800, -12600, -14400, -16200, -18000, -19800, -20700, -21600,
            -23400, -25200, -28800, -32400, -34200, -36000, -39600, -43200, -46800};
    /**
     * Parallel to ZONE_TZ: entry i names the places for offset ZONE_TZ[i]. Both arrays hold 33
     * entries and must keep the same length and order.
     */
    private static final String[] ZONE_CITY = {
            "Eniwetok, Kwajalein", "Midway Island, Samoa", "Hawaii", "Alaska",
            "Pacific Time (US & Canada)", "Mountain Time (US & Canada)",
            "Central Time (US & Canada), Mexico City", "Eastern Time (US & Canada), Bogota, Lima",
            "Atlantic Time (Canada), Caracas, La Paz", "Newfoundland",
            "Brasilia, Buenos Aires, Georgetown", "Mid-Atlantic", "Azores, Cape Verde Islands",
            "London, Lisbon, Casablanca", "Paris, Berlin, Madrid, Rome", "Cairo, Athens, Helsinki",
            "Moscow, Baghdad, Riyadh", "Tehran", "Abu Dhabi, Muscat, Baku", "Kabul",
            "Islamabad, Karachi, Tashkent", "New Delhi, Mumbai, Kolkata", "Kathmandu",
            "Dhaka, Almaty, Omsk", "Yangon", "Bangkok, Hanoi, Jakarta",
            "Beijing, Hong Kong, Singapore, Perth", "Tokyo, Seoul, Osaka", "Adelaide, Darwin",
            "Sydney, Guam, Vladivostok", "Magadan, Solomon Islands", "Auckland, Wellington, Fiji",
            "Nuku'alofa"};

    private final int tz;

    public EdwinTimeZone(int tz) {
        this.tz = tz;
    }

    public int getTz() {
        return tz;
    }

    /**
     * An offset missing from the table shows its GMT text instead.
     */
    public String getCity() {
        // A linear search that returns the first matching entry; the offsets in the table are
        // distinct.
        for (int i = 0; i < ZONE_TZ.length; i++) {
            if (ZONE_TZ[i] == tz) {
                return ZONE_CITY[i];
            }
        }
        return getDesc();
    }

    public String getDesc() {
        // Converts back to east-positive. A tz of -28800 gives east 28800 and "GMT+08:00". A tz of
        // 12600 gives east -12600 and abs 12600, which is 3 hours and 30 minutes, so "GMT-03:30".
        // A tz of 0 gives "GMT+00:00".
        int east = -tz;
        int abs = Math.abs(east);
        // Locale.US keeps the digits ASCII whatever the phone's locale is. Leftover seconds below
        // a full minute are dropped.
        return String.format(Locale.US, "GMT%s%02d:%02d", east < 0 ? "-" : "+", abs / 3600, abs % 3600 / 60);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return tz == ((EdwinTimeZone) o).tz;
    }

    @Override
    public int hashCode() {
        return tz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tz);
    }
}
