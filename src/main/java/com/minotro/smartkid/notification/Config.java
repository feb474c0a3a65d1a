/*
 * Plain holder with no setters or constructor arguments; its fields default to 0 and are only read
 * here.
 */
package com.minotro.smartkid.notification;

/**
 * Ad settings from the configuration server: whether ads show (1) and the range of app openings
 * between two notification ads.
 */
public class Config {
	private int ads;
	private int freeAdsRate;
	private int minFreeAdsRate;

	public int getAds() {
		return ads;
	}

	public int getFreeAdsRate() {
		return freeAdsRate;
	}

	public int getMinFreeAdsRate() {
		return minFreeAdsRate;
	}
}
