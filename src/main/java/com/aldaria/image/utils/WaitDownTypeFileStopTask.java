/*
 * Polls every 200 ms until the SyncDownTypeFile executor has terminated, then sends the final
 * message with MaxCount and no failure value, and clears Settings.DownStatus.
 */
package com.aldaria.image.utils;

import com.aldaria.image.Settings;

class WaitDownTypeFileStopTask extends Thread
{
	final SyncDownTypeFile syncDownTypeFile;

	WaitDownTypeFileStopTask(SyncDownTypeFile syncDownTypeFile)
	{
		this.syncDownTypeFile = syncDownTypeFile;
	}

    @Override
    public void run() {
        // isTerminated turns true only once the executor has been shut down and its tasks are
        // done, so this thread keeps looping until then.
        while (!syncDownTypeFile.executorService.isTerminated()) {

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        HaokanLog.d("下载停止");
        syncDownTypeFile.message(1, 3, syncDownTypeFile.MaxCount,
                null);
        Settings.DownStatus = false;
    }
}
