/*
 * Stand-in for the X5 settings extension of Tencent's TBS SDK (see com.tencent.smtt.sdk.QbSdk): only
 * the X5 core has it, so WebView.getSettingsExtension() gives none here.
 */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebSettingsExtension {
    void setDisplayCutoutEnable(boolean enable);
}
