/*
 * A FileProvider subclass adding no behaviour, registrable under its own class name.
 */
package com.tz.sdk.core.auth;

import android.support.v4.content.FileProvider;

public class CoreFileProvider extends FileProvider {

}
