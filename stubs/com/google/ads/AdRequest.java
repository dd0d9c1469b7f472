package com.google.ads;

/**
 * Stand-in for the ad SDK's AdRequest: MenuActivity only creates one and hands it to AdView.loadAd.
 */
public class AdRequest {
}
