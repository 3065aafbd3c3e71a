/*
 * Marks a field with the table column name it maps to; runtime retention lets reflection read the
 * name while the program runs.
 */
package com.aldaria.image.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表字段
 * 使用在成员变量上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
	public String value();
}
