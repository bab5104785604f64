// Stand-in for the Aliyun SDK's PrivateService: it takes the app's encryption key file for encrypted videos; the stand-in decrypts nothing, so it needs none.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    public static void initService(Context context, byte[] key) {
    }
}
