package com.jess.arms.http.imageloader;

import javax.inject.Inject;

/**
 * Stand-in for MVPArms' ImageLoader: injected into the consent screen, which loads no image yet.
 */
public class ImageLoader {
    @Inject
    public ImageLoader() {
    }
}
