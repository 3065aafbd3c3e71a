/*
 * Adapts a MyTimerTask to java.util.Timer: each time the timer fires, run calls its schedule
 * method on the timer's thread.
 */
package com.aldaria.image.utils;

import com.aldaria.image.engine.MyTimerTask;

import java.util.TimerTask;

class ScheduleTimerTask extends TimerTask
{
	private final MyTimerTask timerTask;

	ScheduleTimerTask(MyTimerTask timerTask)
	{
		this.timerTask = timerTask;
	}

	@Override
	public void run()
	{
		timerTask.schedule();
	}
}
