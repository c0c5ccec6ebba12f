/*
 * Static logging facade over android.util.Log that prefixes each message with the caller's source
 * file and line and splits long output into chunks. The settings live in one instance created by
 * the static initializer before any call: the per-level switches and the tag. Each public method
 * builds its text with createMessage, then hands it to showInSplitStrs with a type code: 0 info, 1
 * debug, 2 error.
 */
package hk.dratato.moodbox.utils;

import android.util.Log;

public class LogUtils {
	/**
	 * Per-level switches: i, d and e write nothing while their switch is false.
	 */
	private boolean D = true;
	private boolean I = true;
	private boolean E = true;

	private String tag = "moodbox";
	private static LogUtils instance;

	static {
		instance = new LogUtils();
	}

	private LogUtils() {

	}

	/**
	 * Walks the current stack from the top and skips native frames, Thread frames (getStackTrace
	 * itself) and frames of this class. The first remaining frame is the caller, rendered like
	 * "[AppUtils.java:57]", with the file name left out when unknown.
	 */
	private String getFunctionName() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st == null) {
				continue;
			}
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}
			StringBuilder vBuilder = new StringBuilder();
			vBuilder.append("[");
			if (st.getFileName() != null)
				vBuilder.append(st.getFileName());
			vBuilder.append(":");
			vBuilder.append(st.getLineNumber());
			vBuilder.append("]");
			return vBuilder.toString();
		}
		return null;
	}

	/**
	 * When no caller frame is found, the message passes through unchanged.
	 */
	private static String createMessage(String msg) {
		String functionName = instance.getFunctionName();
		String message = (functionName == null) ? msg
				: (functionName + " " + msg);
		return message;
	}

	public static void i(String msg) {
		if (instance.I) {
			String message = createMessage(msg);
			try {
				showInSplitStrs(message, instance.tag, 0);
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}
	}

	public static void d(String msg) {
		if (instance.D) {
			String message = createMessage(msg);
			try {
				showInSplitStrs(message, instance.tag, 1);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Unlike i and d, failures here are swallowed without printing a stack trace.
	 */
	public static void e(String msg) {
		if (instance.E) {
			String message = createMessage(msg);
			try {
				showInSplitStrs(message, instance.tag, 2);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the trimmed message in slices of at most 4000 characters, each trimmed again, so a
	 * 9000-character message goes out as 4000, 4000 and 1000 characters, and whitespace at slice
	 * edges is lost. A null or empty message, or a type other than 0 to 2, writes nothing.
	 */
	private static void showInSplitStrs(String str, String tag, int type) throws Exception {
			if(str==null||str.isEmpty()) return;
	    	String s = str.trim();
	        final int maxLength = 4000;
	        for(int i=0;i<s.length();i+=maxLength){
	            String sub = null;
	            if(s.length()<=i+maxLength){
	            	sub = s.substring(i);
	            }else{
	            	sub = s.substring(i, i+maxLength);
	            }
	            if(type==0) Log.i(tag, sub.trim());
	            else if(type==1) Log.d(tag, sub.trim());
	            else if(type==2) Log.e(tag, sub.trim());
	        } 
	}
}
