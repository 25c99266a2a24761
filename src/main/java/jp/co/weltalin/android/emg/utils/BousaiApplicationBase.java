package jp.co.weltalin.android.emg.utils;

import android.content.Context;

import jp.co.weltalin.android.emg.application.BousaiApplication;

public class BousaiApplicationBase extends BousaiApplication
{
	/**
	 * Set in the constructor, so it stays null until the platform builds the application object
	 * and points at the last one built.
	 */
	public static BousaiApplicationBase instance = null;

	/** The application context, for code that has none at hand; set when the application is created. */
	public static Context context = null;

	public BousaiApplicationBase()
	{
		instance = this;
	}

	@Override
	public void onCreate()
	{
		context = this;
		super.onCreate();
	}
}
