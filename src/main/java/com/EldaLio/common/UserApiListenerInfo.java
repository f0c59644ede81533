/*
 * Its methods are empty by default, so a game overrides only the events it handles.
 */
package com.EldaLio.common;

/**
 * Account events for the game; the game overrides what it needs.
 */
public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
