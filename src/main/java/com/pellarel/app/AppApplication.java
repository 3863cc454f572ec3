package com.pellarel.app;

import com.library.controller.BaseApplication;
import com.pellarel.entity.ClientUser;

/**
 * 应用: holds the signed-in user while the process lives.
 */
public class AppApplication extends BaseApplication {

    /**
     * 当前登录用户, null when nobody is signed in.
     */
    public ClientUser loginUser;
}
