/*
 * Runs several video ad managers as an ordered fallback chain in which only one manager is loading
 * at a time. loadRequest empties every manager's exclusion list and loads the first manager. Each
 * added manager reports back through the listener methods. When manager i has an ad ready or fails
 * to get one, its exclusions are copied to manager i+1 and that manager is loaded. On success the
 * cid of the ad just received is also excluded. canFileDelete lets any manager ask whether another
 * manager in the chain is playing a cached file.
 */
package jp.co.sysalia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;

/**
 * This is multiple ad manager
 */
public class MSMultipleAdManager implements MSVideoAdListener {
	/**
	 * List order is the fallback order: index 0 is loaded first and each callback hands the
	 * request to the next index.
	 */
	private List<MSVideoAdManager> mAdManagerArray = new ArrayList<MSVideoAdManager>();
	
	/**
	 * This is load ad request
	 */
	public void loadRequest() {
		if (mAdManagerArray.size() == 0)
			return;
		
		// Each round starts from empty exclusion lists, because the callbacks below only ever add
		// to them.
		for (int i = 0; i < mAdManagerArray.size(); ++i) {
			mAdManagerArray.get(i).getExcludeCidArray().clear();
		}
		
		mAdManagerArray.get(0).loadRequest();
	}
	
	/**
	 * This is add AdManager
	 * @param adManager AdManager Object
	 */
	public void addManagerObject(MSVideoAdManager adManager) {
		// Nothing stops the same manager being added twice; it would then sit twice in the chain,
		// though addListener skips the second registration.
		mAdManagerArray.add(adManager);
		adManager.addListener(this);
		adManager.setMultipleAdManager(this);
	}
	
	@Override
	public void onPlayStart(MSVideoAdManager adManager) {
		
	}

	@Override
	public void onPlayEnd(MSVideoAdManager adManager) {
		
	}

	@Override
	public void onAdClick(MSVideoAdManager adManager) {
		
	}
	
	@Override
	public void onReadyToPlayAd(MSVideoAdManager adManager) {
		// Managers are matched by identifier, not by reference, so every listed manager needs its
		// identifier set before a callback arrives.
		for (int i = 0; i < mAdManagerArray.size(); ++i) {
			if (mAdManagerArray.get(i).getIdentifier().equals(adManager.getIdentifier())) {
				String c_id = adManager.getCid();
				
				// Example: with A, B and C chained, if A reports ready with cid "12" and
				// exclusions [5], B's list gains 5 and 12 and B loads; a match on the last manager
				// hands off to nothing.
				if (mAdManagerArray.size() > i + 1) {
					if (mAdManagerArray.get(i + 1).getExcludeCidArray() == null)
						return;
					
					if (adManager.getExcludeCidArray() == null)
						return;
					
					mAdManagerArray.get(i + 1).getExcludeCidArray().addAll(adManager.getExcludeCidArray());
					// Integer.parseInt requires the cid to be a decimal integer string.
					mAdManagerArray.get(i + 1).getExcludeCidArray().add(Integer.parseInt(c_id));
					mAdManagerArray.get(i + 1).loadRequest();
					break;
				}
			}
		}
	}
	
	@Override
	public void onFailedToPlay(MSVideoAdManager adManager) {
		
		
	}

	@Override
	public void onFailedToReceiveAd(MSVideoAdManager adManager) {
		// Same hand-off as onReadyToPlayAd, but no cid is added because no ad was received.
		for (int i = 0; i < mAdManagerArray.size(); ++i) {
			if (mAdManagerArray.get(i).getIdentifier().equals(adManager.getIdentifier())) {
				if (mAdManagerArray.size() > i + 1) {
					if (mAdManagerArray.get(i + 1).getExcludeCidArray() == null)
						return;
					
					if (adManager.getExcludeCidArray() == null)
						return;
					
					mAdManagerArray.get(i + 1).getExcludeCidArray().addAll(adManager.getExcludeCidArray());
					mAdManagerArray.get(i + 1).loadRequest();
					break;
				}
			}
		}
	}
	
	/**
	 * This is a method to determine whether it can delete a cache video
	 * @param filePath cache video
	 * @return Whether the file can be deleted
	 */
	public boolean canFileDelete(String filePath) {
		// A file may be deleted only if no manager in the chain reports it as its playing video;
		// with an empty list the answer is true.
		for (Iterator<MSVideoAdManager> i = mAdManagerArray.iterator(); i.hasNext();) {
			MSVideoAdManager msVideoAdManager = i.next();
			
			if (filePath.equals(msVideoAdManager.getPlayingVideo()))
				return false;
		}
		
		return true;
	}
	
	/**
	 * This is stop method
	 */
	public void stop() {
		// Only empties the chain; the managers are not stopped and still hold this object as
		// listener and multiple manager.
		mAdManagerArray.clear();
	}
}
