// Stand-in for Baidu Frontia's application base class (Baidu's SDK needs its native code and servers): a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
