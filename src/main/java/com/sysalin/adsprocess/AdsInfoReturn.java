/*
 * A mutable holder for one ad record. checkStatusAdsTask fills every field from the service's JSON
 * and caches the object in Global.adsInfoReturn. Its flag, partner name, image, name and link then
 * decide what the ad strip shows and where a click leads. Setters assign directly and do no
 * checks.
 */
package com.sysalin.adsprocess;

public class AdsInfoReturn {
	private String AdDesc;
	/**
	 * The literal text "null" means there is no image, so the ad is shown as a text link instead.
	 */
	private String AdImage;
	/**
	 * Only the value 1 makes adProcess show the ad strip; any other value hides it.
	 */
	private int AdFlag;
	private int AdId;
	private String SmsServiceNumber;
	private String SmsCommand;
	private String AdName;
	private String AdLink;
	private String AdvPartnerName;
	private String ExpiredDate;
	private String AdComment;
	
	public String getAdDesc() {
		return AdDesc;
	}
	public void setAdDesc(String adDesc) {
		AdDesc = adDesc;
	}
	public String getAdImage() {
		return AdImage;
	}
	public void setAdImage(String adImage) {
		AdImage = adImage;
	}
	public int getAdFlag() {
		return AdFlag;
	}
	public void setAdFlag(int adFlag) {
		AdFlag = adFlag;
	}
	public int getAdId() {
		return AdId;
	}
	public void setAdId(int adId) {
		AdId = adId;
	}
	public String getSmsServiceNumber() {
		return SmsServiceNumber;
	}
	public void setSmsServiceNumber(String smsServiceNumber) {
		SmsServiceNumber = smsServiceNumber;
	}
	public String getSmsCommand() {
		return SmsCommand;
	}
	public void setSmsCommand(String smsCommand) {
		SmsCommand = smsCommand;
	}
	public String getAdName() {
		return AdName;
	}
	public void setAdName(String adName) {
		AdName = adName;
	}
	public String getAdLink() {
		return AdLink;
	}
	public void setAdLink(String adLink) {
		AdLink = adLink;
	}
	public String getAdvPartnerName() {
		return AdvPartnerName;
	}
	public void setAdvPartnerName(String advPartnerName) {
		AdvPartnerName = advPartnerName;
	}
	public String getExpiredDate() {
		return ExpiredDate;
	}
	public void setExpiredDate(String expiredDate) {
		ExpiredDate = expiredDate;
	}
	public String getAdComment() {
		return AdComment;
	}
	public void setAdComment(String adComment) {
		AdComment = adComment;
	}
}
