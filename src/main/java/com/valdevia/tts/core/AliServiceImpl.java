package com.valdevia.tts.core;

import unnamed.ITtsManager;
import unnamed.TtsManager;
import unnamed.TtsServiceFactory;

/**
 * Gives the Ali NUI speech manager; TtsController reaches it by this class's name.
 */
public class AliServiceImpl implements TtsServiceFactory {
    @Override
    public ITtsManager createTtsManager() {
        return TtsManager.getInstance();
    }

    @Override
    public boolean isAliTts(ITtsManager manager) {
        return manager instanceof TtsManager;
    }
}
