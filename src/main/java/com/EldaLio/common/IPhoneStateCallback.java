/*
 * Callback with one method; Lgame.isBindPhone invokes it to report a bound phone.
 */
package com.EldaLio.common;

public interface IPhoneStateCallback {
    void hadBindPhone();
}
