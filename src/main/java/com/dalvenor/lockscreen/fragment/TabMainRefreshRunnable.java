/*
 * Runnable that calls refreshContent on the generated TabMainFragment_ when it runs, on whatever
 * thread posts it.
 */
package com.dalvenor.lockscreen.fragment;

class TabMainRefreshRunnable implements Runnable {
    final TabMainFragment_ fragment;

    TabMainRefreshRunnable(TabMainFragment_ tabMainFragment_) {// 构造器传fragment
        fragment = tabMainFragment_;      }

    @Override
    public void run() {
        fragment.refreshContent();
    }
}
