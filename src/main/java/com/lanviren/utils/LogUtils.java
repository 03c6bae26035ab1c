/*
 * Static logging helpers whose private methods read the caller's file, line, method and class from
 * a stack trace.
 */
package com.lanviren.utils;

import android.util.Log;

public class LogUtils {
	public static final boolean debug = false;
	private static final String TAG = "LogUtils";

    /**
     * Frame index 3 skips the helper itself, getSystemMsg and the LogUtils method calling it,
     * reaching that method's caller.
     */
    private final static int STACK_TRACE = 3;
	private static String getSystemMsg() {
		StringBuffer sb = new StringBuffer();
		sb.append("  [ file:").append(getFileName()).append(", line:")
				.append(getLineNumber()).append(", method:")
				.append(getMethodName()).append(", class:")
				.append(getClassName()).append(" ]");
		return sb.toString();
	}

    public static void logStackTrace()
    {
        // Renders the current call stack as text and passes it to log.
        String log = android.util.Log.getStackTraceString(new Throwable());
        log(log);
    }


	private static String getLineNumber() {
		int lineNumber = new Throwable().getStackTrace()[STACK_TRACE]
				.getLineNumber();
		return String.valueOf(lineNumber);
	}

	private static String getMethodName() {
		return new Throwable().getStackTrace()[STACK_TRACE].getMethodName();
	}

	private static String getClassName() {
		return new Throwable().getStackTrace()[STACK_TRACE].getClassName();
	}

	private static String getFileName() {
		return new Throwable().getStackTrace()[STACK_TRACE].getFileName();
	}
	public static void log(String strLog)
	{


	}


}
