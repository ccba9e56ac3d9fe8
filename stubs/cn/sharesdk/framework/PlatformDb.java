// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (a sign-in and sharing service): the account
// signed in on a platform. None is signed in on this device; only a test's own call signs one in.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    /** For tests only: signs an account in, or out with a null token. */
    public void signIn(String token, String userId, String userName, String userGender, String userIcon) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
    }

    boolean isValid() {
        return token != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
