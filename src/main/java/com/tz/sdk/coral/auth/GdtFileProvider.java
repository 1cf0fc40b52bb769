package com.tz.sdk.coral.auth;

import android.support.v4.content.FileProvider;

/**
 * 一个FileProvider的继承类，持有一模一样的逻辑。
 */
public class GdtFileProvider extends FileProvider {

}
