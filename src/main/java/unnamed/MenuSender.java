/*
 * Opens menu 33 locally and through Service, then sends the same menu selection repeatCount times
 * with 20 ms pauses. An interrupt only cuts a pause short, and a count of zero or less sends no
 * selection.
 */
package unnamed;

final class MenuSender implements Runnable {
    private final int repeatCount;
    private final int menuItem;
    private final int menuArg;

    MenuSender(int repeatCount, int menuItem, int menuArg) {
        this.repeatCount = repeatCount;
        this.menuItem = menuItem;
        this.menuArg = menuArg;
    }

    public final void run() {
        GameScr.openNpcMenuById(33);
        Service.gI().openMenu(33);
        int sent = 0;
        while (sent < this.repeatCount) {
            Service.gI().menu(33, this.menuItem, this.menuArg);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException ignored) {
            }
            ++sent;
        }
    }
}
