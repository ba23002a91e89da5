package core.app.session;

import app.account.AccountHelper;
import app.device.PlayNodeUtils;

/**
 * The signed-in user's session; cleared on logout and on account deletion, so the launch screen does not
 * log in again in this process and no device of the old account stays selected.
 */
public class Session {
    private static final Session INSTANCE = new Session();

    public static Session getInstance() {
        return INSTANCE;
    }

    public void clear() {
        AccountHelper.autoLogin = false;
        PlayNodeUtils.currentPath = "";
        PlayNodeUtils.currentNode = null;
    }
}
