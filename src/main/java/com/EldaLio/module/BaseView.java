/*
 * A generic view contract through which a screen receives its presenter.
 */
package com.EldaLio.module;

/**
 * A screen that a presenter of type T serves; the presenter hands itself over in setPresenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
