/*
 * Static bridge between Lua and the app's FacebookBean. Lua registers function handles through the
 * setters. Each setter releases the handle it held before. Each operation takes the bean from
 * Cocos2dxApp.getContext() and posts the bean call to the main handler after a short delay. The
 * bean gets a callback object that, when invoked, goes through runOnResume and then
 * runOnGLThreadDelay before calling the stored Lua handle with the result string. Handles are read
 * only at delivery time, so a result reaches whichever handle is registered when the GL runnable
 * runs.
 */
package com.selratra.social.facebook;

import android.util.Log;

import com.selratra.base.framework.Cocos2dxApp;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class FacebookInterface {
	
	public static String SIG = FacebookInterface.class.getSimpleName();

	/**
	 * -1 marks that no Lua function is held. Any other value was released by the setter when it
	 * was replaced.
	 */
	protected static int loginCallback = -1;
	protected static int sendInvitesCallback = -1;
	protected static int getUnauthorizedFriendsCallback = -1;
	protected static int shareFeedCallback = -1;
	protected static int getRequestIdCallback = -1;

	//=========================================================
	//callback for Lua set
	//=========================================================	
	public static void setLoginCallback(int callback) {
		// Releasing before overwriting frees the old Lua handle. Passing -1 simply clears the slot
		// after releasing.
		if (loginCallback != -1) {
			Log.d(SIG, "Release lua function loginCallback :" + loginCallback);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallback);
			loginCallback = -1;
		}

		loginCallback = callback;
	}

	public static void setSendInvitesCallback(int callback) {
		if (sendInvitesCallback != -1) {
			Log.d(SIG, "Release lua function sendInvitesCallback :" + sendInvitesCallback);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(sendInvitesCallback);
			sendInvitesCallback = -1;
		}

		sendInvitesCallback = callback;
	}

	public static void setGetUnauthorizedFriendsCallback(int callback) {
		if (getUnauthorizedFriendsCallback != -1) {
			Log.d(SIG, "Release lua function getUnauthorizedFriendsCallback :" + getUnauthorizedFriendsCallback);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(getUnauthorizedFriendsCallback);
			getUnauthorizedFriendsCallback = -1;
		}

		getUnauthorizedFriendsCallback = callback;
	}
	
	public static void setShareFeedCallback(int callback) {
		if (shareFeedCallback != -1) {
			Log.d(SIG, "Release lua function shareFeedCallback :" + shareFeedCallback);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(shareFeedCallback);
			shareFeedCallback = -1;
		}

		shareFeedCallback = callback;
	}
	
	// Gift
	public static void setGetRequestIdCallback(int callback) {
		if (getRequestIdCallback != -1) {
			Log.d(SIG, "Release lua function getRequestIdCallback :" + getRequestIdCallback);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(getRequestIdCallback);
			getRequestIdCallback = -1;
		}

		getRequestIdCallback = callback;
	}

	//=========================================================
	// JNI Interface for fb
	//=========================================================
	public static void login() {
		// Without a bean the call does nothing, and the Lua callback is never invoked.
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			// The bean call runs on the main handler's thread rather than on the caller's thread.
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {

					final LoginCallback logincallback = new LoginCallback() {

						@Override
						public void call(final String accessToken) {
								
							Log.d(SIG, "LoginCallback," + Thread.currentThread().getId());
							// If the context is gone by the time the result arrives, the token is
							// dropped and Lua is never called.
							Cocos2dxApp app = Cocos2dxApp.getContext();
							if (app != null) {	
								app.runOnResume(new Runnable() {
									
									@Override
									public void run() {
										Cocos2dxApp.getContext().runOnGLThreadDelay(new Runnable() {
											
											@Override
											public void run() {
												Log.d(SIG, "Call lua function loginCallback " + loginCallback);
												// loginCallback is read here rather than captured,
												// so a handle set after login() was called still
												// receives the token.
												Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallback, accessToken);
											}
										}, 48);//3*16 = 48ms
									}
								});
								
							}
							
						}
					};
					// login is only reached 48 ms after the request, inside the posted runnable.
					facebookBean.login(logincallback);
				}
			}, 48);//3*16 = 48ms
			

		}
	}

	public static void logout() {
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(SIG, "Facebook logout begin.");
					// No callback exists for logout, so Lua gets no notice when it completes.
					facebookBean.logout();				
					Log.d(SIG, "Facebook logout end.");
				}
			}, 48);//3*16 = 48ms			
		}
	}

	/**
	 * @param limit : limit the amount of friends
	 */
	public static void getUnauthorizedFriends(final String limit) {
		// limit is passed to the bean unchanged as a string.
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {

					final GetUnauthorizedFriendsCallback getFriendCallback = new GetUnauthorizedFriendsCallback() {

						@Override
						public void call(final String result) {

							Cocos2dxApp app = Cocos2dxApp.getContext();
							if (app != null) {
								app.runOnResume(new Runnable() {
									
									@Override
									public void run() {
										Cocos2dxApp.getContext().runOnGLThreadDelay(new Runnable() {
											
											@Override
											public void run() {
												Log.d(SIG, "Call lua function getUnauthorizedFriendsCallback " + 
														getUnauthorizedFriendsCallback+",result="+result);
												// The field is read at delivery time. A handle of -1
												// is passed through as is if no function is
												// registered.
												Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
														getUnauthorizedFriendsCallback, result);
											}
										}, 48);//3*16 = 48ms
									}
								});
								
							}
							
						}

					};
					facebookBean.getUnauthorizedFriends(limit, getFriendCallback);
				}
			}, 48);//3*16 = 48ms
			
		}
	}

	/**
	 * All four strings are forwarded to the bean without checks. The bean's result string goes to
	 * sendInvitesCallback.
	 */
	public static void sendInvites(final String data, final String toIds, final String title, final String message) {
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {

					final SendInvitesCallback invitesCallback = new SendInvitesCallback() {

						@Override
						public void call(final String result) {
							Log.d(SIG, "SendInvitesCallback " + Thread.currentThread().getId());
							Cocos2dxApp app = Cocos2dxApp.getContext();
							if (app != null) {
								app.runOnResume(new Runnable() {

									@Override
									public void run() {
										Cocos2dxApp.getContext().runOnGLThreadDelay(new Runnable() {

											@Override
											public void run() {
												Log.d(SIG,
														"Call lua function sendInvitesCallback " + sendInvitesCallback + ",result="
																+ result);
												Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sendInvitesCallback, result);
											}
										}, 48);//3*16 = 48ms
									}
								});

							}

						}

					};
					// The bean call happens on the main handler's thread after the 48 ms delay.
					// Its callback may fire on another thread, which the log line above records.
					facebookBean.sendInvites(data, toIds, title, message, invitesCallback);
				}
			}, 48);//3*16 = 48ms
			
		}
	}	

	/**
	 * Shares a feed described by feedParams
	 */
	public static void shareFeed(final String feedParams) {
		// feedParams is forwarded to the bean unchanged, and the result string goes to
		// shareFeedCallback.
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {

					final ShareFeedCallback feedCallback = new ShareFeedCallback() {

						@Override
						public void call(final String result) {

							Log.d(SIG, "ShareFeedCallback " + Thread.currentThread().getId());
							Cocos2dxApp app = Cocos2dxApp.getContext();
							if (app != null) {
								app.runOnResume(new Runnable() {
									
									@Override
									public void run() {
										Cocos2dxApp.getContext().runOnGLThreadDelay(new Runnable() {
											
											@Override
											public void run() {
												Log.d(SIG, "Call lua function shareFeedResultCallback " + 
														shareFeedCallback+",result="+result);
												Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareFeedCallback, result);
											}
										}, 48);//3*16 = 48ms
									}
								});
								
							}
							
						}

					};
					facebookBean.shareFeed(feedParams, feedCallback);
				}
			}, 48);//3*16 = 48ms
			
		}
	}

	// for gift
	/**
	 * the callback receives the requestId string
	 */
	public static void getRequestId() {
		// Takes no arguments. The bean reports the request id string, which is delivered to
		// getRequestIdCallback.
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {

					final GetRequestIdCallback requestIdCallback = new GetRequestIdCallback() {
						
						@Override
						public void call(final String result) {
							Log.d(SIG, "GetRequestIdCallback "+Thread.currentThread().getId());
							Cocos2dxApp app = Cocos2dxApp.getContext();
							if (app != null) {
								app.runOnResume(new Runnable() {
									
									@Override
									public void run() {
										Cocos2dxApp.getContext().runOnGLThreadDelay(new Runnable() {
											
											@Override
											public void run() {
												// The GL-thread delay here is 50 ms, unlike the 48
												// ms used by the other deliveries.
												Cocos2dxLuaJavaBridge.callLuaFunctionWithString(getRequestIdCallback, result);
											}
										}, 50);
									}
								});
								
							}
							
						}
					};
					facebookBean.getRequestId(requestIdCallback);
				}
			}, 48);//3*16 = 48ms
			
		}
	}

	/**
	 * deleteRequestId( requestId ) hands the given request id string
	 * to the Facebook bean for deletion
	 */
	public static void deleteRequestId(final String requestId) {
		// Unlike the other operations, this is posted with a 50 ms delay and reports no result to
		// Lua.
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(SIG, "facebookBean deleteRequestId begin");					
					facebookBean.deleteRequestId(requestId);	
	            }
			}, 50);
			
		}
	}
	
	//=========================================================
	//			Messenger
	//=========================================================
	public static void sendMessengerMsg(final String msg) {
		// msg is forwarded to the bean unchanged, and no Lua callback is involved.
		final FacebookBean facebookBean = Cocos2dxApp.getContext().getFacebookBean();
		if (facebookBean != null) {
			Cocos2dxApp.getContext().getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d(SIG, "Facebook sendMessengerMsg begin.");
					facebookBean.sendMessengerMsg(msg);				
					Log.d(SIG, "Facebook sendMessengerMsg end.");
				}
			}, 48);//3*16 = 48ms			
		}
	}		

	//=========================================================
	//		Import Interface
	//=========================================================	
	public interface LoginCallback {
		/**
		 * @param accessToken 登录结果
		 * 返回结果为accessToken
		 */
		public void call(String accessToken);
	}

	/**
	 * Carries the friends result string that getUnauthorizedFriends forwards to Lua.
	 */
	public interface GetUnauthorizedFriendsCallback {
		public void call(String result);
	}

	/**
	 * Carries the result string that sendInvites forwards to Lua.
	 */
	public interface SendInvitesCallback {
		public void call(final String result);
	}

	/**
	 * Carries the result string that shareFeed forwards to Lua.
	 */
	public interface ShareFeedCallback {
		public void call(final String result);
	}

	/**
	 * Carries the request id string that getRequestId forwards to Lua.
	 */
	public interface GetRequestIdCallback {
		public void call(final String result);
	}


}
