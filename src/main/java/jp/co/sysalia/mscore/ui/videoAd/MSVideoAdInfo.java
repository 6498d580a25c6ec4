/*
 * Holds the parsed VAST data for one video ad: a key-value map and four tracking lists for
 * impression, start, progress and completion events, plus a cache path and a cid string. The map
 * and lists are created once in the constructor, and each getter returns that same live object, so
 * callers fill them in place. clear() empties all five but leaves the cache path and cid
 * untouched.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import java.util.ArrayList;
import java.util.List;

import jp.co.sysalia.android.HashMapEX;

public class MSVideoAdInfo {

	// Vast情報
	private HashMapEX mVast;

	// vast imp
	private List<MSTrackingInfo> mVastImpressionArray;

	// vast start
	private List<MSTrackingInfo> mVastStartArray;

	// vast progress
	private List<MSPVAVastProgress> mVastProgressArray;

	// vast completion
	private List<MSTrackingInfo> mVastComletionArray;
	
	private String mCachePath;
	
	private String mCid;
	
	/**
	 * Every collection is created here, so the getters never return null for them.
	 */
	public MSVideoAdInfo() {
		mVast = new HashMapEX();
		mVastImpressionArray = new ArrayList<MSTrackingInfo>();
		mVastStartArray = new ArrayList<MSTrackingInfo>();
		mVastProgressArray = new ArrayList<MSPVAVastProgress>();
		mVastComletionArray = new ArrayList<MSTrackingInfo>();
	}
	
	public void setCachePath(final String cachePath) {
		this.mCachePath = cachePath;
	}
	
	public void setCid(final String cid) {
		this.mCid = cid;
	}
	
	public String getCid() {
		return mCid;
	}
	
	public String getCachePath() {
		return this.mCachePath;
	}
	
	public HashMapEX getVast() {
		return mVast;
	}
	
	public List<MSTrackingInfo> getVastImpressionArray() {
		return mVastImpressionArray;
	}

	public List<MSTrackingInfo> getVastStartArray() {
		return mVastStartArray;
	}

	public List<MSPVAVastProgress> getVastProgressArray() {
		return mVastProgressArray;
	}

	public List<MSTrackingInfo> getVastCompletionArray() {
		return mVastComletionArray;
	}
	
	/**
	 * データクリア
	 */
	public void clear() {
		this.mVast.clear();
		this.mVastImpressionArray.clear();
		this.mVastStartArray.clear();
		this.mVastProgressArray.clear();
		this.mVastComletionArray.clear();
	}
}
