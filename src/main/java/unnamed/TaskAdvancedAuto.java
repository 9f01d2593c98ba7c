/*
 * Records the player's task id at creation and reports advancement once it has grown; apply does
 * nothing.
 */
package unnamed;

public final class TaskAdvancedAuto extends Auto10 {
	private int initialCtaskId = Char.getMyChar().ctaskId;

	public final boolean isTaskAdvanced(Char myCharz) {
		if(myCharz.ctaskId > this.initialCtaskId) {
			return true;
		}
		return false;
	}

	public final void apply(Char me, byte taskIdMinDelta, byte killIdStartDelta) {
	}

	public final String toString() {
		return "Tr\u1ea3 NV";
	}
}
