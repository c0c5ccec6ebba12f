/*
 * Runs one device provisioning session: EasyLinkController sends the password,
 * EasylinkMatchHandler listens for device replies, and DeviceOnlineHandler passes the result back
 * to this object as an Observer. The static PRODUCT_TYPE is shared with MessageResponse and
 * decides both which replies count as a match and which callback receives the result. The
 * constructor resets PRODUCT_TYPE to ALIBABA, so setProductType has to be called after
 * construction. The usual order is: construct, set the product type and callbacks, call
 * startConnection, then call stopConnection. The match handler lives for the whole object, while a
 * new stop handler is created on each start.
 */
package com.bravevan.library.smartlinkver2;

import android.content.Context;

import com.bravevan.library.smartlinkver2.matcheasylink.bc18983.EasylinkMatchHandler;
import com.bravevan.library.smartlinkver2.matcheasylink.bc18983.MessageResponse;
import com.bravevan.library.smartlinkver2.matcheasylink.bc18983.ProductType;
import com.bravevan.library.smartlinkver2.stopeasylink.bc5789.DeviceOnlineHandler;
import com.bravevan.library.smartlinkver2.stopeasylink.bc5789.EasylinkStopHandler;
import com.ixbenix.util.EZLink;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

public class EasylinkConnector implements Observer {

	/**
	 * Static and shared by every instance, so the last setProductType call or constructor run
	 * decides the behaviour for all of them, including MessageResponse's matching.
	 */
	public static ProductType PRODUCT_TYPE;

	public void setProductType(ProductType productType) {
		PRODUCT_TYPE = productType;
	}

	EasylinkMatchHandler matchHandler;
    
	EasylinkStopHandler stopHandler;
	
	EasyLinkController mSender;
	
	Context context;
	
	/**
	 * Only stored when isSupportProvisionCallback is true. It gets the JSON result or a timeout
	 * failure.
	 */
	IProvisionCallback provisionCallback = null;

	/**
	 * Used only for MAINMUZO. It receives the raw reply map and is never told about a timeout.
	 */
	IMuzoEzlinkCallback mMuzoEzlinkCallback = null;
	
	
	
	public EasylinkConnector(Context context) {
		// Overwrites any product type that was set before this instance was created.
		PRODUCT_TYPE = ProductType.ALIBABA;
		this.context = context;


		matchHandler = new EasylinkMatchHandler(this.context);
		matchHandler.init(null);
		// The thread's run calls startMatch, which turns on searching straight away.
		matchHandler.start();
		initEasylinkController();
	}

	/**
	 * Returns false only for MAINMUZO. In that case setProvisionCallback silently drops the
	 * callback.
	 */
	public boolean isSupportProvisionCallback(){
		if(PRODUCT_TYPE == ProductType.MAINMUZO){
			return false;
		}else {
			return true;
		}
	}

	public void setProvisionCallback(IProvisionCallback callback) {
		if(isSupportProvisionCallback()){
			provisionCallback = callback;

		}

	}

	public void setMuzoEzlinkCallback(IMuzoEzlinkCallback callback){
		mMuzoEzlinkCallback = callback;
	}

	private void initEasylinkController() {
		mSender = new EasyLinkController();
		// The run stops after 200 cycles, and then onTimeout fires.
		mSender.setMaxCycleCount(200);
		mSender.setOnLinkingListener(new OnLinkingListener() {

			@Override
			public void onTimeout() {
				EzlinkLog.fine("easylink " + "onTimeout");
				// Stops the per-session stop handler before reporting the failure, so the session
				// does not keep waiting for a device.
				if (stopHandler != null)
					stopHandler.stopSearch();
				if(provisionCallback != null){
					provisionCallback.fail( "easylink onTimeout" );
				}
			}

			@Override
			public void onStop() {
				EzlinkLog.fine("easylink " + "onStop");				
			}

			@Override
			public void onStart() {
				EzlinkLog.fine("easylink " + "onStart");
			}

			@Override
			public void onSending(int currentDuration, int maxDuration) {
				EzlinkLog.fine(currentDuration + "----" + maxDuration + " ,每次的时间：" + mSender.getSendingMillis() );				
			}
			
			@Override
			public void onSendFailure(Exception e) {
				EzlinkLog.fine("easylink " + "onSendFailure" + e.getMessage());
			}

			@Override
			public void onLinkCompleted(String IP, String uuid) {
				EzlinkLog.fine("easylink " + "onLinkCompleted" +  IP + " , " + uuid);
			}
		});
	}

	public void startConnection(String pwd) {
		// Registers before any sending starts, so an online notification from this session cannot
		// arrive before the observer exists.
		DeviceOnlineHandler.me().addObserver( this );

		// Stops the previous session's stop handler before it is replaced, so it does not keep
		// running unreferenced.
		removeStopHandler();
		stopHandler = new EasylinkStopHandler(this.context);
		stopHandler.init(null);
		stopHandler.start();
		
		// Clears the guard so that update accepts the first DEVICE_ON_LINE of this new session.
		mOnline.set( false );
		// Reopens the UDP listener if an earlier stopMatch closed it, and turns searching back on.
		matchHandler.startMatch();
		mSender.beginSearch(context, pwd);
	}

	public void stopConnection() {
		DeviceOnlineHandler.me().deleteObserver( this );
		removeStopHandler();
		removeSender();
		removeMatcher();
		EZLink.STOP();
	}

	public void removeStopHandler(){
		if (stopHandler != null)
			stopHandler.stopSearch();
	}

	public void removeSender() {
		if (mSender != null)
			mSender.stopSearch();
	}

	public void removeMatcher() {
		if (matchHandler != null)
			matchHandler.stopMatch();
	}
	
	/**
	 * Set by the first DEVICE_ON_LINE notification, so duplicate online notices in the same
	 * session are ignored.
	 */
	AtomicBoolean mOnline = new AtomicBoolean( false );
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof DeviceOnlineHandler.NotifyItem) {
			DeviceOnlineHandler.NotifyItem item = (DeviceOnlineHandler.NotifyItem) data;
			DeviceOnlineHandler.NotifyType type = item.getType();
			// Stops only the sender. The listener and the stop handler keep running.
			if (type == DeviceOnlineHandler.NotifyType.STOP_EASY_LINK) {
				if (mSender != null) {
					mSender.stopSearch();
				}
			}else if (type == DeviceOnlineHandler.NotifyType.DEVICE_ON_LINE) {
				
				Map<String, Object> msg = (Map<String, Object>)item.getMessage();
				
				if( mOnline.get() ){
					return ;
				}
				
				mOnline.set( true );
				// Unregisters right away, so later notifications for this session are not
				// delivered here.
				DeviceOnlineHandler.me().deleteObserver( this );
				if(mSender != null){
					mSender.stopSearch();
				}
				if(stopHandler != null){
					stopHandler.stopSearch();
				}

				// Any non-MAINMUZO type gets the reply as a JSON string, for example {"IP":"h"
				// ,"EASYLINK":"1" }. MAINMUZO gets the map itself.
				if(PRODUCT_TYPE != ProductType.MAINMUZO){

					String jsonData = MessageResponse.convert2Json( msg );
					EzlinkLog.fine("received-- notify device online--" + jsonData);
					if(provisionCallback != null){
						provisionCallback.success(jsonData);
					}

				}else{

					if(mMuzoEzlinkCallback != null){

						mMuzoEzlinkCallback.success(msg);

					}

				}

			}
		}
	}
}
