/*
 * Declares no methods, so any class may implement it without adding code.
 */
package com.lenovo.psref.listener;

public interface ReserveAPIURLLinstener {
}
