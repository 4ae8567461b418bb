/*
 * Declares four product identifiers, with ordinals following declaration order.
 */
package com.briritor.host.common;

public enum  ProductEnum {
    FIMIAPP,
    X8S,
    X8H,
    X8M
}
