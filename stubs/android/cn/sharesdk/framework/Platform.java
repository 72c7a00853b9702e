// Stand-in (stubs/) for a ShareSDK sign-in platform (QQ, WeChat). The client app counts as
// installed only while an account is signed in on the stand-in (signIn, called by a test or a host
// in place of the user's phone); showUser then answers that account's profile (action 8) on a
// background thread, as the SDK does; without an account it reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean signedIn;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Signs an account into this platform's client, as the user would on the phone. */
    public void signIn(String userId, String unionId, String userName, String userIcon, String gender) {
        db.put("userID", userId);
        db.put("unionid", unionId);
        db.put("nickname", userName);
        db.put("icon", userIcon);
        db.put("gender", gender);
        signedIn = true;
    }

    public boolean isClientValid() {
        return signedIn;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Thread(() -> {
            if (signedIn) {
                l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(db.values()));
            } else {
                l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("client not installed"));
            }
        }, "sharesdk-" + name).start();
    }

    public PlatformDb getDb() {
        return db;
    }
}
