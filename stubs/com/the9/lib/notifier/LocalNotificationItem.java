/*
 * Stand-in for the game-side library's local notification entry
 * (com.the9.lib.notifier.LocalNotificationItem); the activity only keeps a list of them.
 */
package com.the9.lib.notifier;

public class LocalNotificationItem {
}
