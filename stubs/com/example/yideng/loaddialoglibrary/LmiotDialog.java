/*
 * Stand-in for the maker's loading-dialog library (not served by any registry). The app only
 * hides it, and nothing here shows one, so there is nothing to hide.
 */
package com.example.yideng.loaddialoglibrary;

public class LmiotDialog {
    public static void hidden() {
    }
}
