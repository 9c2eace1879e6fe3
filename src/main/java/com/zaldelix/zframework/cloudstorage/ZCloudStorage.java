/*
 * Saves and restores string-keyed maps in numbered slots, with the actual reading and writing left
 * to subclasses through readFromSlot and writeToSlot. backup puts a fixed marker entry into the
 * map and queues the write on the shared executor. flush waits until the backups queued before it
 * have run. restore reads a slot, copies it and accepts it only if the marker is present with the
 * exact value that backup writes.
 */
package com.zaldelix.zframework.cloudstorage;

import com.zaldelix.zframework.utils.ZLog;
import com.zaldelix.zframework.utils.ZUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ThreadPoolExecutor;

public class ZCloudStorage {
	private static final String TAG="ZCloudStorage";
	public static final int SLOT_PROGRESS = 0;
	public static final int SLOT_PURCHASES = 1;
	final static public int SLOTS=2;

	protected ThreadPoolExecutor exe=ZUtils.executor(1,59);
	
	/**
	 * Returns at once and the write happens later. The task puts the marker into this same map, so
	 * the caller should leave save alone until the task has run or flush has returned.
	 */
	public void backup(final Map<String,Object> save,final int slot) {
		ZLog.i(TAG,"Backup called "+slot);
		exe.execute(new Runnable() {
				@Override
				public void run() {			
					ZLog.i(TAG,"Real backup called"+slot);
					save.put("CUTTHEROPE2", "ZhYgv3XDPkFgIyco7QNG4Yy52X847OYF7zrT1AaMDvVV7VFzw735vwJOBwHAXpga");
					// writeToSlot reports failure by returning false, and that result goes only to
					// the log.
					if(writeToSlot(slot,save)) ZLog.i(TAG,"Backup done "+slot);
					else ZLog.i(TAG,"Backup failed "+slot);
				}});
	}

	/**
	 * Any exception from the wait, including interruption, is printed and swallowed, so flush
	 * returns either way.
	 */
	public void flush() {try {
		/* To ensure that data is written: the one thread runs this after every backup queued before it */
		exe.submit(new Runnable() {@Override public void run() {}}).get();
	} catch (Exception e) {e.printStackTrace();}}
	
	
	public Iterator<Entry<String,Object>> restore(int slot) {
		ZLog.i(TAG,"Restore called "+slot);
		Map<String, Object> save=readFromSlot(slot);
		
		// don't modify the original map
		if(save!=null) {
			save=new HashMap<String,Object>(save);
		}		
		else return null;
		
		// A map without the marker, or with a different value under it, gives null just like a
		// slot that could not be read.
		if(save.containsKey("CUTTHEROPE2") 
				&&save.get("CUTTHEROPE2").equals("ZhYgv3XDPkFgIyco7QNG4Yy52X847OYF7zrT1AaMDvVV7VFzw735vwJOBwHAXpga")) {
			ZLog.i(TAG,"Restore done "+slot);
			// The marker is removed from the copy so that callers see only their own entries.
			save.remove("CUTTHEROPE2");
			return save.entrySet().iterator();
		}
		else ZLog.i(TAG,"Restore broken "+slot);
		return null;
	}
	
	public static native Map<String,Object> nativeResolveConflict(Iterator<Entry<String,Object>> a,Iterator<Entry<String,Object>> b);
	public static native void nativeCloudDataChanged();


	// For subclasses //
	
	public void refresh(int slot) {/* To be implemented only in readable storages */}
	public static native void onRefreshed(int slot,boolean ok);

	
	/**
	 * Base defaults: nothing to read, writes fail, storage unavailable and no metadata; subclasses
	 * override these.
	 */
	protected Map<String,Object> readFromSlot(int slot) { return null;}
	protected boolean writeToSlot(int slot,Map<String,Object> map) {return false;}
	
	public boolean isAvailable() {return false;}
	public String getMetaData() {return null;}
	
}
