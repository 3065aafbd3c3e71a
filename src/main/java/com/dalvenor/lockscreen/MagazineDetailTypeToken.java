package com.dalvenor.lockscreen;

import com.google.gson.b.a;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.MagazineBean;

/**
 * Fixes the type argument DataResponse<MagazineBean>. MagazineDetailJsonCallBack passes b() of a
 * new instance to JsonUtils.fromJsonType.
 */
class MagazineDetailTypeToken extends a<DataResponse<MagazineBean>> {

    final MagazineDetailJsonCallBack parent;

    MagazineDetailTypeToken(MagazineDetailJsonCallBack parent) {
        this.parent = parent;
    }
}
