package com.fenritor.cam.ui.widget;

public class CtrlLayout {
}
