/*
 * Shows one image with zoom, an info footer and an EXIF drawer, reading it from a local path, a
 * ZIP entry or an SMB share. On first start, onStart calls initFromIntent to copy the launch
 * intent into static state, then a background ImageLoadTask decodes the image. readImage drives
 * loadBitmap and computeSampleSize and reports the outcome to the handler as arg1 codes. The
 * bitmap, list position and flags are static, so they outlive one activity instance until
 * onBackPressed recycles the bitmap and clears initialized. startLoadThread runs MoveToPictureTask
 * for the next or previous image, and a Timer-driven IdleTimerTask runs the slideshow, with
 * slideshowRunning guarded by slideshowLock.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.jpeg.JpegSegmentReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectory;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.zip.ZipFile;

/** Activita prohlizeni obrazku */
public class ImageViewActivity extends Activity {
	/**
	 * Indexes MKCommander.panelAdapters, smbHosts, smbPaths and listViews; a list is only used for 0
	 * or 1.
	 */
	static byte sourceId; 						//!< Id aktivního panelu (kvůli pozici v listu)
	static long classLoadTime = System.currentTimeMillis();

	Context context;
	Intent intent;
	Display display;

	/**
	 * Position at launch; onBackPressed compares it with currentPos to choose between updating the
	 * panel selection with RESULT_OK and returning RESULT_CANCELED.
	 */
	static int initialPos;

	/**
	 * Static, so it survives recreation: onStart calls initFromIntent only while this is false,
	 * and onCreate clears it after a stop so a new instance re-reads its intent.
	 */
	static boolean initialized = false;
	/**
	 * True only when the intent gave a non-negative position and a source id of 0 or 1; it gates
	 * the footer counter and the list selection made on exit.
	 */
	static boolean hasList = false;
	static boolean wasStopped = false;								//<! Zda od posledního stopu nebo prvního spuštění...
	static boolean deleteOnExit = false;							//<! Smazat obrázek po skončení?
	float scale = 1.0f;						 		//!< zoom bitmapy pro zobrazení
	static int currentPos;
	static String imagePath;
	/**
	 * Full image dimensions from the bounds-only decode in computeSampleSize, not the size of the
	 * sampled bitmap.
	 */
	static int imageWidth;
	static int imageHeight;
	static long fileSize;
	FileEntry2 mediaItem = null;

	/**
	 * Opened in initFromIntent when the intent names a ZIP archive and closed in onBackPressed;
	 * type 20 items are read through it.
	 */
	ZipFile zipFile = null;
	/**
	 * Static, so onStart starts a new load only while this is null; a bitmap decoded earlier is
	 * shown again by a recreated activity.
	 */
	static Bitmap bitmap;

	ImageViewTouch imageView;
	TextView infoView;
	TextView exifView;
	SlidingDrawer slidingDrawer;
    GestureDetector gestureDetector =  null;

	static ImageButton arrowLeftButton;						
	static ImageButton arrowRightButton;					
	static ImageButton fitButton;							
	static ImageButton fullscreenButton;							
	static ImageButton checkButton;							
	static ImageButton slideshowButton;						

    ProgressDialog progressDialog = null;
    /**
     * Static, so every instance synchronizes on the same monitor when reading or clearing
     * slideshowRunning.
     */
    static Object slideshowLock = new Object();
    Timer slideshowTimer = null;                                    //!< Pro natrigerování spuštění
    IdleTimerTask slideshowTask = null;        						//!< Task pro závlastné spuštění slideshow
    boolean slideshowRunning = false;           					//!< Zda je slideshow spuštěna
    int slideshowSeconds = 5;                                    	//!< Interval pro přepínání obrázků
    long lastActionTime = 0;            							//!< Kvůli rozpoznání, zda je slideshow zapnuta nastavování
	static Thread loadThread = null;
    /**
     * Set in initFromIntent for type 11 items; every SMB read in computeSampleSize and loadBitmap
     * uses it.
     */
    jcifs.smb.SmbFile smbFile;

	android.view.View.OnClickListener clickListener = new ImageViewClickListener(this);
	android.view.View.OnLongClickListener longClickListener = new ImageViewLongClickListener(this);
	android.view.View.OnTouchListener touchListener = new ImageTouchListener(this);
	Handler handler = new ImageViewHandler(this);

