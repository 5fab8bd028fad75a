/*
 * Describes why a location could not be obtained: a Code, an optional message and an optional Play
 * Services Status taken from a ResolvableApiException. toBundle and fromBundle write and read the
 * same three keys, so an error can travel inside an Android Bundle and be rebuilt. Every public
 * constructor funnels into the private Status constructor, which fromBundle also calls directly.
 */
package com.ellevo.zmanim.android.location;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Field;

public class LocationError {
    public static enum Code {
        CANNOT_DETERMINE_LOCATION,
        BAD_INPUT,
        NO_LOCATION_MANAGER_SERVICE,
        NO_PROVIDERS,
        NO_PERMISSIONS,
        NO_PLAY_SERVICES,
        NO_BACKGROUND_PERMISSIONS
    }

    private static final String ERROR_CODE = "error code";
    private static final String MESSAGE = "message";
    private static final String EXCEPTION = "exception";


    public final LocationError.Code errorCode;
    public final String message;
    public final Status apiExceptionStatus;

    public LocationError(Code errorCode) {
        this(errorCode, (String) null, (Status) null);
    }

    public LocationError(Code errorCode, String message) {
        this(errorCode, message, (Status) null);
    }

    public LocationError(Code errorCode, ResolvableApiException apiException) {
        this(errorCode, (String) null, apiException);
    }

    /**
     * This overload exists so the exception can be turned into a Status before delegating. The
     * casts in the public constructors choose between this overload and the Status one.
     */
    private LocationError(Code errorCode, String message, ResolvableApiException apiException) {
        this(errorCode, message, extractStatus(apiException));
    }

    private LocationError(Code errorCode, String message, Status apiExceptionStatus) {
        this.errorCode = errorCode;
        this.message = message;
        this.apiExceptionStatus = apiExceptionStatus;
    }

    @Override
    public String toString() {
        return "LocationError{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putSerializable(ERROR_CODE, errorCode);
        b.putParcelable(EXCEPTION, apiExceptionStatus);
        b.putString(MESSAGE, message);
        return b;
    }

    public static LocationError fromBundle(Bundle b) {
        return new LocationError((Code) b.getSerializable(ERROR_CODE), b.getString(MESSAGE), (Status) b.getParcelable(EXCEPTION));
    }

    /**
     * Reads ApiException's declared mStatus field by reflection. Any failure is caught and yields
     * null, including a null argument (the field read throws NullPointerException) or a missing
     * field, so building a LocationError never throws from here.
     */
    private static Status extractStatus(ResolvableApiException apiException) {
        try {
            Field mStatus = ApiException.class.getDeclaredField("mStatus");
            mStatus.setAccessible(true);
            return (Status) mStatus.get(apiException);
        } catch (Exception e) {
            return null;
        }
    }
}
