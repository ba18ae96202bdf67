package com.zalbetro.sdk.juefengsdk.services.bean;

/** An order the backend created; JFSDK reports none yet, the adapter ignores it. */
public class CreatOrderInfo {
}