    /**
     * Stays null until loadBitmap reads a JPEG segment; showExifInfo then fails inside its own try
     * block.
     */
    Metadata exifMetadata = null;						//!< Načtené Exif metadata

    /** Maximální velikost bitmapy, která bude načtena v bytech */
	static private int maxBitmapBytes;
	int memoryMb = -1;								//<! maximální paměť aplikace v MB
    /**
     * Thousands grouping with at most one decimal, e.g. 1.43 becomes "1.4".
     */
    static public DecimalFormat sizeFormat = new DecimalFormat("#,##0.#");


    /** Zjistí hodnotu inSampleSize podle rozměrů obrázku, rozměry uloží do imageWidth a imageHeight
   * @param path cesta k obrázku
   * @param mi informace o souboru
   * @param maxBmpSize maximální velikost bitmapy
   * @return hodnotu, kterou dáme do inSampleSize
   */
  private int computeSampleSize(String path, FileEntry2 mi, int maxBmpSize) {

       // inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight without
       // allocating pixels.
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inJustDecodeBounds = true;

       // Type 20 marks a ZIP entry; the stream is closed by try-with-resources, and a failed read
       // only logs.
       if (mi != null && mi.type == 20 && zipFile != null) {
           try (InputStream in = zipFile.getInputStream(mi.zipEntry)) {
			    BitmapFactory.decodeStream(in, null, options);
           } catch (Exception e) {
						Logger.error("MKC", "computeSampleSize::Error: " + e.getMessage());
           }

       } else if (mi != null && mi.type == 11 && smbFile != null) {
           // Type 11 items are read from the SMB share through smbFile.
           try (InputStream in = smbFile.getInputStream()) {
			    BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
						Logger.error("MKC", "computeSampleSize::Error: " + e.getMessage());
			}

        } else if (mi != null && mi.type == 9 &&  path.startsWith("smb://") &&  smbFile != null) {
           try (InputStream in = smbFile.getInputStream()) {
			    BitmapFactory.decodeStream(in, null, options);
           } catch (Exception e) {
						Logger.error("MKC", "computeSampleSize::Error: " + e.getMessage());
           }

       } else if (mi != null && mi.type == 9 && path.startsWith("ftp://")) {
			// soubory z FTP se zde nečtou

       } else {
       	 BitmapFactory.decodeFile(path, options);
       }

       imageWidth = options.outWidth;
       imageHeight = options.outHeight;

       // Ratio of the pixel count to the limit, rounded up. For example, 4000×3000 against
       // 3500×3500 gives 12,000,000 / 12,250,000, which rounds up to 1, while 8000×6000 gives
       // 48,000,000 / 12,250,000, which rounds up to 4.
       return (int) Math.ceil((double) imageWidth * imageHeight / maxBmpSize );
   }

    /** Zobrazí text info o obrázku v zápatí */
	final void updateInfoText() {
		// Does nothing until onStart has found both views.
		if (imageView != null && infoView != null) {
			scale = imageView.getScale();
		// Takes the text after the last slash, e.g. "/pics/a.jpg" gives "a.jpg"; a path with no
		// slash is used whole.
		int i = imagePath.lastIndexOf("/");
		String fn;
	 	if (i >= 0 && imagePath.length() > i) {
	 		fn = imagePath.substring(i + 1);
       	} else {
      		fn = imagePath;
        }
	 	String ss;

		// 1,500,000 bytes is over 1,048,576, so it shows as 1,500,000 / 1,048,576 ≈ 1.43 formatted
		// to "1.4M". From 1000 bytes up the size is divided by 1024, so 1000 bytes shows as "1K".
		if (fileSize > 1073741824) {
			ss = sizeFormat.format(fileSize / 1073741824f) + "G";
		} else if (fileSize > 1048576) {
			ss = sizeFormat.format(fileSize / 1048576f) + "M";
		} else if (fileSize >= 1000) {
			ss = sizeFormat.format(fileSize / 1024f) + "K";
		} else {
			ss = sizeFormat.format(fileSize);
		}

	 	// Appends the list position and panel item count, e.g. ", ~3/12~".
	 	if (hasList && MKCommander.panelAdapters != null && MKCommander.panelAdapters[sourceId] != null) {
	 		ss += ", ~" + String.valueOf(currentPos) + "/" + MKCommander.panelAdapters[sourceId].getCount() + "~";
	 	}

	   	// Gives a footer such as "a.jpg: 4000x3000, 2.3M".
	   	infoView.setText(fn + ": " + imageWidth + "x" + imageHeight + ", " + ss);
	   }
	}

