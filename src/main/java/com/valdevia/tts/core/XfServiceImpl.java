package com.valdevia.tts.core;

import unnamed.ITtsManager;
import unnamed.TtsManager;
import unnamed.TtsServiceFactory;
import unnamed.XfTtsManager;

/**
 * Gives the Xf speech manager; TtsController reaches it by this class's name.
 */
public class XfServiceImpl implements TtsServiceFactory {
    @Override
    public ITtsManager createTtsManager() {
        return XfTtsManager.getInstance();
    }

    @Override
    public boolean isAliTts(ITtsManager manager) {
        return manager instanceof TtsManager;
    }
}
