package com.fenritor.cam.ad;

public class GoogleMobileAdsConsentManager {
}
