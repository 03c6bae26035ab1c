package com.fenritor.cam.utils;

public class MyRender {
}
