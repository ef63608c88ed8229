/*
 * One shared object that App.onCreate fills from MMKV at start and that MainActivity reads, both
 * for its account label and to pick which screen a tap opens. The fields are plain and
 * unsynchronized, and nothing here writes them back to storage.
 */
package bom.game.tools;

/**
 * The login of this run: flag, nick, head and the web API token.
 */
public class Common {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final Common instance = new Common();

    private boolean login;
    private String nick;
    private String head;
    private String token;

    public static Common getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
