/*
 * Stores every slot in one file, saves.dat, in the app's files directory, as a stream of
 * serialized maps encrypted with AES using the key held by the instance. writeToSlot rebuilds the
 * whole file each time: it reads the other slots back, serializes all of them in slot order and
 * encrypts the bytes through crypt. readFromSlot decrypts the whole file, then deserializes and
 * skips objects until it reaches the wanted slot.
 */
package com.zaldelix.zframework.cloudstorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ZFileStorage extends ZCloudStorage {
	private String TAG="ZFileStorage";
	private final Context context;

	public ZFileStorage(Context context) {
		this.context = context;
	}
	
	/**
	 * writeToSlot and readFromSlot must use the same bytes; files written under different key
	 * bytes fail to decrypt, and readFromSlot then returns null.
	 */
	byte[] key = new byte[32];
	{   key = new byte[32];
        // placeholder: the real 32-byte AES key goes here
	}
	
	
	@Override
	public boolean isAvailable() {
		return true;
	}
	
	@Override
	public String getMetaData() {
		File remote=remoteSave();		
		if(remote==null) return null;
		// Gives "1" or "0" for whether the file exists, then ";", then the file path.
		return new StringBuilder((remote.exists())?"1":"0").append(";").append(remote.toString()).toString();
	}
	
	public File remoteSave() {
		return new File(context.getFilesDir(), "saves.dat");
	}

	@Override
	protected boolean writeToSlot(int slot, Map<String, Object> map) {
		File remote=remoteSave();	
		boolean result=false;
		try {
			if(remote==null) return result;
			// The new map goes at index slot. A slot outside 0..SLOTS-1 throws here, and the
			// method returns false.
			Object[] arr=new Object[SLOTS];
			arr[slot]=map;
			for(int i=0;i<SLOTS;++i) { 
				if(i!=slot) arr[i]=readFromSlot(i);
				// Unreadable or missing slots become empty TreeMaps, so the stream always holds
				// SLOTS objects, which the skipping in readFromSlot depends on.
				if(arr[i]==null) arr[i]=new TreeMap<String,Object>();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			for(Object o:arr) oos.writeObject(o);
		
			InputStream in=new ByteArrayInputStream(baos.toByteArray());
			// Opening this stream empties saves.dat at once, before any encrypted byte is written.
			OutputStream out=new BufferedOutputStream(new FileOutputStream(remote));
			
			Cipher cipher = Cipher.getInstance("AES");
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			crypt(in,out,cipher);
			oos.close();
			in.close();
			// Closing flushes the buffered encrypted bytes; result becomes true only after this
			// succeeds.
			out.close();
			
			result=true;
		} catch(Exception e) {e.printStackTrace();}
		return result;
	}

	@Override
	protected Map<String, Object> readFromSlot(int slot) {
		File remote=remoteSave();	
		Map<String, Object> result=null;
		try {
			if(remote==null) return null;
			InputStream in=new BufferedInputStream(new FileInputStream(remote));
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			Cipher cipher = Cipher.getInstance("AES");
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			// The whole file is decrypted into memory before any object is read.
			try { crypt(in,out,cipher); } finally { in.close(); }

			ObjectInputStream ois=new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
			out.close();
			// For slot 1, one object (slot 0's map) is read and dropped, and the next is returned.
			// A missing file, a wrong key or a short stream ends in the catch, and the method
			// returns null.
			while(slot!=0) { ois.readObject(); --slot; }
			result = (Map<String, Object>) ois.readObject();
			ois.close();
		} catch(Exception e) {e.printStackTrace();}
		return result;
	}
	
	/**
	 * Passes the input to the cipher one block at a time. The first read that is shorter than a
	 * block ends the loop, and that remainder goes to doFinal, which adds or strips padding. With
	 * 16-byte blocks and 40 input bytes, there are two updates of 16 bytes and then doFinal on the
	 * last 8.
	 */
	public static void crypt
    (InputStream in, OutputStream out, Cipher cipher)
    throws IOException, GeneralSecurityException {
		int blockSize = cipher.getBlockSize();
		byte[] inBytes = new byte[blockSize];
		int outputSize = cipher.getOutputSize(blockSize);
		byte[] outBytes = new byte[outputSize];

		int inLength=0;
		boolean more = true;
		while (more) {
			inLength = in.read(inBytes);
			if (inLength == blockSize) {
				int outLength = cipher.update
					(inBytes, 0, blockSize, outBytes);
				out.write(outBytes, 0, outLength);
			} else {
				more = false;
			}
		}
		// At end of stream inLength is -1, so only the cipher's pending state is finalised.
		if (inLength > 0)
			outBytes = cipher.doFinal(inBytes, 0, inLength);
		else
			outBytes = cipher.doFinal();
		out.write(outBytes);
	}
}
