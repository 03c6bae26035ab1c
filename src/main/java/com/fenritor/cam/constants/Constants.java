package com.fenritor.cam.constants;

public class Constants {
}
