/*
 * Declares an empty public class with no members or behavior.
 */
package com.ixvelix;

public class MobileInfoUtil {
}
