/*
 * The presenter's lifecycle contract: two calls paired with whether the screen is showing.
 */
package com.EldaLio.module;

/**
 * A screen's presenter: subscribe when the screen shows, unsubscribe to drop its pending requests.
 */
public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
