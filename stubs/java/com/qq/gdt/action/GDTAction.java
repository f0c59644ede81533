// Stand-in for the ad-conversion tracker SDK that OkSdk reports actions to: it only records the
// actions it is given, so that OkSdk runs without the tracker.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final List<String> ACTIONS = new ArrayList<>();

    public static void logAction(String action) {
        ACTIONS.add(action);
    }
}
