/*
 * Installs a process-wide uncaught exception handler that captures crashes and then hands them on
 * to the handler that was installed before it. a(Context) creates the single instance once, and
 * the constructor records the previous default handler before replacing it. When a crash arrives
 * and the config flag is set, the stack trace is turned into text, encoded by e.a and put into a
 * report with the current time, and that report is passed to the sunflower f.a call.
 */
package com.iflytek.sunflower.c;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *
 * <p/> 捕获未处理的异常信息并进行上报，然后交给默认异常处理类
 *
 */
public class d implements Thread.UncaughtExceptionHandler {

	/** 默认异常处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 全局上下文 */
	private Context context;
	/** 该类实例*/
	private static d instance;

	/**
	 * 开启异常捕获处理功能
	 * @param context 上下文
	 */
	public static void a(Context context) {
		if (instance == null) {
			instance = new d(context);
		}
	}

	private d(Context pContext) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
			this.context = pContext.getApplicationContext();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(com.iflytek.sunflower.config.a.j){
			String log =getStackTraceString(ex);

			com.iflytek.sunflower.a.c crashReport=new com.iflytek.sunflower.a.c();
			crashReport.a=com.iflytek.sunflower.config.a.f;
			crashReport.b= e.a(log);
			crashReport.c=System.currentTimeMillis();
			com.iflytek.sunflower.f.a(crashReport);
		}
		// This task runs whether or not the crash report was built, and it runs before the
		// exception is forwarded, which may end the process.
		new com.iflytek.sunflower.task.g(context).a();
		// Forwarding keeps the earlier crash behaviour. If no handler was installed before this
		// one, nothing runs after the task.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 将异常堆栈转换为字符串
	 *
	 * @param ex
	 *            异常信息
	 */
	private  String getStackTraceString(Throwable ex) {
		// Returns null for a null throwable. It also returns null if writing the trace fails,
		// because msg is only set after printStackTrace completes.
		if (ex == null) {
			return null;
		}
		String msg=null;
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			printWriter.close();
			msg=writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
