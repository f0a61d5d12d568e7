/*
 * Holds one entry of a file listing: its name and a lowercase extension taken from it, size,
 * times, type, permissions, selection and thumbnail state, and optional zip, FTP and SMB file
 * objects. The name is private, and setName is the only setter shown, so the extension is
 * recomputed each time the name is set through it. getBaseName splits the same name at the same
 * last dot. The other public fields are read and written directly.
 */
package cz.almeto.MKC_lib;

import android.graphics.Bitmap;

import java.util.zip.ZipEntry;

public class FileEntry2
{
  /**
   * Single-bit masks from bit 18 down to bit 0, then a mask of the low twelve bits (4095 = 0xFFF).
   * All of them are mutable statics.
   */
  public static int FLAG_BIT18 = 262144;
  public static int FLAG_BIT17 = 131072;
  public static int FLAG_BIT16 = 65536;
  public static int FLAG_BIT15 = 32768;
  public static int FLAG_BIT14 = 16384;
  public static int FLAG_BIT13 = 8192;
  public static int FLAG_BIT12 = 4096;
  public static int FLAG_BIT11 = 2048;
  public static int FLAG_BIT10 = 1024;
  public static int FLAG_BIT9 = 512;
  public static int FLAG_BIT8 = 256;
  public static int FLAG_BIT7 = 128;
  public static int FLAG_BIT6 = 64;
  public static int FLAG_BIT5 = 32;
  public static int FLAG_BIT4 = 16;
  public static int FLAG_BIT3 = 8;
  public static int FLAG_BIT2 = 4;
  public static int FLAG_BIT1 = 2;
  public static int FLAG_BIT0 = 1;
  public static int FLAG_MASK_12BIT = 4095;
  public static byte TYPE_FLAG_1 = 1;
  public static byte TYPE_FLAG_2 = 2;
  /**
   * The mode values are distinct single bits (64, 4, 8, 16, 32), so several can be held in one
   * byte together.
   */
  public static byte MODE_LINK = 64;
  public static byte MODE_CHAR = 4;
  public static byte MODE_BLOCK = 8;
  public static byte MODE_SOCKET = 16;
  public static byte MODE_PIPE = 32;
  private String extension;
  public boolean flagged;
  public long lastAccessed;
  public long lastModified;
  private String name;
  public boolean selected = false;
  public long size;
  public Bitmap thumbnail = null;
  private boolean thumbnailLoaded = false;
  public byte type;
  public String path = null;
  /**
   * Index starts at -1 until it is assigned.
   */
  public int index = -1;
  public int permissions = 0;
  public int width;
  public int height;
  /**
   * Thumbnail dimensions start at -1 until they are set.
   */
  public int thumbWidth = -1;
  public int thumbHeight = -1;
  public ZipEntry zipEntry = null;
  public org.apache.commons.net.ftp.FTPFile handle = null;
  public jcifs.smb.SmbFile icon = null;
  String user = null;
  String parentPath = null;
  String group = null;
  int skipState = 0;
  byte attributes;
  byte mode;

  /**
   * Cuts at the last dot only when that dot comes after the first character. For example,
   * archive.tar.gz gives archive.tar, while .bashrc and README come back whole. Calling this
   * before a name is set throws NullPointerException.
   */
  public String getBaseName()
  {
    int i = this.name.lastIndexOf(".");
    if ((i > 0) && (this.name.length() > i))
      return this.name.substring(0, i);
    return this.name;
  }

  public String getExtension()
  {
    return this.extension;
  }

  public String getName()
  {
    return this.name;
  }

  public long getSize()
  {
    return this.size;
  }

  public Bitmap getThumbnail()
  {
    return this.thumbnail;
  }

  /**
   * Type values 0 and 6 both count as directories.
   */
  public boolean isDirectory()
  {
    return (this.type == 0) || (this.type == 6);
  }

  public boolean isSelected()
  {
    return this.selected;
  }

  public boolean isThumbnailLoaded()
  {
    return this.thumbnailLoaded;
  }

  /**
   * Uses the same dot rule as getBaseName. For example, report.PDF gives pdf, while .hidden and
   * README give an empty extension. A trailing dot, as in name., also gives an empty extension.
   */
  public void setName(String name)
  {
    this.name = name;
    int i = this.name.lastIndexOf(".");
    if ((i > 0) && (this.name.length() > i))
    {
      this.extension = this.name.substring(i + 1);
      this.extension = this.extension.toLowerCase();
      return;
    }
    this.extension = "";
  }

  public void setPermissions(int permissions)
  {
    this.permissions = permissions;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public void setThumbnail(Bitmap thumbnail)
  {
    this.thumbnail = thumbnail;
  }

  public void setThumbnailLoaded(boolean thumbnailLoaded)
  {
    this.thumbnailLoaded = thumbnailLoaded;
  }

  public void setType(byte type)
  {
    this.type = type;
  }
}
