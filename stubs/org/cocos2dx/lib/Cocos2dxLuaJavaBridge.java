/*
 * Stand-in for the cocos2d-x Lua bridge, which is not rebuilt here: with no Lua VM, each call is
 * written to the log under this class's tag, with the handle and the string Lua would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static String SIG = Cocos2dxLuaJavaBridge.class.getSimpleName();

	/**
	 * Only logs; cocos2d-x calls Lua.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(SIG, "call " + luaFunctionId + " " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.d(SIG, "release " + luaFunctionId);
	}
}
