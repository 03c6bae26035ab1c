package com.fenritor.cam.settings;

public class UdpComm {
}
