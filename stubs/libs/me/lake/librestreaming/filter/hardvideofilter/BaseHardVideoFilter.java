/*
 * Stand-in for me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter of
 * librestreaming (not served by the registry); plain stand-in. A filter on the camera picture;
 * nothing is drawn here.
 */
package me.lake.librestreaming.filter.hardvideofilter;

public abstract class BaseHardVideoFilter {
}
