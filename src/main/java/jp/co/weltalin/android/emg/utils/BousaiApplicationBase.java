package jp.co.weltalin.android.emg.utils;

import jp.co.weltalin.android.emg.application.BousaiApplication;

public class BousaiApplicationBase extends BousaiApplication
{
	/**
	 * Set in the constructor, so it stays null until the platform builds the application object
	 * and points at the last one built.
	 */
	public static BousaiApplicationBase instance = null;

	public BousaiApplicationBase()
	{
		instance = this;
	}
}
