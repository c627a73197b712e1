/*
 * Holds what was guessed about one video: candidate titles, audio and video attributes, year, IMDb
 * id, the raw media-info map and series numbering, filled through setters. The is* methods derive
 * flags from the stored strings by exact regex or substring tests, which are case-sensitive and so
 * only fire on lowercase values.
 */
package com.belvalia.movieposter.test;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class MovieGuess {
	private List<String> likelyNames;
	private String audioChannels;
	private String audioCodec;
	private String soundTrack;
	private String audioSamplingRate;
	private String container;
	private String numberOfCollection;
	private String format;
	private String resolution;
	private String definition;
	private String videoCodec;
	private String year;
	private String effects;
	private String imdbId;
	private HashMap<String, String> mediaInfos;
	private boolean isParent;
	/**
	 * Both start at -1, which callers can read as not set.
	 */
	private int seasonNumber = -1;
	private int episodeNumber = -1;


	public void setLikelyNames(List<String> likelyNames) {
		this.likelyNames = likelyNames;
	}

	/**
	 * Returns the stored list itself, so changes by the caller show up here.
	 */
	public List<String> getLikelyNames() {
		return likelyNames;
	}

	public String getAudioChannels() {
		return audioChannels;
	}

	public void setAudioChannels(String audioChannels) {
		this.audioChannels = audioChannels;
	}

	public String getAudioCodec() {
		return audioCodec;
	}

	public void setAudioCodec(String audioCodec) {
		this.audioCodec = audioCodec;
	}

	public String getSoundTrack() {
		return soundTrack;
	}

	public void setSoundTrack(String soundTrack) {
		this.soundTrack = soundTrack;
	}

	public String getAudioSamplingRate() {
		return audioSamplingRate;
	}

	public void setAudioSamplingRate(String audioSamplingRate) {
		this.audioSamplingRate = audioSamplingRate;
	}

	public String getContainer() {
		return container;
	}

	public void setContainer(String container) {
		this.container = container;
	}

	public String getNumberOfCollection() {
		return numberOfCollection;
	}

	public void setNumberOfCollection(String numberOfCollection) {
		this.numberOfCollection = numberOfCollection;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getVideoCodec() {
		return videoCodec;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setEffects(String effects) {
		this.effects = effects;
	}

	public String getEffects() {
		return effects;
	}

	public int getSeasonNumber() {
		return seasonNumber;
	}

	public void setSeasonNumber(int seasonNumber) {
		this.seasonNumber = seasonNumber;
	}

	public int getEpisodeNumber() {
		return episodeNumber;
	}

	public void setEpisodeNumber(int episodeNumber) {
		this.episodeNumber = episodeNumber;
	}

	/**
	 * Any non-null effects string counts as 3D, whatever its content.
	 */
	public boolean is3D() {
		return effects != null;
	}

	/**
	 * The whole value must be 2160p, 2160i or 4k; 2160 alone or 4K in upper case return false.
	 */
	public boolean is4K() {
		return resolution != null && Pattern.matches("(2160[ip])|(4k)", resolution);
	}

	/**
	 * Accepts exactly uhd, ultra hd or ultrahd.
	 */
	public boolean isUhd() {
		return definition != null && Pattern.matches("(uhd)|(ultra\\s?hd)", definition);
	}

	/**
	 * Accepts 1080, 1080p or 1080i, optionally after a 3 to 4 digit width and x or *, e.g.
	 * 1920x1080p or 1920*1080; 720p returns false.
	 */
	public boolean isHD() {
		return resolution != null && resolution.matches("((\\d{3,4}[x*])?1080[pi]?)");
	}

	/**
	 * Substring test, so values like dvd9 or hddvd also count.
	 */
	public boolean isDvd() {
		return format != null && format.contains("dvd");
	}

	public String getImdbId() {
		return imdbId;
	}

	public void setImdbId(String imdbId) {
		this.imdbId = imdbId;
	}

	/**
	 * Returns the stored map, not a copy.
	 */
	public HashMap<String, String> getMediaInfos() {
		return mediaInfos;
	}

	public void setMediaInfos(HashMap<String, String> mediaInfos) {
		this.mediaInfos = mediaInfos;
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	/**
	 * Lists every field; mediaInfos and likelyNames print via their own toString, and null strings
	 * show as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "MovieGuess{" +
				"likelyNames=" + likelyNames +
				", audioChannels='" + audioChannels + '\'' +
				", audioCodec='" + audioCodec + '\'' +
				", soundTrack='" + soundTrack + '\'' +
				", audioSamplingRate='" + audioSamplingRate + '\'' +
				", container='" + container + '\'' +
				", numberOfCollection='" + numberOfCollection + '\'' +
				", format='" + format + '\'' +
				", resolution='" + resolution + '\'' +
				", definition='" + definition + '\'' +
				", videoCodec='" + videoCodec + '\'' +
				", year='" + year + '\'' +
				", effects='" + effects + '\'' +
				", imdbId='" + imdbId + '\'' +
				", mediaInfos=" + mediaInfos +
				", isParent=" + isParent +
				", seasonNumber=" + seasonNumber +
				", episodeNumber=" + episodeNumber +
				'}';
	}
}
