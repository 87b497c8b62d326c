/*
 * Application entry point that starts the VirtualCore engine early in attachBaseContext. In
 * onCreate it then sets up preferences, app initialisation, ads, the app-open manager and
 * VirtualCore initialisation, in that order.
 */
package com.lanbenia.goapp;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.ads.core.AdController;
import app.prefs.PrefsHelper;
import app.init.AppInitializer;
import app.goapp.main.virtual.setup.VirtualInitCallback;

import com.elrozo.virtual.client.NativeEngine;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.stub.VASettings;
import com.lanbenia.goapp.ad.AppOpenManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InitApp extends Application {
	public static final Companion Companion = new Companion(null);
	public AppOpenManager appOpenManager;

	public final AppOpenManager getAppOpenManager() {
		AppOpenManager appOpenManager=this.appOpenManager;
		if (appOpenManager != null)  return appOpenManager;
		// Reading the field before onCreate assigns it throws
		// UninitializedPropertyAccessException; the throw null after it is never reached.
		Intrinsics.throwUninitializedPropertyAccessException("appOpenManager");
		throw null;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		int i = Build.VERSION.SDK_INT;
		// NativeEngine.disableJit is called only from API 24 (N) up and receives the SDK level.
		if (i >= Build.VERSION_CODES.N) {
			NativeEngine.disableJit(i);
		}
		VASettings.ENABLE_IO_REDIRECT = true;
		VASettings.ENABLE_INNER_SHORTCUT = false;
		// The VASettings flags are set before startup is called; any Throwable from startup is
		// only printed, so the process carries on without it.
		try {
			VirtualCore.get().startup(base);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PrefsHelper.Companion companion = PrefsHelper.companion;
		// The version code is stored only on the first launch that finds no value, so later
		// upgrades keep the first recorded number.
		if (!companion.contains(this, "first_install_versioncode")) {
			companion.putInt(this, "first_install_versioncode", 9001007);
		}
		AppInitializer.Companion.create().init(this);
		AdController.Factory.getInstance().init(this);
		appOpenManager = new AppOpenManager(this);
		VirtualCore core=VirtualCore.get();
		core.initialize(new VirtualInitCallback(this, core));
	}

	public static final class Companion {
		public Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
