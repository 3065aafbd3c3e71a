/*
 * Waits on its own thread, polling every 200 ms, until the SyncDownFile download executor has
 * terminated. It then sends the final message with MaxCount and hasdownfail, resets hasdownfail to
 * 2, updates the database from mgz_ids and clears Settings.DownStatus.
 */
package com.aldaria.image.utils;

import com.aldaria.image.Settings;
import com.aldaria.image.db.DBUtil;

class WaitDownFileStopTask extends Thread
{
	final SyncDownFile syncDownFile;

	WaitDownFileStopTask(SyncDownFile syncDownFile)
	{
		this.syncDownFile = syncDownFile;
	}

    @Override
    public void run() {
        // isTerminated becomes true only after the executor has been shut down and all its tasks
        // have finished; until then this loop keeps polling.
        while (!syncDownFile.executorService.isTerminated()) {

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        HaokanLog.xi("下载停止");
        syncDownFile.message(1, 3, syncDownFile.MaxCount,
                syncDownFile.hasdownfail);
        // Reset only after the message, so the message still carries this run's value.
        syncDownFile.hasdownfail = 2;
        DBUtil.updateDB(SyncDownFile.mgz_ids, syncDownFile.context);
        Settings.DownStatus = false;
    }
}
