/*
 * Stand-in for an outside library (vintage-chroma colour picker) that the package registries do
 * not serve, written for this project. It has only the members the project calls.
 */
package com.pavelsikun.vintagechroma;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
