package com.fenritor.cam.settings;

public class Settings {
}
