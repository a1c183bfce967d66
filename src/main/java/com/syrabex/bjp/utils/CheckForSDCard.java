package com.syrabex.bjp.utils;

import android.os.Environment;

public class CheckForSDCard {
	//Check If SD Card is present or not method
	public boolean isSDCardPresent() {
		// A read-only mount reports a different state, so it counts as absent.
		return Environment.getExternalStorageState().equals(

			Environment.MEDIA_MOUNTED);

	}

}
