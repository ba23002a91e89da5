package core.app.session;

import app.account.AccountHelper;
import app.device.PlayNodeUtils;

import com.rensatra.app.Activity_0604_MyApplication;

/**
 * The signed-in user's session; cleared on logout and on account deletion, so the launch screen does not
 * log in again, in this process or the next start, and no device of the old account stays selected.
 */
public class Session {
    private static final Session INSTANCE = new Session();

    public static Session getInstance() {
        return INSTANCE;
    }

    public void clear() {
        AccountHelper.autoLogin = false;
        AccountHelper.saveLoginPrefs(Activity_0604_MyApplication.getInstance());
        PlayNodeUtils.currentPath = "";
        PlayNodeUtils.currentNode = null;
    }
}
