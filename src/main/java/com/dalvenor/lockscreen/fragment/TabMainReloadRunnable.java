/*
 * Runnable that calls reloadContent on the generated TabMainFragment_ when it is run.
 */
package com.dalvenor.lockscreen.fragment;

class TabMainReloadRunnable implements Runnable {
    final TabMainFragment_ fragment;

    TabMainReloadRunnable(TabMainFragment_ tabMainFragment_) {
        fragment = tabMainFragment_;
    }


    @Override
    public void run() {
        fragment.reloadContent();
    }
}
