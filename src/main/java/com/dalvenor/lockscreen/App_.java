/*
 * Stores the running App in a static field at the start of onCreate, before the superclass setup,
 * so getInstance returns null until the application has been created.
 */
package com.dalvenor.lockscreen;

public final class App_ extends App {

	private static App instance;

	public static App getInstance() {
		return instance;
	}

	public static void setInstance(App instance) {
		App_.instance = instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		initComponents();
		super.onCreate();
	}

	private void initComponents() {
	}

}
