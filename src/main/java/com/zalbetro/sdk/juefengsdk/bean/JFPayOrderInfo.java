/*
 * Extends PayOrderInfo from the Baidu platform SDK with game role, game area and product
 * description, so that an order can be passed in a Parcel. writeToParcel lets the parent write its
 * part first and then appends the three new strings. CREATOR rebuilds the object by reading the
 * parent's values and then the three extra ones, in the same order they were written.
 */
package com.zalbetro.sdk.juefengsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * 自定义children bean
 */

public class JFPayOrderInfo extends PayOrderInfo implements Parcelable{
    /**
     * The reads must match the write order exactly; reading one value out of place shifts every
     * value after it. The first six reads assume the parent wrote order serial, product name, an
     * int ratio, a long cent total, ext info and cp uid, in that order.
     */
    public static final Creator<JFPayOrderInfo> CREATOR = new Creator<JFPayOrderInfo>() {
        @Override
        public JFPayOrderInfo createFromParcel(Parcel in) {
            JFPayOrderInfo payOrderInfo = new JFPayOrderInfo();
            payOrderInfo.setCooperatorOrderSerial(in.readString());
            payOrderInfo.setProductName(in.readString());
            payOrderInfo.setRatio(in.readInt());
            payOrderInfo.setTotalPriceCent(in.readLong());
            payOrderInfo.setExtInfo(in.readString());
            payOrderInfo.setCpUid(in.readString());
            payOrderInfo.setGameRole(in.readString());
            payOrderInfo.setGameArea(in.readString());
            payOrderInfo.setProductDesc(in.readString());
            return payOrderInfo;
        }

        @Override
        public JFPayOrderInfo[] newArray(int size) {
            return new JFPayOrderInfo[size];
        }
    };

    /**
     * Extra order fields not held by the parent; they travel at the end of the parcel.
     */
    private String gameRole;
    private String gameArea;
    private String productDesc;

    public String getGameRole() {
        return gameRole;
    }

    public void setGameRole(String gameRole) {
        this.gameRole = gameRole;
    }

    public String getGameArea() {
        return gameArea;
    }

    public void setGameArea(String gameArea) {
        this.gameArea = gameArea;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parent's values must come first, because createFromParcel reads the three extra
        // strings last.
        super.writeToParcel(parcel,flags);
        parcel.writeString(gameRole);
        parcel.writeString(gameArea);
        parcel.writeString(productDesc);
    }



}
