/*
 * Describes one media source: url, name, scan bookkeeping and two lists kept as strings with
 * lazily parsed caches, the space-separated video ids and the '*'-separated name blacklist.
 * Setting a string form clears its cache so the next getter reparses it. scanStatus packs a scan
 * state in its low four bits and a change flag in the next four. isTemp treats null or negative
 * ids as temporary, and generateTempId hands out such ids from one static counter.
 */
package com.belvalia.movieposter.test;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SourceInfo implements Serializable {
	private static final long serialVersionUID = 4213L;

	/**
	 * 扫描状态
	 */
	public static final int NOT_SCAN = 0;
	public static final int FORBIDDEN = -1;
	public static final int WAIT_SCAN = 1;
	public static final int SCANNING = 2;
	public static final int SCANNED = 3;
	/**
	 * Masks over scanStatus: for 0x12, isScan(SCANNING) sees 0x12 & 0x0f = 2 and isChanged sees
	 * 0x10; FORBIDDEN (-1) sets every bit, so isScan matches none of the states 0 to 3 and
	 * isChanged is false.
	 */
	public static final int STATUS_SCAN = 0x0f;
	public static final int STATUS_UPDATE = 0xf0;
	public static final int CHANGED = 0x10;

	private Long id;
	private String url;
	private String name;
	 /**
	  * Parsed cache of videos; null means not parsed yet.
	  */
	 private ArrayList<Long> videoIds = null;
	/**
	 * 以空格分隔的文件ID
	 */
    private String videos = null;
    
    /**
     * 名称黑名单, 以*分割
     */
    private String blacklist;
    /**
     * 由blacklist延迟解析得到
     */
    private String[] blackNames = null;
    /**
     * 本地是否能够连接到此媒体源，默认为false
     */
	private boolean connect = false;
	private boolean exist = false;
    private int scanMode = 0;
    private int scanStatus = NOT_SCAN;
    private long updateTime = -1;
    private int matchedCount;
	
    private static final Object TEMP_ID_LOCK = new Object();
    private static int sTempId = -1;
    
    public SourceInfo(){
    	super();
    }
    
    public SourceInfo(Long id, String url, String name, String videos,
    		long updateTime, int scanMode, String blacklist,
    		int scanStatus, int matchedCount) {
    	super();
        this.id = id;
        this.url = url;
        this.name = name;
        this.videos = videos;
        this.updateTime = updateTime;
        this.scanMode = scanMode;
        this.blacklist = blacklist;
        this.scanStatus = scanStatus;
        this.matchedCount = matchedCount;
    }
    
    public SourceInfo(String url) {
		super();
        this.url = url;
	}
    
    /**
     * Returns -1, then -2, and so on across all instances; isTemp treats these negative ids as
     * temporary.
     */
    public static long generateTempId() {
    	synchronized (TEMP_ID_LOCK) {
    		return sTempId--;
		}
    }

	public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * A null id, as left by insert, throws NullPointerException on unboxing; the int cast keeps
     * the low 32 bits.
     */
    public int getKeyId() {
    	synchronized (this) { //与insert()同步
    		return (int) (id & 0xffffffff);
		}
    }
    
    /**
     * 清空id
     */
    public void insert() {
    	// Shares the lock on this with getKeyId; afterwards isTemp is true.
    	synchronized (this) {
    		setId(null);
    	}
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
    // 首次调用时从videos解析
    public synchronized ArrayList<Long> getVideoIds() {
    	if (videoIds == null) {
        	// Null or empty videos give an empty list; every space-separated token must parse as a
        	// long, so '3 12' gives [3, 12] while a doubled space yields an empty token and
        	// NumberFormatException.
        	String[] videosIds = TextUtils.isEmpty(videos) ? new String[0] : videos.split(" ");
        	videoIds = new ArrayList<Long>(videosIds.length);
        	for (String id : videosIds) {
				videoIds.add(Long.parseLong(id));
			}
		}
    	return videoIds;
	}

	public String getVideos() {
		return videos;
	}

	public void setVideos(String videos) {
		videoIds = null;//videos改变后videoIds需要重新解析
		this.videos = videos;
	}
	
	public void setVideoIds(ArrayList<Long> videoIds) {
		this.videoIds = videoIds;
		// videos becomes null and nothing rebuilds it here, so getVideos returns null while
		// getVideoIds returns the given list.
		videos = null;
	}
	
	public void reset() {
		// Empty rather than null keeps getVideos non-null while getVideoIds reparses to an empty
		// list; id, url, name, connect, exist and scanMode are kept.
		videos = "";
		videoIds = null;
		updateTime = -1;
		blacklist = null;
		blackNames = null;
		scanStatus = NOT_SCAN;
		matchedCount = 0;
	}
	
	public boolean isConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}
	
	public boolean isExist() {
		return exist;
	}
	
	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	public int getScanMode() {
		return scanMode;
	}
	
	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}
	
	public int getScanStatus() {
		return scanStatus;
	}
	
	public void setScanStatus(int scanStatus) {
		this.scanStatus = scanStatus;
	}
	
	public int getMatchedCount() {
		return matchedCount;
	}
	
	public void setMatchedCount(int matchedCount) {
		this.matchedCount = matchedCount;
	}
	
	public boolean isChanged() {
		return (scanStatus & STATUS_UPDATE) == CHANGED;
	}
	
	public boolean isScan(int toScan) {
		return (scanStatus & STATUS_SCAN) == toScan;
	}
	
	public boolean isForbidden() {
		return scanStatus == FORBIDDEN;
	}
	
	public boolean isTemp() {
		return id == null || id < 0;
	}

	public boolean isUsb() {
		return url.startsWith("usb://");
	}

	public String getBlacklist() {
		return blacklist;
	}

	public void setBlacklist(String blacklist) {
		this.blacklist = blacklist;
		blackNames = null;//blacklist改变后blackNames需要重新解析
	}

	/**
	 * Parsed on first call after the blacklist was set or reset.
	 */
	public String[] getBlackNames() {
		if (blackNames == null) {
			// For 'a*b' this gives [a, b]; unlike getVideoIds it is not synchronized.
			blackNames = TextUtils.isEmpty(blacklist) ? new String[0] : blacklist.split("\\*");
		}
		return blackNames;
	}

	public void setBlackNames(String[] blackNames) {
		this.blackNames = blackNames;
	}
}
