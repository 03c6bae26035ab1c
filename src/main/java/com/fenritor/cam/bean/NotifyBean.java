package com.fenritor.cam.bean;

public class NotifyBean {
}
