/*
 * Subclasses FileProvider and adds no behavior of its own.
 */
package com.lc.sanjie.util;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {


}
