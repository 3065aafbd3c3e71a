/*
 * Timer task that asks the log engine to upload its cached logs, and prints and swallows any
 * exception.
 */
package com.aldaria.image.engine;

class CollectLogUploadTask  implements MyTimerTask{
	final CollectLogEngine engine;

	CollectLogUploadTask (CollectLogEngine engine) {
		this.engine = engine;
	}

	@Override
	public void schedule() {
		try {
			engine.uploadcache(true);
			
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
}
