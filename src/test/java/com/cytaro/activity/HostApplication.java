package com.cytaro.activity;

/**
 * The app's own MainApplication, started the way the device starts it: the host's part (see
 * AppHost) is done first, then MainApplication.onCreate runs unchanged.
 */
public class HostApplication extends MainApplication {

	@Override
	public void onCreate() {
		AppHost.install(this);
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		AppHost.quiet();
		super.onTerminate();
	}
}
