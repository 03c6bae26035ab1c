package com.fenritor.cam.bean;

/**
 * Entry of the image parameter list of the dual-stream live screen.
 */
public class ImgParamType {
}