     /** Zavede bitmapu ze vstupního kanálu
     @param c kontext
     @param path cesta k obrázku
     @param fi informace o souboru
     @param maxBytes maximální délka bitmapy z důvodu úspory paměti
     @return nově zavedená bitmapa
    */
    public Bitmap loadBitmap(Context c, String path, FileEntry2 fi, int maxBytes) {

    	Bitmap bmp = null;

         // Nejprve zjistíme hodnotu vzorkování
        BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;								// bez přepočtu podle hustoty displeje
		options.inPreferredConfig = Bitmap.Config.RGB_565;		// = 16 bitů na pixel, pro malé fotky dostatečná kvalita (jinak default ARGB_8888)
		// Fills imageWidth and imageHeight as a side effect before the real decode.
		options.inSampleSize = computeSampleSize(path, fi, maxBytes);
		options.inDither = false;			// bez ditheringu
		options.inJustDecodeBounds = false;			// dekóduj celou bitmapu

		options.inPurgeable = true;

        // Teď zkusíme zavést bitmapu několikrát, pokud zbyde málo paměti
        int noMem = 1;
        while (noMem <= 3 && bmp == null) {
            try {
				if (fi != null && zipFile != null && fi.type == 20) {
					fileSize = fi.lastModified;
					// The decode consumes the stream, so a second stream is opened for the EXIF
					// reader; an EXIF failure is logged and keeps the bitmap.
					try (InputStream in = zipFile.getInputStream(fi.zipEntry)) {
						bmp = BitmapFactory.decodeStream(in, null, options);
					}
					try (InputStream in = zipFile.getInputStream(fi.zipEntry)) {
						exifMetadata = JpegMetadataReader.extractMetadataFromJpegSegmentReader(new JpegSegmentReader(in));
					} catch (Exception e) {
						Logger.error("MKC", "loadFromFile::meta::Error: " + e.getMessage());
					}
				} else if (fi != null && fi.type == 11 && smbFile != null) {
					 fileSize = fi.lastModified;
					try (InputStream in = smbFile.getInputStream()) {
						bmp = BitmapFactory.decodeStream(in, null, options);
					}
					try (InputStream in = smbFile.getInputStream()) {
						exifMetadata = JpegMetadataReader.extractMetadataFromJpegSegmentReader(new JpegSegmentReader(in));
					} catch (Exception e) {
						Logger.error("MKC", "loadFromFile::meta::Error: " + e.getMessage());
					}
				} else if (fi != null && fi.type == 9 && path.startsWith("smb://") && smbFile != null) {
					fileSize = fi.lastModified;
					try (InputStream in = smbFile.getInputStream()) {
						bmp = BitmapFactory.decodeStream(in, null, options);
					}
					try (InputStream in = smbFile.getInputStream()) {
						exifMetadata = JpegMetadataReader.extractMetadataFromJpegSegmentReader(new JpegSegmentReader(in));
					} catch (Exception e) {
						Logger.error("MKC", "loadFromFile::meta::Error: " + e.getMessage());
					}

				} else if (fi != null && fi.type == 9 && path.startsWith("ftp://")) {
						// soubory z FTP se zde nečtou

				} else {
					// Falls back to a local file path, which is also used when mediaItem could not
					// be resolved.
					File f = new File(path);

				 	if (f.exists()) {
						// File.length gives the size on disk shown in the footer.
						fileSize = f.length();
						bmp = BitmapFactory.decodeFile(path, options);
						try {
							exifMetadata = JpegMetadataReader.extractMetadataFromJpegSegmentReader(new JpegSegmentReader(f));
						} catch (Exception e) {
							Logger.error("MKC", "loadFromFile::meta::Error: " + e.getMessage());
						}

					} else {
						Logger.error("MKC", getString(MkcStringResourceIds.file_does_not_exists_, f.getAbsolutePath()));
						// A missing file returns at once, with no retries and no handler message.
						return null;
					}
				 }
				noMem++;
			 } catch (OutOfMemoryError e) {
				     Logger.error("MKC", "loadFromFile::OOM :" + e.getMessage());

				     // Reports the out-of-memory retry to the handler, with arg1 1004 and the
				     // attempt number in arg2.
				     Message msg = handler.obtainMessage();
				     if (noMem <= 3) {
				         msg.arg1 = 1004;
				         msg.arg2 = noMem;
				     } else {
				     	 msg.arg1 = 1002;
				     }
				     handler.sendMessage(msg);
				     // Asks for a garbage collection and waits 250 ms so the next, smaller decode
				     // has a better chance.
				     System.gc();
				     try {
				     		Thread.sleep(250);
				     } catch (Exception e2) {
				     }

				     // Grows the sample factor more after each failure: a computed factor of 1
				     // becomes 2, then 4, then 8.
				     if (noMem == 1) {
				     	options.inSampleSize += 1;
				     } else if (noMem == 2) {
				     	options.inSampleSize += 2;
				     } else if (noMem == 3) {
				     	options.inSampleSize += 4;
 				     }
 				     noMem++;
			  } catch (Exception e) {
						Logger.error("MKC", "loadFromFile::Error: " + e.getMessage());
						// Any other error sends arg1 1001, and noMem 127 ends the loop so null is
						// returned.
						handler.sendMessage(handler.obtainMessage(-1, 1001, -1, null));
				  bmp = null;
				  noMem = 127;   // Konec
           }
        }
        return bmp;
    }

