package com.lantano.widget;

import com.lantano.floatwindow.FloatManager;

/**
 * The countdown a FloatManager runs on its timerThread: shows the seconds left once a second and,
 * unless cancelled (counting cleared or the thread interrupted), tells the manager's listener at
 * zero.
 */
public final class FloatTimerTask implements Runnable {
	private final FloatManager manager;
	private final int duration;

	public FloatTimerTask(FloatManager manager, int duration) {
		this.manager = manager;
		this.duration = duration;
	}

	@Override
	public final void run() {
		try {
			for (int left = duration; left > 0; left--) {
				if (!manager.counting) {
					return;
				}
				manager.setText("剩余" + left + "秒");
				Thread.sleep(1000L);
			}
		} catch (InterruptedException e) {
			return;
		}
		if (!manager.counting) {
			return;
		}
		manager.counting = false;
		manager.setText("已完成");
		if (manager.listener != null) {
			manager.listener.onFinish();
		}
	}
}
