/*
 * Types the generic DAO to Subscribe records and adds two magazine operations: delete by magazine
 * id, and list every magazine id.
 */
package com.aldaria.image.dao;

import com.aldaria.image.been.Subscribe;
import com.aldaria.image.db.DAO;

import java.util.List;

public interface SubscribeDao extends DAO<Subscribe> {

    /**
     * 根据杂志id，删除杂志
     * @param magazineid 杂志id
     */
    public int deleteMagazine(int magazineid);

    /**
     * 获取所有杂志id
     */
    public List<Integer> findAllMagazineId();
}
