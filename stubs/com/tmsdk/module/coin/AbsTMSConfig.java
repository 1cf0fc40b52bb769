/*
 * Stand-in for the reward-coin service client's config (com.tmsdk.module.coin.AbsTMSConfig): the
 * app gives the server address the client is to use.
 */
package com.tmsdk.module.coin;

public abstract class AbsTMSConfig {

    public abstract String getServerAddress();
}
