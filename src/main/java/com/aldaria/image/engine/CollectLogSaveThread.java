/*
 * Background thread that writes the log engine's buffered list to the cache and then empties that
 * list.
 */
package com.aldaria.image.engine;

class CollectLogSaveThread extends Thread{
	
	final CollectLogEngine engine;

	CollectLogSaveThread(CollectLogEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		CollectLogEngine engine = this.engine;
		
		// Saving and clearing happen under the engine's lock, so other code that locks the engine
		// cannot touch the list between the two steps.
		synchronized (engine) {
			engine.saveListToCache(engine.list);
			engine.list.clear();
		}
	}
}
