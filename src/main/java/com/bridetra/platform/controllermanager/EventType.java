package com.bridetra.platform.controllermanager;

/** Events the controller hands to its views (updateWithData/onError); the float page takes none. */
public enum EventType {
}
