package io.dcloud.H514D19D6.dream.utils;

/**
 * App-wide constants: the server address, the order ("DG") action names, the session result codes
 * and the keys under which values are stored or passed between screens.
 */
public class Constants {

    /**
     * Loopback default, used until {@link #setServer(String)} runs. The Java system property
     * "dream.server" overrides it (tests and the start command run the backend stand-in there).
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8866/";

    /**
     * Base address of the backend, ending in "/". Every request of the http layer goes here.
     */
    public static String HTTP_URLs = withSlash(System.getProperty("dream.server", DEFAULT_SERVER));
    /**
     * Base address passed by callers for the advertising calls; the same backend.
     */
    public static String HTTP_usdt = HTTP_URLs;
    /**
     * Image storage (OSS) endpoint the uploads go to, and the base of the address an uploaded
     * image is recorded under (OSS_ENDPOINT + "/" + object key): the backend's scheme, host and port.
     */
    public static String OSS_ENDPOINT = origin(HTTP_URLs);

    /**
     * Sets the backend address; MyApplication calls it at start with the string resource
     * server_url. A non-empty system property "dream.server" takes precedence over base.
     */
    public static void setServer(String base) {
        String property = System.getProperty("dream.server");
        String server = property != null && property.length() > 0 ? property : base;
        if (server == null || server.length() == 0) {
            server = DEFAULT_SERVER;
        }
        HTTP_URLs = withSlash(server);
        HTTP_usdt = HTTP_URLs;
        OSS_ENDPOINT = origin(HTTP_URLs);
    }

    private static String withSlash(String base) {
        return base.endsWith("/") ? base : base + "/";
    }

    private static String origin(String base) {
        int slash = base.indexOf('/', base.indexOf("//") + 2);
        return slash < 0 ? base : base.substring(0, slash);
    }

    /**
     * Value of the "OS" request parameter.
     */
    public static final String OS = "Android";

    // ---- order ("DG") actions: the action name is the request path ----
    public static final String Action_LevelOrderDetail = "LevelOrderDetail";
    public static final String Action_LevelOrderMessageList = "LevelOrderMessageList";
    public static final String Action_LevelOrderProgressList = "LevelOrderProgressList";
    public static final String Action_LevelOrderCancel = "LevelOrderCancel";
    public static final String Action_LevelOrderRequestArbitration = "LevelOrderRequestArbitration";
    public static final String Action_GetSTS = "GetSTS";
    public static final String Action_RecommendPrice = "RecommendPrice";
    public static final String Action_LevelOrderModify_Special = "LevelOrderModify_Special";
    public static final String Action_LevelOrderProgressAdd = "LevelOrderProgressAdd";
    public static final String Action_LevelOrderOver = "LevelOrderOver";
    public static final String Action_LevelOrderMyListCmt = "LevelOrderMyListCmt";
    public static final String Action_LevelOrderMessageAdd = "LevelOrderMessageAdd";
    public static final String Action_LevelOrderLock = "LevelOrderLock";
    public static final String Action_LevelOrderDelSelf = "LevelOrderDelSelf";
    public static final String Action_LevelOrderAbnormal = "LevelOrderAbnormal";
    public static final String Action_LevelOrderProgressDel = "LevelOrderProgressDel";
    public static final String Action_LevelOrderCountGame = "LevelOrderCountGame";
    public static final String AddMember = "AddMember";
    public static final String MyMemberList = "MyMemberList";
    public static final String LevelOrderRightInfo = "LevelOrderRightInfo";

    // ---- "Result" codes of the order replies ----
    /**
     * Signed out elsewhere: the user must log in again.
     */
    public static final int LOGIN_OUT = -10;
    /**
     * Session expired: the user must log in again.
     */
    public static final int LOGIN_Be_verdue = -11;
    /**
     * The order's state changed meanwhile.
     */
    public static final int LOGIN_DATA_Fail = -12;
    /**
     * The order can no longer be read.
     */
    public static final int LOGIN_DATA_Fails = -13;

    // ---- why the login screen was opened (extra LOGIN_FLAG; LOGIN_OUT is a value too) ----
    public static final String LOGIN_FLAG = "LOGIN_FLAG";
    public static final int LOGIN_Nodeal = 1;
    public static final int LOGIN_ActionAc = 2;
    public static final int LOGIN_ORDERDEAILSAC = 3;

    // ---- SharedPreferences keys ----
    /**
     * Raw GameZoneServerList reply.
     */
    public static final String T_GameZoneServerList = "T_GameZoneServerList";
    /**
     * Raw GameZoneServerLists reply.
     */
    public static final String T_GameZoneServerLists = "T_GameZoneServerLists";
    /**
     * Raw GameTierlist reply.
     */
    public static final String T_GameTierlist = "T_GameTierlist";
    public static final String QS_SWITCH = "QS_SWITCH";
    public static final String AutoAppoint = "AutoAppoint";
    public static final String BangWX = "BangWX";
    public static final String Shop_Search_KeyWord = "Shop_Search_KeyWord";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Intent extra carrying an image path.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";

    // ---- customer service ----
    public static final String UNICORN_KEY = "UNICORN_KEY";
    public static final long faqGroupId = 0L;
}
