/*
 * Static precondition checks that throw IllegalStateException before SDK activation and
 * IllegalArgumentException for bad arguments.
 */
package omid.support;

import android.text.TextUtils;

import omid.SdkActivation;

import omid.adsession.CreativeType;
import omid.adsession.ImpressionOwner;
import omid.adsession.ImpressionType;

public class Validator {

    public static void checkActivated() {
        if (!SdkActivation.isActivated())
            throw new IllegalStateException("Method called before OM SDK activation");
    }

    public static void checkOwnership(ImpressionOwner owner,
                                      ImpressionType impressionType, CreativeType creativeType) {

        // NONE is rejected first, whatever the types.
        if (owner == ImpressionOwner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }

        // A NATIVE owner may not use DEFINED_BY_JAVASCRIPT for either the impression type or the
        // creative type; any other non-NONE owner passes these checks.
        if ((impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT) && (owner == ImpressionOwner.NATIVE)) {
            throw new IllegalArgumentException(
                    "ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT"
                            + " if Impression Owner is JavaScript");
        }

        if ((creativeType == CreativeType.DEFINED_BY_JAVASCRIPT) && (owner == ImpressionOwner.NATIVE)) {
            throw new IllegalArgumentException(
                    "ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT"
                            + " if Impression Owner is JavaScript");
        }
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, so callers get the
     * supplied message.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Length counts UTF-16 chars and value must be non-null; a value exactly maxLength long
     * passes.
     */
    public static void checkMaxLength(String value, int maxLength, String message) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Both null and the empty string are rejected.
     */
    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

}
