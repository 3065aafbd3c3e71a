/*
 * Extends Catalogue and also keeps a separate Catalogue reference, plus a list of ScreenImg
 * entries, a subscription flag and an integer type code.
 */
package com.dalvenor.lockscreen.bean;

import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;

import java.util.ArrayList;

public class MyLockScreenBean extends Catalogue {
    /**
     * Separate from the inherited Catalogue state; setting this reference changes none of the
     * inherited fields.
     */
    private Catalogue catalogue;
    private ArrayList<ScreenImg> ScreenImgList;
    private boolean alreadySubscribe;
    private int type;
    /**
     * 是否订阅
     */
    public boolean isAlreadySubscribe() {
        return alreadySubscribe;
    }

    public void setAlreadySubscribe(boolean alreadySubscribe) {
        this.alreadySubscribe = alreadySubscribe;
    }


    public ArrayList<ScreenImg> getScreenImgList() {
        return ScreenImgList;
    }


    public void setScreenImgList(ArrayList<ScreenImg> screenImgList) {
        // The field name starts with a capital letter, so it differs from the parameter and the
        // assignment needs no this prefix.
        ScreenImgList = screenImgList;
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /**
     * '0表示hotcatalogues,1表示上传的catalogues,2表示magazine,3表示渠道',
     *
     * @return type
     */
    public int getType() {
        // The codes 0 to 3 are documented above, but nothing checks the range, and a new bean
        // starts at 0.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
