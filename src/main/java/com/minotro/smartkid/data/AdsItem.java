/*
 * Holds one notification-style ad as ten string fields plus two public show counters. The full
 * constructor stores each string through its setter and then sets the show cap. The no-argument
 * constructor leaves every string null and both counters at 0. Constants declares string keys
 * under the same names as these fields, for example kNotification_ID there is "NotificationId".
 */
package com.minotro.smartkid.data;

public class AdsItem {
	/**
	 * Public and starts at 0. Nothing in this class increments it or compares it with
	 * numberShowMax, so callers own that bookkeeping.
	 */
	public int numberShowCount = 0;
	/**
	 * Only the full constructor or a direct assignment sets this cap; after the no-argument
	 * constructor it stays 0.
	 */
	public int numberShowMax = 0;
	private String kNotification_ID;
	private String kNotification_Description;
	private String kNotification_Title;
	private String kNotification_TryNowText;
	private String kNotification_CancelText;
	/**
	 * Kept as text rather than a number, so any caller needing a numeric limit must parse it; the
	 * impression limit below is the same.
	 */
	private String kNotification_MaxClick;
	private String kNotifcation_MaxImpression;
	private String kNotification_URL;
	private String kNotification_Target;
	private String kNotification_AppId;
	
	/**
	 * Leaves all strings null and both counters at 0, for callers that fill the item through the
	 * setters afterwards.
	 */
	public AdsItem() {
		
	}
	/**
	 * All ten text arguments share the type String, so swapping two of them, such as title and
	 * description, still compiles and silently stores them in the wrong fields.
	 */
	public AdsItem(String kNotification_ID, String kNotification_Description,
			String kNotification_Title, String kNotification_TryNowText,
			String kNotification_CancelText, String kNotification_MaxClick,
			String kNotifcation_MaxImpression, String kNotification_URL,
			String kNotification_Target, String kNotification_AppId, int numberShowMax) {
		super();
		// Each value passes through its setter, which here does nothing but assign the field.
		setkNotification_ID(kNotification_ID);
		setkNotification_Description(kNotification_Description);
		setkNotification_Title(kNotification_Title);
		setkNotification_TryNowText(kNotification_TryNowText);
		setkNotification_CancelText(kNotification_CancelText);
		setkNotification_MaxClick(kNotification_MaxClick);
		setkNotifcation_MaxImpression(kNotifcation_MaxImpression);
		setkNotification_URL(kNotification_URL);
		setkNotification_Target(kNotification_Target);
		setkNotification_AppId(kNotification_AppId);
		// numberShowCount is not touched here and keeps its initial value of 0.
		this.numberShowMax = numberShowMax;
	}
	public String getkNotification_ID() {
		return kNotification_ID;
	}
	public void setkNotification_ID(String kNotification_ID) {
		this.kNotification_ID = kNotification_ID;
	}
	public String getkNotification_Description() {
		return kNotification_Description;
	}
	public void setkNotification_Description(String kNotification_Description) {
		this.kNotification_Description = kNotification_Description;
	}
	public String getkNotification_Title() {
		return kNotification_Title;
	}
	public void setkNotification_Title(String kNotification_Title) {
		this.kNotification_Title = kNotification_Title;
	}
	public String getkNotification_TryNowText() {
		return kNotification_TryNowText;
	}
	public void setkNotification_TryNowText(String kNotification_TryNowText) {
		this.kNotification_TryNowText = kNotification_TryNowText;
	}
	public String getkNotification_CancelText() {
		return kNotification_CancelText;
	}
	public void setkNotification_CancelText(String kNotification_CancelText) {
		this.kNotification_CancelText = kNotification_CancelText;
	}
	public String getkNotification_MaxClick() {
		return kNotification_MaxClick;
	}
	public void setkNotification_MaxClick(String kNotification_MaxClick) {
		this.kNotification_MaxClick = kNotification_MaxClick;
	}
	public String getkNotifcation_MaxImpression() {
		return kNotifcation_MaxImpression;
	}
	public void setkNotifcation_MaxImpression(String kNotifcation_MaxImpression) {
		this.kNotifcation_MaxImpression = kNotifcation_MaxImpression;
	}
	public String getkNotification_URL() {
		return kNotification_URL;
	}
	public void setkNotification_URL(String kNotification_URL) {
		this.kNotification_URL = kNotification_URL;
	}
	public String getkNotification_Target() {
		return kNotification_Target;
	}
	public void setkNotification_Target(String kNotification_Target) {
		this.kNotification_Target = kNotification_Target;
	}
	public String getkNotification_AppId() {
		return kNotification_AppId;
	}
	public void setkNotification_AppId(String kNotification_AppId) {
		this.kNotification_AppId = kNotification_AppId;
	}
	
}
