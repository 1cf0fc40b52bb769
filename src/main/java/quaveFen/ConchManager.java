/*
 * Subscribes to IConch pushes for two keys and turns key-1 pushes into position updates in the
 * position-state store. init stores the IConch and registers the listener while conch is still
 * null, so once it is set, later init calls do nothing, even with another IConch. Key 1 carries a
 * position id in arg0, which is parsed as an integer.
 */
package quaveFen;

import com.tencent.qqpim.discovery.IConch;

import java.util.ArrayList;
import java.util.List;

public class ConchManager {

    private IConch conch;


    // Conch的key值
    private final int PUSH_TYPE_ONE = 1;
    private final int PUSH_TYPE_TWO = 2;

    // Conch中数据无效的值
    private final int INVALID_VALUE = -1;

    public ConchManager() {

    }

    /**
     * 初始化ConchManager
     *
     * @param conch
     */
    public void init(IConch conch) {
        if (this.conch == null) {
            this.conch = conch;

            registerPushListener();
        }
    }
    /**
     * 注册Pushlistener
     * 用于接收后台云控下来的数据
     */
    private void registerPushListener() {

        List<Integer> keys = getPushTypes();
        // Keys come from getPushTypes, so a new push type needs both an entry there and a case in
        // the switch below.
        conch.registerConchPush(keys, new IConch.IConchPushListener() {
            @Override
            public void onRecvPush(int key, IConch.CommonConchArgs commonConchArgs) {
                if (commonConchArgs != null) {
                    String temp;
                    int id;
                    switch (key) {
                        case PUSH_TYPE_ONE:
                            temp = commonConchArgs.arg0;
                            // id starts at INVALID_VALUE, so a non-numeric or null arg0 leaves it
                            // at -1 after the caught exception and the check below skips the
                            // update; a pushed id of -1 is skipped the same way.
                            id = INVALID_VALUE;
                            try {
                                id = Integer.valueOf(temp);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            if (INVALID_VALUE != id) {
                                DbManager.getInstance().getPositionState().onPositionPush(id);
                            }
                            break;
                        case PUSH_TYPE_TWO:
                            temp = commonConchArgs.arg0;

                            try {
                                Integer.valueOf(temp);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Pushes with any other key are ignored.
                        default:
                            break;
                    }
                }
            }
        });
    }



    /**
     * Conch关心的Push
     *
     * @return
     */
    private List<Integer> getPushTypes() {
        List<Integer> result = new ArrayList<Integer>();
        result.add(PUSH_TYPE_ONE);
        result.add(PUSH_TYPE_TWO);
        return result;
    }

}
