/*
 * Registers the app's Glide module and turns off Glide's search of the manifest for module
 * entries.
 */
package com.fenmero.almightytreasure.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule{
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
