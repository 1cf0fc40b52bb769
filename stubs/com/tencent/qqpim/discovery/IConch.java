/*
 * Stand-in for the ad service client's cloud-command channel (com.tencent.qqpim.discovery.IConch):
 * listeners register for push keys and get each push with its arguments.
 */
package com.tencent.qqpim.discovery;

import java.util.List;

public interface IConch {

    void registerConchPush(List<Integer> keys, IConchPushListener listener);

    interface IConchPushListener {
        void onRecvPush(int key, CommonConchArgs args);
    }

    class CommonConchArgs {
        public String arg0;
    }
}
