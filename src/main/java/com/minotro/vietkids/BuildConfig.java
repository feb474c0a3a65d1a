package com.minotro.vietkids;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
