/*
 * Reads integer display settings from three sysfs files of the disp platform device. Each public
 * getter passes its fixed path to one private reader, which parses the file's first line as a
 * base-10 integer and returns -1 if the file is missing, unreadable or empty.
 */
package meltelin.os;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DispInfo {

	private static final String DISP_TYPE = "/sys/devices/platform/disp/output_type";
	private static final String DISP_MODE = "/sys/devices/platform/disp/output_mode";
	private static final String DISP_X = "/sys/devices/platform/disp/output_x";

	/**
	 * get display output type
	 * -1 - error
	 */
	public static int getDispType() {
		return getDispInfo(DISP_TYPE);
	}

	/**
	 * get display output mode
	 * -1 - error
	 */
	public static int getDispMode() {
		return getDispInfo(DISP_MODE);
	}

	/**
	 * get display output_x value
	 * -1 - error
	 */
	public static int getDispX() {
		return getDispInfo(DISP_X);
	}

	/**
	 * Read display config information from file
	 * return -1 if error
	 */
	private static int getDispInfo(String path) {
		if (path == null) {
			return -1;
		}
		FileReader fileReader = null;
		BufferedReader br = null;
		String line = null;
		// Starting at -1 means an empty file, where readLine returns null, also yields -1.
		int info = -1;
		try {
			fileReader = new FileReader(path);
			br = new BufferedReader(fileReader);
			line = br.readLine();
			if (line != null) {
				// Trimming lets a line such as " 4 " parse to 4.
				line = line.trim().toLowerCase();
				info = Integer.parseInt(line, 10);
			}
		} catch (FileNotFoundException e) {
			info = -1;
		} catch (IOException e) {
			info = -1;
		} finally {
			// Each close is tried separately and its failure ignored, so it never replaces the
			// parsed value.
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return info;
	}

}
