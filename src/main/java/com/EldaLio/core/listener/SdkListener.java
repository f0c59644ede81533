package com.EldaLio.core.listener;

/**
 * The listener a game hands to SdkManager.setCallback; SdkManager calls none of its members.
 */
public interface SdkListener {
}
