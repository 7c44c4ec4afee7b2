/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.evnovel.evnovel.data.api.response.paperless;

public final class OTPServiceException {
}
