package com.fenritor.cam.interf;

public interface INetChangeListener {
}