    /**
     * Accepts two intent shapes: ACTION_VIEW with a data URI plus extras, and an action-less
     * intent with the path in the "filename" extra. Any other action leaves path and position
     * untouched and drops list mode. It must run after onCreate has found the buttons, because
     * setControlsVisible uses them.
     */
    void initFromIntent() {
		Intent i;

   		hasList = false;
    	i = intent;

    	String s;
    	String zipFileName = null;
    	String action = i.getAction();
		if (action != null) {
			if (action.equals(Intent.ACTION_VIEW)) {	// If sub-activity was launched with "response"
				try {
					Uri u = i.getData();
					s = u.getPath();

					// A missing "id" extra becomes -1, which turns list mode off.
					sourceId = (byte) i.getIntExtra("id", -1);						// get bLeft and right ids from extras
					initialPos = i.getIntExtra("pos", -1);
					currentPos = initialPos;
					zipFileName = i.getStringExtra("zipFile");
					// For an image inside a ZIP, imagePath holds the entry name from "fileInZip"
					// instead of the URI path.
					if (zipFileName != null && zipFileName.length() > 0) {
						imagePath = i.getStringExtra("fileInZip");
					} else {
						i.getStringExtra("filename");
						imagePath = s;
					}

					hasList = currentPos >= 0 && (sourceId == 0 || sourceId == 1);
					deleteOnExit = i.getBooleanExtra("delOnExit", false);
 			 } catch (Exception e) {
					Logger.error("MKC", "myInitialize::Error :" + e.getMessage());
			 }
 		}
		} else {
			imagePath = i.getStringExtra("filename");
			// Unlike the ACTION_VIEW branch, a missing position defaults to 0, so list mode
			// depends only on the source id here.
			initialPos = i.getIntExtra("pos", 0);
			currentPos = initialPos;
			sourceId = (byte) i.getIntExtra("id", -1);
			deleteOnExit = i.getBooleanExtra("delOnExit", false);
			zipFileName = i.getStringExtra("zipFile");

			hasList = currentPos >= 0 && (sourceId == 0 || sourceId == 1);
		}


		if (!hasList) {
			setControlsVisible(false);
		} else {
			 try {
				// Takes the list item at currentPos from the source panel's adapter; its type
				// decides how the image is read.
				mediaItem = (FileEntry2) MKCommander.panelAdapters[sourceId].getItem(currentPos);
				if (zipFileName != null && zipFileName.length() > 0) {		// soubor v zipu
					try {
						zipFile = new ZipFile(zipFileName);
					} catch (Exception e) {
						zipFile = null;
						Logger.error("MKC", "myInitialize::zip::Error :" + e.getMessage());
					}
				}
				if (mediaItem.type == 11) {	// samba soubor
					try {
						imagePath = "smb://" + MKCommander.panelHosts[sourceId] + MKCommander.currentPaths[sourceId];
						if (!imagePath.endsWith("/")) {
							imagePath += "/";
						}
						imagePath += mediaItem.getName();
						smbFile = new jcifs.smb.SmbFile(imagePath, MKCommander.smbAuthentication);
					} catch (Exception e) {
						imagePath = "";
						smbFile = null;
						Logger.error("MKC", "myInitialize::smb::Error :" + e.getMessage());
					}
	 			}

			 } catch (Exception e) {
			 	// Without mediaItem, loadBitmap treats imagePath as a local file.
			 	mediaItem = null;
				Logger.error("MKC", "myInitialize::getItem::Error :" + e.getMessage());
			 }

		}

		// When the current time has reached MKCApplication.baseDate, shows a non-cancelable alert
		// whose OK button and cancel handler are ExitClickListener and ExitCancelListener.
		if (new GregorianCalendar().getTimeInMillis() >= MKCApplication.baseDate.getTimeInMillis()) {
			String msg = getString(MkcStringResourceIds.This_version_is_outdated_please_download_up_to_date_version_from_official_google_market);
			Logger.error("MKC", msg);
	        AlertDialog.Builder ad = new AlertDialog.Builder(ImageViewActivity.this);		// Nakonec zobraz alertDialog s chybou
	        ad.setCancelable(false);
	        ad.setMessage(msg);
	        ad.setPositiveButton("OK", new ExitClickListener(this));
	        ad.setOnCancelListener( new ExitCancelListener(this));
	        ad.create().show();
		}

	    // Set even after a parsing error, so a failed intent is not read again until onBackPressed
	    // or a stop clears the flag.
	    initialized = true;

	}


