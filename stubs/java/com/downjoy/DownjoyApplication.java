// Stand-in for the channel's sign-in and billing SDK (com.downjoy): the channel's application base class;
// the stand-in needs nothing set up when the application starts.
package com.downjoy;

import android.app.Application;

public class DownjoyApplication extends Application {
}
