package unnamed;

import main.GameCanvas;

/**
 * The re-login thread: connects again to the last server, logs in with the saved account, waits
 * for the character list and enters the game again with the last character.
 */
public final class Login implements Runnable {
    private final Session_ME session;

    public Login(Session_ME session) {
        this.session = session;
    }

    public void run() {
        try {
            // Without a known host or a saved account there is nothing to log in with. The finally
            // still clears the request flag.
            if (Session_ME.host == null || SelectServerScr.account.equals("")) {
                return;
            }
            GameCanvas.startWaitDlgWithoutCancel();
            this.session.close();
            this.session.connect(Session_ME.host, Session_ME.port);
            Service.gI().login(SelectServerScr.account, SelectServerScr.password, "1.6.7");
            // Gives the server time to answer the login before the character is chosen.
            Session_ME.waitFor(30000L);
            if (this.session.connecting && SelectCharScr.selectedName != null && !SelectCharScr.selectedName.equals("")) {
                Service.gI().selectCharToPlay(SelectCharScr.selectedName);
            }
        } finally {
            // Cleared on every exit, including the early return, so a later re-login can be
            // requested.
            Session_ME.loginRequested = false;
        }
    }
}
