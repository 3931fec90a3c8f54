/*
 * Returns fixed settings: client type "driver", route line width 36, and true for dark mode and
 * the three feature flags.
 */
package com.valdevia.main;

import androidx.annotation.Keep;

import unnamed.MainService;

@Keep
public class MainServiceImpl implements MainService {

    @Override
    public String getClientType() {
        return "driver";
    }

    @Override
    public int getRouteLineWidth() {
        return 36;
    }

    @Override
    public boolean isDarkMode() {
        return true;
    }

    @Override
    public boolean isEnableAdvanceInitSCTX() {
        return true;
    }

    @Override
    public boolean isLocateInBackground() {
        return true;
    }

}
