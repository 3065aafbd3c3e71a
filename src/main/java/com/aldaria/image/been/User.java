package com.aldaria.image.been;

import com.aldaria.image.annotation.TableName;

/**
 * Rows of t_user. UserDaoImpl only needs its table name.
 */
@TableName(value = "t_user")
public class User {
}
