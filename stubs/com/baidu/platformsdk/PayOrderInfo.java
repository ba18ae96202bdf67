/*
 * Stand-in for the sign-in and billing service's order (com.baidu.platformsdk.PayOrderInfo). It
 * writes its fields to a Parcel in the order JFPayOrderInfo.CREATOR reads them.
 */
package com.baidu.platformsdk;

import android.os.Parcel;

public class PayOrderInfo {
    private String cooperatorOrderSerial;
    private String productName;
    private int ratio;
    private long totalPriceCent;
    private String extInfo;
    private String cpUid;

    public String getCooperatorOrderSerial() {
        return cooperatorOrderSerial;
    }

    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
        this.cooperatorOrderSerial = cooperatorOrderSerial;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public long getTotalPriceCent() {
        return totalPriceCent;
    }

    public void setTotalPriceCent(long totalPriceCent) {
        this.totalPriceCent = totalPriceCent;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getCpUid() {
        return cpUid;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(cooperatorOrderSerial);
        parcel.writeString(productName);
        parcel.writeInt(ratio);
        parcel.writeLong(totalPriceCent);
        parcel.writeString(extInfo);
        parcel.writeString(cpUid);
    }
}
