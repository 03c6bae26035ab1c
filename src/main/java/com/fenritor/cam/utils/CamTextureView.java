package com.fenritor.cam.utils;

public class CamTextureView {
}
