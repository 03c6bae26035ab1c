package com.fenritor.cam.rtsp;

public class FreeSpaceMonitor {
}
