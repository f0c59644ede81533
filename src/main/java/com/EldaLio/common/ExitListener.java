/*
 * The pair of callbacks through which the exit dialog reports exit or cancel, each with a short
 * text.
 */
package com.EldaLio.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
