/*
 * Records one video file: owning device, uri, a bit set of types, a match state, playback progress
 * and the ids of the sources it is bound to. playPoint, duration and lastWatchTime are read
 * together by isWatched and getSuggestPlayPosition, which judge whether the video is finished and
 * where to resume. name is derived from the last uri segment on first use and cleared by setUri.
 * sources is a space-separated id string that bindSource and unBindSource edit with regular
 * expressions built from the source id.
 */
package com.belvalia.movieposter.test;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 102L;

    public static final int TYPE_OTHER = 0;
    /**
     * Each type is its own bit, so addType and removeType combine them: BLU_RAY|HD is 9, and
     * removeType(TYPE_HD) leaves 1.
     */
    public static final int TYPE_BLU_RAY = 1 << 0;
    public static final int TYPE_3D = 1 << 1;
    public static final int TYPE_4K = 1 << 2;
    public static final int TYPE_HD = 1 << 3;
    public static final int TYPE_DVD = 1 << 4;
    public static final int TYPE_USER = 1 << 10;
    
    public static final int STATE_UN_MATCH = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_MANUALLY = 3;
    public static final int STATE_CLEAR = 4;
    public static final int STATE_DELETE = 5;
    
    /**
     * 3D类型
     */
    public static final int MI_3D_LR = 1;
    public static final int MI_3D_UD = 2;
    public static final int MI_3D_MVC = 3;
    /**
     * 视频编码格式
     */
    public static final int MI_VIDEO_FORMAT_H265 = 1;
    public static final int MI_VIDEO_FORMAT_H264 = 2;
    public static final int MI_VIDEO_FORMAT_VC1 = 3;
    public static final int MI_VIDEO_FORMAT_WVC1 = 4;
    public static final int MI_VIDEO_FORMAT_XVID = 5;
    public static final int MI_VIDEO_FORMAT_DIVX = 6;
    public static final int MI_VIDEO_FORMAT_WMV = 7;
    /**
     * 分辨率分类
     */
    public static final int MI_RESOLUTION_4K = 1;
    public static final int MI_RESOLUTION_2K = 2;
    public static final int MI_RESOLUTION_HD_1080 = 3;
    public static final int MI_RESOLUTION_HD_720 = 4;
    public static final int MI_RESOLUTION_SD = 5;
    public static final int MI_RESOLUTION_DVD = 6;
    /**
     * HDR的位置
     */
    public static final int MI_HDR = 1;
    /**
     * 3D类型的位置
     */
    public static final int MI_3D = 2;
    /**
     * 编码格式的起始位置
     */
    public static final int MI_VIDEO_FORMAT = 5;
    /**
     * FPS的起始位置
     */
    public static final int MI_FPS = 3;
    /**
     * 分辨率分类的起始位置
     */
    public static final int MI_RESOLUTION = 4;
    
    private Long id;
    private long deviceId;
    private String uri;
    private int types = 0;
    private int aggregationId = -1;
    private long addedTime;
    /**
     * -1 means never watched, which makes isWatched return false.
     */
    private long lastWatchTime = -1;
    private int playPoint;
    private int duration;
    private String name;//由uri延迟得出
    private int state = STATE_UN_MATCH;
    /**
     * Space-separated SourceInfo ids maintained by bindSource and unBindSource.
     */
    private String sources = null;
    private long modifiedTime;
    private String mediaInfos;
    
    public VideoInfo() {
        super();
    }
    
    public VideoInfo(long deviceId, String uri, long modifiedTime, boolean isLocalDevice) {
        this.deviceId = deviceId;
        this.uri = uri;
        this.modifiedTime = modifiedTime;
        // Only local devices start with the TYPE_BLU_RAY bit; others start with types 0.
        if (isLocalDevice)
            addType(TYPE_BLU_RAY);
    }
    
    public VideoInfo(Long id, long deviceId, String uri, int types, int aggregationId,
            long addedTime, long lastWatchTime, int playPoint,
            int duration, int state, String sources, long modifiedTime, String mediaInfos) {
        super();
        this.id = id;
        this.deviceId = deviceId;
        this.uri = uri;
        this.types = types;
        this.aggregationId = aggregationId;
        this.addedTime = addedTime;
        this.lastWatchTime = lastWatchTime;
        this.playPoint = playPoint;
        this.duration = duration;
        this.state = state;
        this.sources = sources;
        this.modifiedTime = modifiedTime;
        this.mediaInfos = mediaInfos;
    }
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public long getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    
    public String getUri() {
        return uri;
    }
    
    public void setUri(String uri) {
        this.uri = uri;
        name = null;//uri改变后name需要重新得出
    }
    
    public int getTypes() {
        return types;
    }
    
    public void setTypes(int types) {
        this.types = types;
    }
    
    public void addType(int newType) {
        this.types = this.types | newType;
    }
    
    public void removeType(int type) {
        this.types = this.types & (~type);
    }
    
    public int getAggregationId() {
        return aggregationId;
    }
    
    public void setAggregationId(int aggregationId) {
        this.aggregationId = aggregationId;
    }
    
    public long getAddedTime() {
        return addedTime;
    }
    
    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }
    
    public long getLastWatchTime() {
        return lastWatchTime;
    }
    
    public void setLastWatchTime(long lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }
    
    public boolean isWatched() {
        if (lastWatchTime == -1) {
            return false;
        }
        // A negative playPoint or a duration of -1 counts as watched once any watch time is
        // recorded.
        if (playPoint < 0 || duration == -1) {
            return true;
        }
        if (duration <= 0)
            return false;
        float watch = playPoint / (float) duration;
        // Durations over 60 need more than 93% played; from 31 to 60 the bar rises linearly from
        // about 0.9203 to 0.929, so duration 40 needs above 0.923.
        if (duration > 60) {
            return watch > 0.93f;
        } else if (duration > 30) {
            float loose = 0.92f + (0.0003f * (duration - 30f));
            return watch > loose;
        } else {
            // For 30 or less the bar falls as duration grows, 0.956 minus 0.0012 per unit, and
            // being within 12 units of the end also counts: duration 20 and playPoint 9 give ratio
            // 0.45 but only 11 left, so true.
            float loose = 0.956f - (0.0012f * duration);
            if (watch > loose
                    || duration - playPoint < 12) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * 如果返回0，则视为需要从头播起
     */
    public int getSuggestPlayPosition() {
        if (duration <= 0)
            return 0;
        // The absolute value lets a negative stored playPoint still resume at its magnitude.
        int curPlayPoint = Math.abs(playPoint);
        int curPlayToEndTime = duration - curPlayPoint;
        //判断是否是将要播放完毕
        int gap = duration > 5 * 60 * 1000 ? 60 * 1000 : 20 * 1000;
        if (curPlayToEndTime < gap) {
            return 0;
        } else {
            return curPlayPoint;
        }
    }
    
    public int getPlayPoint() {
        return playPoint;
    }
    
    public void setPlayPoint(int playPoint) {
        this.playPoint = playPoint;
    }
    
    public int getDuration() {
        return duration;
    }
    
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    public String getName () {
        // Cached on first call and reset by setUri; a null uri throws.
        if (name == null) {
            // 'dir/a.mkv' gives 'a.mkv', a uri without '/' is used whole, and a trailing '/' gives
            // an empty name.
            int idx = uri.lastIndexOf('/');
            if (idx == -1) {
                name = uri;
            }else {
                name = uri.substring(idx + 1);
            }
        }
        
        return name;
    }
    
    public int getState() {
        return state;
    }
    
    public void setState(int state) {
    	this.state = state;
    }

	public boolean isMatchSuccess() {
		// Both automatic and manual matches count as success.
		return state == STATE_SUCCESS || state == STATE_MANUALLY;
	}
    
    public boolean bindSource(SourceInfo source) {
    	// Empty or null sources start fresh with just this id; returns true only when sources
    	// changed.
    	if (TextUtils.isEmpty(sources)) {
    		sources = String.valueOf(source.getId());
    		return true;
    	}else if (sources.matches("(.*\\s)?" + source.getId() + "(\\s.*)?")) {
    		return false;
    	}else {
    		sources = sources + ' ' + source.getId();
    		return true;
    	}
    }
    
    public void unBindSource(SourceInfo source) {
    	if (!TextUtils.isEmpty(sources))
    		sources = sources.replaceAll("(^|\\s)" + source.getId() + "(\\s|$)", " ").trim();
    }

	public String getSources() {
		return sources;
	}

	public void setSources(String sources) {
		this.sources = sources;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getMediaInfos() {
		return mediaInfos;
	}

	public void setMediaInfos(String mediaInfos) {
		this.mediaInfos = mediaInfos;
	}

}
