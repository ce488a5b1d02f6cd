/*
 * Writes debug, error and warning messages to the Android log under one tag, prefixing each with
 * the calling file and method, and only when BaseApp.isDebuggable is set. The plain debug, error
 * and warn methods go through the chunking loggers; with mode true the WithMode methods pass the
 * whole message to a single Log call instead.
 */
package app.common;

import android.util.Log;

import com.jalvitro.doiap.main.base.BaseApp;

public class Logger {

	public static String formatMessage(String msg){
		// frame of the code that called the logging method
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
		
		StringBuilder stb = new StringBuilder();
		 
		// The file name loses its ".java" suffix, so message "x" logged from method bar in
		// Foo.java yields "[Foo::bar]x".
		stb.append("[").append(ste.getFileName().replace(".java", "")).append("::")
		   .append(ste.getMethodName()).append("]").append(msg);
		
		return stb.toString();
	}
	
	public static final void debug(final String msg){
		debugWithMode(msg, false);
	}
	
	public static final void debugWithMode(final String msg, final boolean mode){
		if (mode) {
			if (BaseApp.isDebuggable)
				Log.d("com.example.springpink", formatMessage(msg));
		} else {
			if (BaseApp.isDebuggable)  
				logDebug(formatMessage(msg));
		}
	}
	
	public static final void error(final String msg){
		errorWithMode(msg, false);
	}
	
	public static final void errorWithMode(final String msg, final boolean mode){
		if (mode) {
			if (BaseApp.isDebuggable)
				Log.e("com.example.springpink", formatMessage(msg));
		} else {
			if (BaseApp.isDebuggable)
				logError(formatMessage(msg));
		}
	}
	
	public static void logDebug(String content){
		// log long messages in chunks of 300 characters
	    if(content.length() > 300){
	        Log.d("com.example.springpink", content.substring(0, 300));
	        logDebug(content.substring(300)); 
	    } else {
	        Log.d("com.example.springpink", content);
	    }
	}

	public static void logError(String content){
		// log long messages in chunks of 300 characters
		if(content.length() > 300){
			Log.e("com.example.springpink", content.substring(0, 300));
			logError(content.substring(300));
		} else {
			Log.e("com.example.springpink", content);
		}
	}

	public static void logWarn(String content){
		// log long messages in chunks of 300 characters
		if(content.length() > 300){
			Log.w("com.example.springpink", content.substring(0, 300));
			logWarn(content.substring(300));
		} else {
			Log.w("com.example.springpink", content);
		}
	}
	
	public static final void warn(final String msg){
		warnWithMode(msg, false);
	}
	
	public static final void warnWithMode(final String msg, boolean mode){
		if (mode) {
			if (BaseApp.isDebuggable)
				Log.w("com.example.springpink", formatMessage(msg));
		} else {
			if (BaseApp.isDebuggable)   
				logWarn(formatMessage(msg));
		}
	}
	
}
