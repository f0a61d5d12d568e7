/*
 * Shows a text report of the device's build fields, the minimum and maximum frequency of cpu0, and
 * the raw contents of /proc/cpuinfo. Each file is read by running cat as a child process and
 * collecting its standard output. onCreate formats the frequencies as Ghz or Mhz.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class SystemInfoActivity extends Activity {

	TextView infoView;

	/**
	 * min 0 reads the minimum frequency and any other value reads the maximum. The kHz reading is
	 * turned into GHz: 1512000 becomes round(15.12)/10 = 1.5, and 384000 becomes
	 * round(3840.0)/10000 = 0.384. Readings of 100000 or less, and read errors, give 0.
	 */
	private float readCpuFreq(int min) {
		String str = "";
		try {
			String[] command = { "/system/bin/cat", "" };
			if (min == 0)
				command[1] = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
			else
				command[1] = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

			ProcessBuilder processBuilder = new ProcessBuilder(command);
			Process process = processBuilder.start();
			InputStream inputStream = process.getInputStream();
			byte[] buffer = new byte[1024];
			while (inputStream.read(buffer) != -1) {
				System.out.println(new String(buffer));
				str += new String(buffer);
			}
			inputStream.close();

			//extract freq

			double d = Double.valueOf(str);

			if (d > 1000000)
				return (float) (Math.round(d / 100000) / 10F);
			else if (d > 100000)
				return (float) (Math.round(d / 100) / 10000F);

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	private String readCpuInfo() {
		String str = "";
		try {
			String[] command = { "/system/bin/cat", "/proc/cpuinfo" };
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			Process process = processBuilder.start();
			InputStream inputStream = process.getInputStream();
			byte[] buffer = new byte[1024];
			str = "";
			int count;
			// Only the count bytes actually read are turned into text, so no stale buffer bytes
			// are appended.
			while ((count = inputStream.read(buffer)) != -1) {
				String chunk = new String(buffer, 0, count);
				System.out.println(chunk);
				str += chunk;
			}
			inputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return str;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.systeminfo);
		infoView = (TextView) findViewById(ViewIds.si_text);
		String str = "HW Info:" + "\n\tDevice: " + Build.DEVICE;
		str += "\n\tBoard: " + Build.BOARD;
		str += "\n\tCPU: " + Build.CPU_ABI;
		str += "\n\tDisplay: " + Build.DISPLAY;
		str += "\n\tFinger: " + Build.FINGERPRINT;
		str += "\n\tHost: " + Build.HOST;
		str += "\n\tID: " + Build.ID;
		str += "\n\tVendor: " + Build.MANUFACTURER;
		str += "\n\tModel: " + Build.MODEL;
		str += "\n\tProduct: " + Build.PRODUCT;
		str += "\n\tBrand: " + Build.BRAND;
		str += "\n\tTags: " + Build.TAGS;
		str += "\n\tTime: " + Build.TIME;
		str += "\n\tType: " + Build.TYPE;
		str += "\n\tUser: " + Build.USER;
		str += "\n\tVersion: " + Build.VERSION.RELEASE;

		try {
			float min = readCpuFreq(0);
			float max = readCpuFreq(1);

			String smax, smin;
			// A maximum of 1.5 prints "1.5Ghz", while 0.384 is multiplied by 1000 and shown as
			// about 384 Mhz.
			if (max >= 1)
				smax = max + "Ghz";
			else
				smax = max * 1000 + "Mhz";

			if (min >= 1)
				smin = min + "Ghz";
			else
				smin = min * 1000 + "Mhz";

			str += "\n\tCpu freq: " + smax + " (scaling " + smin + "-" + smax + ")";

		} catch (Exception e) {
		}

		// CPU details are appended even if the frequency part failed, and are empty if cat could
		// not be run.
		str += "\nCPU Details\n" + readCpuInfo();

		infoView.setText(str);
	}

}
