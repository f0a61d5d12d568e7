/*
 * Four public static int identifiers, one per named screen; they are not final.
 */
package cz.almeto.MKC_lib;

public final class ActivityIds
{
  public static int ftplist = 2131427328;
  public static int logviewer = 2131427329;
  public static int texteditactivity = 2131427330;
  public static int textviewactivity = 2131427331;
}
