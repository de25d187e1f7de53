/*
 * Declares an empty final class with no fields or methods.
 */
package au.com.selnozo;

public final class Centres {}
