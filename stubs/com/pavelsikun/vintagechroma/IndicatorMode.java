/*
 * Stand-in for an outside library (vintage-chroma colour picker) that the package registries do
 * not serve, written for this project. It has only the members the project calls.
 */
package com.pavelsikun.vintagechroma;

/**
 * How the dialog shows the chosen colour as text: HEX shows "#RRGGBB" on the preview.
 */
public enum IndicatorMode {
    HEX
}
