/*
 * Serves as the entry Application that the Tinker loader starts; the no-argument constructor names
 * MyApplication as delegate, TinkerLoader as loader, passes flag value 15 and turns load
 * verification off, while the other constructors forward arguments unchanged.
 */
package com.lorlezo.lorlezo;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MyTinkerApplication extends TinkerApplication {

    public MyTinkerApplication() {
        super(15,"com.lorlezo.lorlezo.MyApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

    protected MyTinkerApplication(int tinkerFlags) {
        super(tinkerFlags);
    }

    protected MyTinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        super(tinkerFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    protected MyTinkerApplication(int tinkerFlags, String delegateClassName) {
        super(tinkerFlags, delegateClassName);
    }
}
