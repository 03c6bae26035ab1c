/*
 * Process-wide static flags and counters shared by whatever code reads or writes them. Only
 * isCallRunning has synchronized accessors, callingGet and callingSet, which lock on a private
 * object. The other fields are read and written directly with no locking.
 */
package com.fenritor.cam.constants;

public class SystemValue {
    public static boolean appIsStarting = true;
    public static boolean basePermissionOk;//基本权限OK
    public static boolean isCallRunning;
    public static boolean is433Matching;//433对码中
    public static boolean isCallProc;
    public static long startupTime;

    public static String callString="";
    public static int callNmb;
    public static int backNmb;

    public static int appIlnkMode;

    public static int ISPLAY;

    public static int chkLocTimes;
    public static int chkAudTimes;
    private static final Object IlnkPlayLock=new Object();
    public static boolean callingGet(){
        synchronized (IlnkPlayLock){
            return isCallRunning;
        }

    }
    public static void callingSet(boolean yn){
        synchronized (IlnkPlayLock){
            SystemValue.isCallRunning = yn;
        }

    }

}
