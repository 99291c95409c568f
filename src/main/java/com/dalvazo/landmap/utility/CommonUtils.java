package com.dalvazo.landmap.utility;

/**
 * Shared helpers of the app; none of the screens here calls one yet.
 */
public class CommonUtils {
}
