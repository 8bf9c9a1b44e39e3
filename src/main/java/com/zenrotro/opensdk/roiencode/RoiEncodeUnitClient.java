/*
 * Turns on region-of-interest encoding for an Android MediaCodec encoder and sends it per-frame
 * ROI rectangles as codec parameters. enableRoiEncode writes the enable key into the input format
 * and records the choice in mSetRoiOn, which gates setRoiParameter, so it must be called first.
 * The other methods query support and current state.
 */
package com.zenrotro.opensdk.roiencode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class RoiEncodeUnitClient {

    private final static String TAG = "RoiEncodeUnitClient-sdk";
    private static final String ROI_ENABLE_KEY= "vendor.qti-ext-enc-roiinfo.enable";
	
	/**
	 * Volatile so a value written by enableRoiEncode is visible to the other methods on other
	 * threads.
	 */
	private volatile boolean mSetRoiOn = false;

	public RoiEncodeUnitClient(Context context) {

    }
	
	public int getVersion() {
        return 10000;
    }
	
	public boolean isRoiEncodeEnable(MediaCodec mEncoder) {
		int roiEnable = 0;
        MediaFormat format = mEncoder.getInputFormat();
        try {
            if (format.containsKey(ROI_ENABLE_KEY)) {
				roiEnable = format.getInteger(ROI_ENABLE_KEY);
                Log.i(TAG, "isRoiEncodeEnable roiEnable=" + roiEnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// True if the format reports 1 or the last enableRoiEncode call passed 1, so it reads as
		// enabled even when the format lacks the key.
		boolean roiFlag = (roiEnable == 1 || mSetRoiOn);
		Log.i(TAG, "isRoiEncodeEnable roiFlag=" + roiFlag);
        return roiFlag;
    }
	
	public int isRoiEncodeSupported(MediaCodec mEncoder) {
        boolean roiSupported = false;   
        List<String> supportedParam = null;
        supportedParam = mEncoder.getSupportedVendorParameters();
		
        if (supportedParam != null && !supportedParam.isEmpty()) {
        
            for (String param : supportedParam) {
                // Substring match: any vendor parameter name containing this token counts as
                // support.
                if (param.contains("qti-ext-enc-roiinfo")) {
                    roiSupported = true;
                    break;
                }
            }
        }

        Log.i(TAG, "isRoiEncodeSupported return " + roiSupported);
        
        return (roiSupported) ? 1 : 0;
    }
	
	public int enableRoiEncode(MediaFormat inputFormat, int roiEnable) {
		
        Log.i(TAG, "enableRoiEncode roiEnable=" + roiEnable);
        
		// Cleared first, so any value but 1 leaves ROI off; values other than 0 or 1 also leave
		// the format unchanged.
		mSetRoiOn = false;
		
        if (roiEnable == 0 || roiEnable == 1) {  
            if (roiEnable == 1) {
                mSetRoiOn = true;
            }
            
            inputFormat.setInteger(ROI_ENABLE_KEY, roiEnable);
        }

        return 0;
    }

    public int setRoiParameter(MediaCodec mEncoder, String roi, long timestamp) {
	
		if(!mSetRoiOn) {
			return 0;
		}

		 Bundle roiBundle = new Bundle();
		 String codecName = null;
	
		 codecName = mEncoder.getName();

		 Log.v(TAG, "setRoiParameter roiInfo=" + roi + "  pts=" + timestamp +" codecName=" + codecName);
		 
		 // Names of six characters or fewer send nothing; a "c2.qti" prefix selects the
		 // vendor-prefixed keys, anything else the generic roi keys.
		 if (codecName != null && codecName.length() > 6) {
			 if (codecName.substring(0, 6).equals("c2.qti")) {
				 roiBundle.putLong("vendor.qti-ext-enc-roiinfo.timestamp", timestamp);
				 roiBundle.putString("vendor.qti-ext-enc-roiinfo.type", "rect");
				 roiBundle.putString("vendor.qti-ext-enc-roiinfo.rect-payload", roi);
			 }
			 else
			 {
				 roiBundle.putString("roi-rect", roi);
				 roiBundle.putLong("roi-timestamp", timestamp);
			 }

			 mEncoder.setParameters(roiBundle);
		 }
		
		return 0;
    }
}
