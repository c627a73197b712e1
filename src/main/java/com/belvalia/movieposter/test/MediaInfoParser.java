/*
 * Reads metadata for a video from two sources: an IMDb id from a sibling .nfo file, and key/value
 * pairs from the text MediaInfo.getMI returns for the file, or for the largest stream of a Blu-ray
 * folder. Both methods swallow exceptions, printing the trace and returning null or a possibly
 * empty map.
 */
package com.belvalia.movieposter.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaInfoParser {

	public static String getIMDbID(File file) {
		try {
			String videoName = file.getName();
			// Only the last extension is stripped, so movie.part1.mkv looks for movie.part1.nfo.
			int index = videoName.lastIndexOf('.');
			if (index != -1) {
				videoName = videoName.substring(0, index);
			}
			videoName += ".nfo";
			File nfo = new File(file.getParent(), videoName);
			if (!nfo.exists()) {
				return null;
			}
			try (BufferedReader br = new BufferedReader(new FileReader(nfo))) {
				String line = null;
				while ((line = br.readLine()) != null) {
					// Lowercasing lets the pattern accept an id written as TT; the first tt-digit
					// run on the first qualifying line is returned.
					line = line.trim().toLowerCase();
					if (!line.matches("((imdb)?.*(http://www.imdb.com.*)?tt\\d+.*)||(<id>tt\\d+<id>)")) {
						continue;
					}
					Matcher matcher = Pattern.compile("tt\\d+").matcher(line);
					while (matcher.find()) {
						return matcher.group();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static HashMap<String, String> getMediaInfo(File file) {
		String path = file.getPath();
		if (file.isDirectory()) {
			File streamFolder = new File(file.getPath() + "/BDMV/STREAM");
			if (streamFolder.exists()) {
				File[] files = streamFolder.listFiles();
				if (files != null) {
					File bestFile = files.length > 0 ? files[0] : null;
					long bestSize = 0;
					// Picks the longest stream file; when every file is empty the first listed one
					// stays chosen.
					for (File stream : files) {
						if (stream.length() > bestSize) {
							bestSize = stream.length();
							bestFile = stream;
						}
					}
					if (bestFile != null) {
						path = bestFile.getPath();
					}
				}
			}
		}
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			MediaInfo mediaInfo = new MediaInfo();
			String outputMediaInfo = mediaInfo.getMI(path);
			if (outputMediaInfo != null) {
				BufferedReader br = new BufferedReader(new StringReader(
						outputMediaInfo));
				String infoLine = null;
				while ((infoLine = br.readLine()) != null) {
					// Splits at the first colon only, so a value such as 01:32:10 stays whole; a
					// repeated key keeps its last value.
					int indexColon = infoLine.indexOf(':');
					if (indexColon != -1) {
						String key = infoLine.substring(0, indexColon).trim();
						String value = infoLine.substring(indexColon + 1)
								.trim();
						map.put(key, value);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
