/*
 * Declares a final class with no members, holding no state or behavior.
 */
package cz.almeto.MKC_lib;

public final class EmptyHolder  {
}
