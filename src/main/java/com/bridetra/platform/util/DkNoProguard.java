package com.bridetra.platform.util;

/** Marks classes whose names and members must survive shrinking (JS bridges). */
public interface DkNoProguard {
}