    /** Spustí na pozadí vlakno pro zobrazení další/předchozí bitmapy */
    void startLoadThread(int direction) {
		// Moves lastActionTime to the far future right before a manual move.
		lastActionTime = Long.MAX_VALUE;			// stop next auto slideshow
		// Dialog id 5000 is the indeterminate, non-cancelable progress dialog built in
		// onCreateDialog.
		showDialog(5000);
		loadThread = new Thread(new MoveToPictureTask(this, direction));
		// Thread.MIN_PRIORITY + 2 is priority 3, below the normal 5.
		loadThread.setPriority(Thread.MIN_PRIORITY + 2);
		loadThread.start();
    }

    /**
     * Decodes only when no bitmap is held yet, then posts arg1 1000 if a bitmap and image view
     * exist and 1001 otherwise.
     */
    void readImage(String path, FileEntry2 mi) {
    	if ((path != null && path.length() > 0) || mi != null) {
			if (bitmap == null) {
				try {
					bitmap = loadBitmap(ImageViewActivity.this, path, mi,  maxBitmapBytes);
				} catch (OutOfMemoryError e) {
					Logger.error("MKC", "readImage::OOM :" + e.getMessage());
				}
			}
    	}
		if (bitmap != null && imageView != null) {
			Message msg = handler.obtainMessage();
	       	msg.arg1 = 1000;
	       	handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
	        msg.arg1 = 1001;
	        handler.sendMessage(msg);
		}
	}

    /** Nastavi viditelnost ovladacich prvku
     * @param mode zda jak bude vypadat GUI
    */
    void setControlsVisible(boolean mode) {
		// Also sets hasList. false removes the arrow and slideshow button backgrounds, and true
		// only sets the flag.
		hasList = mode;
		if (!mode) {
			arrowLeftButton.setBackgroundDrawable(null);
			arrowRightButton.setBackgroundDrawable(null);
			slideshowButton.setBackgroundDrawable(null);
		}
    }

    /**
     * Needs the task and timer created by startSlideshow; callers check slideshowRunning under
     * slideshowLock first.
     */
    void stopSlideshow() {
    	synchronized(slideshowLock) {
    		slideshowRunning = false;
    	}
        slideshowTask.cancel();
        slideshowTimer.cancel();
        slideshowButton.setBackgroundResource(DrawableResources.play);
    }

