/*
 * Lazily created singleton over a private SharedPreferences file that stores the token and the
 * user info JSON. getInstance opens the file, creates one shared editor and registers itself for
 * changes, and its change handler does nothing.
 */
package com.syvotor.liangqing.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvotor.liangqing.App;

public class SharedPreferencesManager implements SharedPreferences.OnSharedPreferenceChangeListener {

   public static final String TOKEN = "token";

   public static final String USER_INFO = "user_info";

   private static final String SP_NAME = "carryonex_boss";

   private static SharedPreferences mPrefs;

   private static SharedPreferences.Editor mSaveEditor;

   private static volatile SharedPreferencesManager mInstance = null;

   private SharedPreferencesManager() {

   }

   public static SharedPreferencesManager getInstance() {
      // Double-checked locking on the volatile instance. The static prefs and editor are set
      // inside the lock, so every accessor must go through getInstance first.
      if (null == mInstance) {
         synchronized (SharedPreferencesManager.class) {
            if (null == mInstance) {
               mInstance = new SharedPreferencesManager();
               mPrefs = App.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
               mSaveEditor = mPrefs.edit();
               mPrefs.registerOnSharedPreferenceChangeListener(mInstance);
            }
         }
      }
      return mInstance;
   }

   public boolean isInit() {
      return App.getApp() != null;
   }

   public String getToken() {
      return mPrefs.getString(TOKEN, null);
   }

   public void saveToken(String token) {
      // commit writes synchronously on the calling thread.
      mSaveEditor.putString(TOKEN, token).commit();
   }

   public void clearToken() {
      // Stores an empty string rather than removing the key, so getToken returns "" afterwards,
      // while null means the token was never saved.
      mSaveEditor.putString(TOKEN, "").commit();
   }

   public String getUserInfo() {
      return mPrefs.getString(USER_INFO, null);
   }

   public void saveUserInfo(String userInfo) {
      mSaveEditor.putString(USER_INFO, userInfo).commit();
   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

   }
}
