/*
 * A single identifier for the preference definitions, from which defaults are reloaded on reset.
 */
package cz.almeto.MKC_lib;

public final class PreferenceIds
{
  public static int mypreferences = 2130968576;
}
