package com.mbridge.msdk.foundation.entity;

/**
 * Stand-in for the MBridge ad SDK's campaign (not served by any registry; ads are not rebuilt):
 * one ad offer, of which this build never receives any.
 */
public class CampaignEx {
}
