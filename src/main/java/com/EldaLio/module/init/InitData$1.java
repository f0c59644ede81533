package com.EldaLio.module.init;

import android.content.Context;

/**
 * The init reply handler of InitData with the two outer values it captures: the InitData that
 * posted the request and the context the request was made with.
 */
class InitData$1 {
    final InitData this$0;
    final Context val$context;

    InitData$1(InitData this$0, Context val$context) {
        this.this$0 = this$0;
        this.val$context = val$context;
    }
}
