/*
 * Stand-in for an outside library (vintage-chroma colour picker) that the package registries do
 * not serve, written for this project. It has only the members the project calls.
 */
package com.pavelsikun.vintagechroma.colormode;

/**
 * The channels the dialog offers: RGB gives a red, a green and a blue bar.
 */
public enum ColorMode {
    RGB
}