    void startSlideshow(int seconds) {
    	lastActionTime = System.currentTimeMillis();
    	slideshowTask = new IdleTimerTask(this, seconds);
       	slideshowTimer = new Timer();
       	// The task is run every 100 ms after a 100 ms delay and receives the interval in seconds.
       	slideshowTimer.scheduleAtFixedRate(slideshowTask, 100, 100);
    	slideshowRunning = true;
          slideshowButton.setBackgroundResource(DrawableResources.pause);
          Toast.makeText(context, getString(MkcStringResourceIds.Slideshow_on_x_sec, seconds), Toast.LENGTH_SHORT).show();
     }

    /** Vypne slideshow včetně upozornení uživateli */
    void stopSlideshowAndNotify() {
    	synchronized(slideshowLock) {
    		slideshowRunning = false;
    	}
    	slideshowTask.cancel();
        slideshowTimer.cancel();
        slideshowButton.setBackgroundResource(DrawableResources.play);
        Toast.makeText(context, MkcStringResourceIds.Slideshow_off, Toast.LENGTH_SHORT).show();
    }


    /** Načte a zobrazí základní EXIF údaje */
    void showExifInfo() {

        // Any failure, such as null metadata, a missing EXIF directory or a non-numeric tag value,
        // is caught and logged, and exifView keeps its old text.
        StringBuilder sb = new StringBuilder();
        try {
	        Directory directory = exifMetadata.getDirectory(ExifDirectory.class);

	        sb.append("EXIF:");

	        if (directory.containsTag(ExifDirectory.TAG_MODEL)) {
	        	sb.append("\nModel: " + directory.getString(ExifDirectory.TAG_MODEL));
	        }
	        if (directory.containsTag(ExifDirectory.TAG_DATETIME_ORIGINAL)) {
	        	SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
	        	String ss = directory.getString(ExifDirectory.TAG_DATETIME_ORIGINAL);
	        	try {
	        		// Reparses the EXIF "yyyy:MM:dd HH:mm:ss" text into Date.toString form;
	        		// unparsable text is shown as stored.
	        		ss = df.parse(ss).toString();
	        	} catch (Exception e) {}		// pouze formátování, nic se neděje
	        	sb.append("\nCreated: " + ss);
	        }
	        if (directory.containsTag(ExifDirectory.TAG_SHUTTER_SPEED)) {
	        	// The stored value is shown after a "1/" prefix.
	        	sb.append("\nShutter: 1/" + directory.getString(ExifDirectory.TAG_SHUTTER_SPEED));
	        }
	        if (directory.containsTag(ExifDirectory.TAG_APERTURE)) {
				// Converts the APEX aperture value to an f-number as √2 to that power, e.g. 4
				// gives 1.4142^4 ≈ 4.0, shown as "F4.0" or close.
				float ap = (float) Math.pow(1.4142f, Float.valueOf(directory.getString(ExifDirectory.TAG_APERTURE)));
	        	sb.append("\nAperture: F" + ap);
	        }
	        if (directory.containsTag(ExifDirectory.TAG_ISO_EQUIVALENT)) {
	        	sb.append("\nISO: " + directory.getString(ExifDirectory.TAG_ISO_EQUIVALENT));
	        }
	        if (directory.containsTag(ExifDirectory.TAG_WHITE_BALANCE_MODE)) {
	        	String ss = directory.getString(ExifDirectory.TAG_WHITE_BALANCE_MODE);
	        	// Codes with no case keep their raw numeric text; this also holds for sharpness,
	        	// saturation and flash.
	        	switch (Integer.valueOf(ss)) {
		        	case 0: ss = "Auto"; break;
		        	case 1: ss = "Manual"; break;
		        	case 2: ss = "?"; break;
				}
	        	sb.append("\nWhite balance m.: " + ss);
	        }
	        if (directory.containsTag(ExifDirectory.TAG_WHITE_POINT)) {
	        	sb.append("\nWhite point: " + directory.getString(ExifDirectory.TAG_WHITE_POINT));
	        }
	        if (directory.containsTag(ExifDirectory.TAG_LIGHT_SOURCE)) {
	        	String ss;
	        	// Light-source codes map to names, and any code not listed shows "?".
	        	switch (Integer.valueOf(directory.getString(ExifDirectory.TAG_LIGHT_SOURCE))) {

	        	 case 0: ss = "Unknown"; break;
	        	 case 1: ss = "Daylight"; break;
	        	 case 2: ss = "fluorescent"; break;
	        	 case 3: ss = "tungsten"; break;
	        	 case 10: ss = "flash";  break;
	        	 case 17: ss = "standard light"; break;
	        	 case 18: ss = "standard light"; break;
	        	 case 19: ss = "standard light"; break;
	        	default: ss = "?";
	        	}
	        	sb.append("\nWhite bal: " + ss);
	        }
	        if (directory.containsTag(ExifDirectory.TAG_SHARPNESS)) {
	        	String ss = directory.getString(ExifDirectory.TAG_SHARPNESS);
		        	switch (Integer.valueOf(ss)) {
		        	case 0: ss = "Normal"; break;
		        	case 1: ss = "Soft"; break;
		        	case 2: ss = "Hard"; break;
			        }
	        	sb.append("\nSharpness: " + ss);
	        }
	        if (directory.containsTag(ExifDirectory.TAG_SATURATION)) {
	        	String ss = directory.getString(ExifDirectory.TAG_SATURATION);
	        	switch (Integer.valueOf(ss)) {
		        	case 0: ss = "Normal"; break;
		        	case 1: ss = "Low"; break;
		        	case 2: ss = "High"; break;
		        }
	        	sb.append("\nSaturation: " + ss);
	        }

	        if (directory.containsTag(ExifDirectory.TAG_FLASH)) {
	        	String ss = directory.getString(ExifDirectory.TAG_FLASH);
	        	switch (Integer.valueOf(ss)) {
		        	case 0: ss = "No Flash"; break;
		        	case 1: ss = "Fired"; break;
		        	case 16: ss = "Off"; break;
		        }
	        sb.append("\nFlash: " + ss);
	        }


	        exifView.setText(sb.toString());
    	} catch (Exception e) {
            Logger.error("MKC", "loadFromFile::Error :" + e.getMessage());
    	}
    }

