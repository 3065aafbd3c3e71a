/*
 * Subclassing keeps the full generic type in the superclass signature, which Gson reads at
 * runtime; a plain class literal would lose List's element type ClassificationBean.
 */
package com.dalvenor.lockscreen;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.ClassificationBean;
import com.dalvenor.lockscreen.bean.DataResponse;

import java.util.List;

/**
 * Fixes the type argument DataResponse<List<ClassificationBean>> for Gson.
 */
class ChannelListTypeToken extends TypeToken<DataResponse<List<ClassificationBean>>> {
    final ChannelClassificationActivity activity;

    ChannelListTypeToken(ChannelClassificationActivity activity) {
        this.activity = activity;
    }
}
