package com.fenritor.cam.adapter;

public class PopupAdapter {
}
