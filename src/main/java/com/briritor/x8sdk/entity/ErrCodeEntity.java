package com.briritor.x8sdk.entity;

/**
 * One error code entry handed to ErrorCodeCallback.onErrorCodes; its callers read no member of it.
 */
public class ErrCodeEntity {
}
