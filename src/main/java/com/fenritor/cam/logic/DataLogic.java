package com.fenritor.cam.logic;

public class DataLogic {
}
