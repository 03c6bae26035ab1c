package com.fenritor.cam.image;

public class CropParam {
}