	@Override
	public void onBackPressed() {
        // Stops the slideshow while already holding slideshowLock; Java monitors are reentrant, so
        // the nested lock inside stopSlideshowAndNotify does not block.
        synchronized(slideshowLock) {
        	if (slideshowRunning) {
        		stopSlideshowAndNotify();				// korektně zastavíme slideshow u Activity
        	}
        }

        // Recycling and clearing the static bitmap makes the next launch decode again instead of
        // reusing it.
        if (bitmap != null) {
        	bitmap.recycle();
        	bitmap = null;
        }
		initialized = false;

   		try { if (zipFile != null) zipFile.close(); } catch (Exception e) {}
   		zipFile = null;
   		System.gc();

		// Only a change of position is passed back, by selecting that row in the source panel's
		// list view.
		if (hasList && initialPos != currentPos) {				// informace zpět do aplikace
			try {
				MKCommander.getInstance().listViews[sourceId].setSelection(currentPos);
			} catch (Exception e) {
    			Logger.error("MKC", "onBackPressed::Error :" + e.getMessage());
			}
			setResult(Activity.RESULT_OK, intent);
		} else {

			setResult(Activity.RESULT_CANCELED, intent);
		}

		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.imageview);

		// maxMemory in MB, e.g. a 64 MB heap gives 64.
		memoryMb = (int) (Runtime.getRuntime().maxMemory() / 1048576f);

		// Picks the pixel limit for computeSampleSize: 128 MB and above allows 144,000,000, 48–127
		// MB allows 25,000,000, 24–47 MB allows 12,250,000 and smaller heaps allow 2,250,000.
		if  (memoryMb >= 128) {
			maxBitmapBytes = 12000 * 12000;			// 144M
		} else if (memoryMb >= 48) {
			maxBitmapBytes = 25000 * 1000;
		} else if (memoryMb > 32) {
			maxBitmapBytes = 3500 * 3500;			// asi 12M
		} else if (memoryMb >= 24) {				// asi 12M
			maxBitmapBytes = 3500 * 3500;
		} else  {									// asi 2.2M
			maxBitmapBytes = 1500 * 1500;
		}
		// In screen mode 1 the limit is divided by MKCommander.memoryDivisor.
		if (MKCommander.screenMode == 1) {
			maxBitmapBytes /= MKCommander.memoryDivisor;
		}
		Logger.warn("MKC", "ImageViewActivity::onCreate::mem limit=" + memoryMb);


