/*
 * Names the database table an annotated class maps to; it applies to types only and stays readable
 * at run time.
 */
package com.aldaria.image.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名
 * 使用在实体类类型上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TableName {
	public String value();
}
