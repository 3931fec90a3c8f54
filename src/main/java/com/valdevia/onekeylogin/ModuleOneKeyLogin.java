/*
 * Exposes three JS-callable methods under the module name onekeylogin; each looks up the one-key
 * login service and hands the JS callback to it, so whatever result string the service produces
 * goes straight back to JS.
 */
package com.valdevia.onekeylogin;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import unnamed.ServiceLocator2;
import unnamed.OneKeyLoginService;

@AjxModule("onekeylogin")
public class ModuleOneKeyLogin extends AbstractModule {

    public ModuleOneKeyLogin(IAjxContext context) {
        super(context);
    }

    /**
     * 获取脱敏手机号
     *
     * @param callback JS回调方法
     */
    @AjxMethod("getUMLoginMask")
    public void getUMLoginMask(JsFunctionCallback callback) {
        // Without a callback there is nowhere to deliver a result, so the service is not called at
        // all.
        if (callback == null) {
            return;
        }
        // callback::callback adapts the JS callback to the service's result callback; the result
        // may come later, once the service's asynchronous SDK request answers.
        ServiceLocator2.getService(OneKeyLoginService.class).getUMLoginMask(callback::callback);
    }

    /**
     * 获取token
     *
     * @param callback JS回调方法
     */
    @AjxMethod("getUMLoginToken")
    public void getUMLoginToken(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        ServiceLocator2.getService(OneKeyLoginService.class).getUMLoginToken(callback::callback);
    }

    /**
     * 判断当前环境是否支持认证
     *
     * @param callback JS回调方法
     */
    @AjxMethod("isSupportUMLogin")
    public void isSupportUMLogin(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        ServiceLocator2.getService(OneKeyLoginService.class).isSupportUMLogin(callback::callback);
    }

}
