/*
 * Repeatedly sends the scene request, clears the game screen and sleeps Code.refreshDelay. It runs
 * min(count + 1, Code.refreshLimit + 2) passes; for example, count 2 with a large limit gives
 * three passes.
 */
package unnamed;

import main.GameCanvas;

public final class ScreenRefreshThread implements Runnable {
	private int count;
	private static boolean refreshing;

	ScreenRefreshThread(int count) {
		this.count = count;
	}

	@Override
	public final void run() {
		int i = 0;

		do {
			if(i > this.count) {
				return;
			}

			Service.gI().sendSceneByte();
			GameCanvas.clearGameScr();

			try {
				Thread.sleep(Code.refreshDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while(i++ <= Code.refreshLimit);

	}
}