		arrowLeftButton = (ImageButton) findViewById(ViewIds.iw_arrowleft);
		arrowLeftButton.setOnClickListener(clickListener);
		arrowRightButton = (ImageButton) findViewById(ViewIds.iw_arrowright);
		arrowRightButton.setOnClickListener(clickListener);

		fullscreenButton = (ImageButton) findViewById(ViewIds.iw_fullscreen);
		fullscreenButton.setOnClickListener(clickListener);
		fitButton = (ImageButton) findViewById(ViewIds.iw_fit);
		fitButton.setOnClickListener(clickListener);
		checkButton = (ImageButton) findViewById(ViewIds.iw_check);
		checkButton.setOnClickListener(clickListener);
		checkButton.setBackgroundDrawable(null);					// bez pozadí = nezobrazuje se!

		slideshowButton = (ImageButton) findViewById(ViewIds.iw_slide);
		slideshowButton.setOnClickListener(clickListener);
		slideshowButton.setOnLongClickListener(longClickListener);

		intent = getIntent();
		context = this;
	    display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();


		// A new instance after a stop must re-read its intent, so initialized is cleared here
		// before onStart runs.
		if (wasStopped) {
			wasStopped = false;
			initialized = false;
		}

		// Starts the idle clock at creation.
		lastActionTime = System.currentTimeMillis();
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 5000 is the progress dialog and 5001 the slideshow interval chooser; other ids
        // produce no dialog.
        Dialog dialog = null;

        switch (id) {
        case 5000:
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(MkcStringResourceIds.working_));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            dialog = progressDialog;
            break;

         case 5001:
			// Interval choices in seconds; -1 leaves none preselected.
			CharSequence[] items = {"1", "3", "5", "7", "10", "15", "30"};
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(MkcStringResourceIds.Choose_timer_for_slideshow);
			builder.setSingleChoiceItems(items, -1, new ChoiceClickListener(this, items));
			builder.setOnCancelListener(new ImageViewCancelListener(this));

			dialog = builder.create();
			break;
		default:
            dialog = null;
        }

        return dialog;
    }


	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Always lets the options menu show.
		return true;
	}

	@Override
	protected void onResume() {
		wasStopped = false;

        super.onResume();
        // Without the main activity there is no panel list to navigate, so list controls are
        // turned off.
        if (MKCommander.getInstance() == null) {				// pokud hlavní Activita neexistuje
        	setControlsVisible(false);
    	}
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Must run before the views below are used, because it sets imagePath and the list state
		// that the load depends on.
		if (!initialized) {
			initFromIntent();
		}

        if (MKCommander.getInstance() == null) {				// pokud hlavní Activita neexistuje
        	setControlsVisible(false);
    	}

		imageView = (ImageViewTouch) this.findViewById(ViewIds.iw_imageView);
        imageView.setOnTouchListener(touchListener);

		infoView = (TextView) findViewById(ViewIds.iw_info);
		exifView = (TextView) findViewById(ViewIds.iw_exif);


		slidingDrawer = (SlidingDrawer) findViewById(ViewIds.iw_slidingDrawer1);
		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));

		// A bitmap kept in the static field is not decoded again; otherwise the progress dialog
		// stays up while ImageLoadTask runs on a new thread.
		if (bitmap == null) {
			showDialog(5000);
			new Thread(new ImageLoadTask(this)).start();
		}
	}


	@Override
	protected void onStop () {
        // Stops a running slideshow so its timer does not run while the activity is stopped.
        synchronized(slideshowLock) {
        	if (slideshowRunning) {
        		stopSlideshow();
        	}
        }
		// Static, so the next onCreate sees it and resets initialized.
		wasStopped = true;
		super.onStop();
	}

}
