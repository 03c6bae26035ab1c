package com.fenritor.cam.utils;

public class Camera2Proxy {
}
