package com.dalvenor.lockscreen;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.MagazineBean;

/**
 * Fixes the type argument DataResponse<MagazineBean>. MagazineDetailJsonCallBack passes getType()
 * of a new instance to JsonUtils.fromJsonType.
 */
class MagazineDetailTypeToken extends TypeToken<DataResponse<MagazineBean>> {

    final MagazineDetailJsonCallBack parent;

    MagazineDetailTypeToken(MagazineDetailJsonCallBack parent) {
        this.parent = parent;
    }
}
