/*
 * Serializable holder for one app version record: version number and name, package type,
 * description, download address, flags for push, forced update and an on value, plus hospital,
 * download count and timestamps. Every field is a plain getter and setter pair with no checks or
 * conversions.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable{
    /**
     * versionCode and apkType are Integer objects and start as null, while isOn is a primitive int
     * and starts at 0, so testing whether a value was set works differently for each.
     */
    private Integer versionCode;
    private String versionName;
    private Integer apkType;
    private String description;
    private String apkUrl;
    /**
     * isPush and isForce hold their flags as Strings, so callers compare text rather than
     * booleans.
     */
    private String isPush;

    private String apkName;					//程序名
    private String hospitalId;				//医院ID
    /**
     * downloadTimes, createTime and update_Time are kept as Strings; no parsing or format check
     * happens here.
     */
    private String downloadTimes;			//下载次数
    private String createTime;				//创建时间
    private String update_Time;				//更新时间
    private String isForce;					//是不是强制更新
    private int isOn;


    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Integer getApkType() {
        return apkType;
    }

    public void setApkType(Integer apkType) {
        this.apkType = apkType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(String downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The underscore in update_Time carries into the accessor names getUpdate_Time and
     * setUpdate_Time, which any name-based mapping must match.
     */
    public String getUpdate_Time() {
        return update_Time;
    }

    public void setUpdate_Time(String update_Time) {
        this.update_Time = update_Time;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }
}
